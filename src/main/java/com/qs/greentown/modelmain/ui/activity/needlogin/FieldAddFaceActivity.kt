/*
 * Form for adding a named face: the user picks one image, enters a name and sets a default switch.
 * The save click checks the name first and the image second, then passes the picked path to the
 * presenter's getOssConfig. The presenter calls back uploadOssSuccess with an endpoint. That
 * method builds the image address from the endpoint plus the file name and asks the presenter to
 * add the face. addSuccess and addFail report the outcome, and only success closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.FieldAddFacePresenter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.FieldAddFaceView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI

import java.io.File

@Route(path = "/needLogin/fieldFaceAdd")
class FieldAddFaceActivity : BaseActivity<FieldAddFacePresenter>(), FieldAddFaceView {
    /**
     * Compressed path of the picked image; an empty value means no image is chosen, which blocks
     * saving.
     */
    private var selectedPicPath = ""

    override fun initPresenter() {
        mPresenter = FieldAddFacePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_field_add_face

    override fun initData() {
        findViewById<TextView>(R.id.tv_title)
            .text = "新增人脸信息"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        findViewById<ImageView>(R.id.iv_add_pic).clickWithTrigger {
            // Opens the picker for one image with request code 188, the code onActivityResult
            // checks for.
            ParkUtils.addPicture(this, 1, 188)
        }

        findViewById<TextView>(R.id.tv_save)
            .clickWithTrigger {
                val etName = findViewById<EditText>(R.id.et_name)
                if (etName.text.isEmpty()) {
                    ToastUtil.shortShow("请输入姓名！")
                } else if (selectedPicPath.isEmpty()) {
                    ToastUtil.shortShow("请上传图片！")
                } else {
                    mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf(selectedPicPath))
                }
            }
    }

    override fun addSuccess() {
        ToastUtil.shortShow("添加成功")
        finish()
    }

    override fun addFail() {
        ToastUtil.shortShow("添加失败")
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // The switch maps to 1 when it is on and to 0 when it is off.
        val defaultFace = if (findViewById<Switch>(R.id.sw_face_default).isChecked) 1 else 0
        // The endpoint and file name are joined with no separator added, so endpoint "faces/" and
        // file "a.jpg" give "faces/a.jpg".
        mPresenter.addFieldFace(findViewById<EditText>(R.id.et_name).text.toString(), systemOssEndpoint + File(selectedPicPath).name
            , defaultFace)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Each compressed item overwrites selectedPicPath and the preview, so if there are
            // several items the last one wins; uncompressed items only show a toast.
            for (media in selectList) {
                if (media.isCompressed) {
                    selectedPicPath = media.compressPath
                    GlideImageLoader.loadLocalImage(mContext, selectedPicPath, findViewById<ImageView>(R.id.iv_add_pic))
                } else ToastUtil.shortShow("图片压缩失败")
            }
        }
        // UMShareAPI gets every result, including cancelled ones and other request codes, because
        // this call sits outside the check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
