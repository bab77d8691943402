/*
 * Shows a face photo that was just taken, so the user can confirm it, retake it or view a sample
 * hint. Saving runs as a chain of presenter callbacks: getOssConfig leads to uploadOssSuccess,
 * then checkPhoto, then checkPhotoSuccess, then editFieldPhoto, and finally editFieldPhotoSuccess
 * closes the screen. initData sets facePath and appId, which every later callback depends on.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FieldFaceAckPresenter
import com.qs.greentown.modelmain.view.FieldFaceAckView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

import java.io.File

/**
 * function: 人脸核验结果的确认显示
 */
@Route(path = "/needLogin/fieldFaceAck")//人脸核验结果的确认显示
class FieldFaceAckActivity : BaseActivity<FieldFaceAckPresenter>(), FieldFaceAckView {

    /**
     * Local path of the photo, read from the "path" extra. Its file name is later appended to the
     * endpoint.
     */
    private var facePath: String = ""
    /**
     * Read from the "appId" extra and defaults to 0. It is passed on to a retake and to
     * editFieldPhoto.
     */
    private var appId: Int = 0
    override fun getLayoutId(): Int = R.layout.activity_field_face_ack
    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text="确认录入"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger { finish() }

        // The !! throws if the "path" extra is missing, so any caller must supply it.
        facePath = intent.getStringExtra("path")!!
        appId = intent.getIntExtra("appId", 0)
        GlideImageLoader.loadLocalImage(this, facePath, findViewById(R.id.iv_face))

        findViewById<TextView>(R.id.tv_simple).paint.isAntiAlias = true//抗锯齿
        findViewById<TextView>(R.id.tv_simple).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG//Paint.UNDERLINE_TEXT_FLAG下划线、Paint.STRIKE_THRU_TEXT_FLAG中划线
        findViewById<TextView>(R.id.tv_simple).clickWithTrigger { faceSimpleDialog() }//人脸计划示例提示
        findViewById<TextView>(R.id.tv_rephotograph).clickWithTrigger {//重新拍照
            // Reopens the photo screen with the same appId and then finishes this one, so it is
            // not left on the back stack.
            ARouterCenter.goFieldFacePhotoActivity(appId)
            finish()
        }
        findViewById<TextView>(R.id.tv_save).clickWithTrigger {//保存
            // The single local path is sent as a one-element list.
            mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf(facePath))
        }
    }
    override fun initPresenter() {
        mPresenter = FieldFaceAckPresenter(this)
    }

    /**
     * 人脸采集上传oss
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // No separator is added: an endpoint E and a file a.jpg give "Ea.jpg", so E must carry its
        // own trailing slash.
        mPresenter.checkPhoto("$systemOssEndpoint${File(facePath).name}")
    }

    /**
     * 人脸采集核验
     */
    override fun checkPhotoSuccess(photoUrl: String) {
        // Saves the URL returned by the check, not the one built in uploadOssSuccess.
        mPresenter.editFieldPhoto(appId, photoUrl)
    }

    /**
     * 人脸采集上传
     */
    override fun editFieldPhotoSuccess() {
        finish()
    }

    private var simpleDialog: Dialog? = null
    private fun faceSimpleDialog() {
        // The dialog is created once and reused, but its content view is inflated again on every
        // call.
        if (simpleDialog == null) {
            simpleDialog = Dialog(mContext!!, R.style.CustomDialog)
        }
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple, null)
        // Hides both action buttons, so the dialog only shows the sample.
        inflate.findViewById<TextView>(R.id.tvGoTake).visibility = View.GONE
        inflate.findViewById<TextView>(R.id.tvCancelTake).visibility = View.GONE
        simpleDialog!!.setContentView(inflate)
        simpleDialog!!.setCanceledOnTouchOutside(true)//点击空白处是否消失
        simpleDialog!!.setCancelable(true)//点击键盘back是否消失
        simpleDialog!!.show()
    }
}
