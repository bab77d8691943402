/*
 * Collects a feedback title, content, a chosen feedback type and some compressed pictures, then
 * submits them through AddFeedbackPresenter as plain-text multipart parts. Picture paths live in
 * list, ahead of an add-picture tile that initData puts in first. onActivityResult inserts picked
 * paths at index 0, so the tile stays last. Submitting with pictures goes through getOssConfig,
 * and uploadOssSuccess builds the request with endpoint-prefixed file names. Without pictures,
 * addFeedBack posts directly. Feedback types load in initData, and the first one is preselected.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.AddFeedbackPresenter
import com.qs.greentown.modelmain.ui.adapter.AddFeedbackLabelAdapter
import com.qs.greentown.modelmain.ui.adapter.FeedbackAddAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AddFeedbackView
import com.syrira.greentown.mvpbase.base.AddFeedbackLabelData
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.base.FeedbackTypesData
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import java.io.File
import kotlinx.android.synthetic.main.activity_add_feedback.*
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/needLogin/feedbackAdd")
class AddFeedbackActivity : BaseActivity<AddFeedbackPresenter>(), AddFeedbackView {

    override fun getFeedbackTypesSuccess(data: AddFeedbackLabelData) {
        // Preselects the first returned type, so mChooseType is set even if the user never taps a
        // label.
        data.feedbackTypes[0].isSelected = true
        mChooseType = data.feedbackTypes[0].feedbackTypeId
        labelList.addAll(data.feedbackTypes)
        labelAdapter.setNewData(labelList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 188 is the request code passed to ParkUtils.addPicture in initData.
            188 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // 图片、视频、音频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media in selectList) {
                        // Only compressed results are kept, and the compressed path is stored
                        // rather than the original; inserting at index 0 keeps the add-picture
                        // tile as the last entry.
                        if (media.isCompressed) {
                            list.add(0, media.compressPath)
                        } else {
                            ToastUtil.shortShow("图片压缩失败")
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Every result is also forwarded to UMShareAPI, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }

    private lateinit var adapter: FeedbackAddAdapter

    /**
     * Holds picture paths followed by the add-picture drawable id; 11 is only an initial capacity,
     * not a limit.
     */
    private var list = ArrayList<Any>(11)

    /**
     * Overwritten by getFeedbackTypesSuccess and by label taps.
     */
    private var mChooseType: Int = 1

    /**
     * Rebuilds the same text fields as addFeedBack and adds backFiles.
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        val map = HashMap<String, @JvmSuppressWildcards RequestBody>()
        map["feedType"] = RequestBody.create(MediaType.parse("text/plain"), mChooseType.toString())
        map["feedTitle"] = RequestBody.create(MediaType.parse("text/plain"), et_title.text.toString())
        map["feedContent"] = RequestBody.create(MediaType.parse("text/plain"), et_content.text.toString())
        val builder = StringBuilder()
        // Stops before the last entry to skip the add-picture tile; e.g. paths /a/x.jpg and
        // /b/y.jpg with endpoint E give "Ex.jpg,Ey.jpg".
        for (i in 0 until list.size - 1) {
            if (i == 0) {
                builder.append(systemOssEndpoint + File(list[i].toString()).name)
            } else {
                builder.append("," + systemOssEndpoint + File(list[i].toString()).name)
            }
        }
        map["backFiles"] = RequestBody.create(MediaType.parse("text/plain"), builder.toString())
        mPresenter.addFeedBack(map)

    }

    override fun addSuccess() {
        ToastUtil.shortShow("发布成功")
        // Clears the picture picker's cache directory once the submission has succeeded.
        PictureFileUtils.deleteCacheDirFile(mContext)
        // Notifies RxBus subscribers before the screen closes.
        RxBus.post(MsgEvent("add", 1008))
        finish()
    }

    override fun initPresenter() {
        mPresenter = AddFeedbackPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_add_feedback


    private lateinit var labelAdapter: AddFeedbackLabelAdapter
    private var labelList = arrayListOf<FeedbackTypesData>()

    override fun initData() {
        val tv_title = findViewById<View>(R.id.tv_title) as TextView
        tv_title.setText("问题发布")
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger { finish() }

        val manager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // The tile is added once here, before any picture, which is what keeps it at the end.
        list.add(R.drawable.ic_add_picture)
        adapter = FeedbackAddAdapter(list)

        // A child click removes the entry at that position from both the list and the view.
        adapter.adapterChildClickWithTrigger { adapter, _, position ->
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }

        // the last item is the "add picture" tile
        adapter.adapterClickWithTrigger {
            // Only the last position, the tile, opens the picker; the number allowed is 4 minus
            // list.size, so with no pictures (size 1) up to 3 can be picked.
            if (list.size - it == 1) {
                ParkUtils.addPicture(this, 4 - list.size, 188)
            }
        }

        rv_img.layoutManager = manager
        rv_img.adapter = adapter

        labelAdapter = AddFeedbackLabelAdapter(labelList)
        labelAdapter.adapterClickWithTrigger {
            // Single selection: only the tapped label is marked, and all others are cleared.
            mChooseType = labelList[it].feedbackTypeId

            for (i in 0 until labelList.size) {
                if (i == it) {
                    labelList[i].isSelected = true
                } else {
                    labelList[i].isSelected = false
                }
            }
            labelAdapter.notifyDataSetChanged()
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        labelRlv.layoutManager = linearLayoutManager
        labelRlv.adapter = labelAdapter

        findViewById<TextView>(R.id.tv_add).clickWithTrigger { addFeedBack() }
        mPresenter.getFeedbackTypes()
    }

    private fun addFeedBack() {
        // The title is checked before the content, so only one message shows per tap.
        if (et_title.text.isNullOrEmpty()) {
            "标题不能为空！".toast()
            return
        }
        if (et_content.text.isNullOrEmpty()) {
            "问题内容不能为空！".toast()
            return
        }
        val map = HashMap<String, @JvmSuppressWildcards RequestBody>()
        map["feedType"] = RequestBody.create(MediaType.parse("text/plain"), mChooseType.toString())
        map["feedTitle"] = RequestBody.create(MediaType.parse("text/plain"), et_title.text.toString())
        map["feedContent"] = RequestBody.create(MediaType.parse("text/plain"), et_content.text.toString())

        // 上传文件
        var fileList = ArrayList<String>()
        // Skips the last entry, the tile, in the same way as uploadOssSuccess.
        for (i in 0 until list.size - 1) {
            fileList.add(list[i].toString())
        }
        if (fileList.isNotEmpty()) {
            // When there are pictures, the map above is not sent; uploadOssSuccess builds its own.
            mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, fileList)
            return
        }
        mPresenter.addFeedBack(map)
    }

}
