/*
 * Shows the user's stored face photo for one appId, lets them replace it from the album or the
 * camera, and polls how far the photo has been sent out to devices. An album pick comes back
 * through onActivityResult and then passes through a chain of presenter callbacks: getOssConfig
 * uploads the file, uploadOssSuccess calls checkPhoto, checkPhotoSuccess calls editFieldPhoto, and
 * editFieldPhotoSuccess redraws the photo and starts polling. facePath, appId, isAlbum and handler
 * carry state between these steps. The polling Runnable posts itself again every five minutes
 * until it is removed by the re-upload click or by onDestroy.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.FieldLookFacePresenter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.FieldLookFaceView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.LookFaceData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.youth.banner.WeakHandler
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_field_look_face.*

import java.io.File

@Route(path = "/needLogin/fieldLookFace")
class FieldLookFaceActivity : BaseActivity<FieldLookFacePresenter>(), FieldLookFaceView {
    override fun initPresenter() {
        mPresenter = FieldLookFacePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_field_look_face
    /**
     * Built anew by showPhotoPopWindow on each re-upload click, and every access comes after that
     * call.
     */
    private lateinit var popupWindow: PopupWindow
    private var rotationAnimator: ObjectAnimator? = null
    private var rotationAnimator1: ObjectAnimator? = null
    private var transAnimator: ObjectAnimator? = null
    /**
     * Set true for an album pick and false for the camera. Only onResume reads it, so returning
     * from the album picker does not start polling; there polling starts from
     * editFieldPhotoSuccess.
     */
    internal var isAlbum = false
    /**
     * Is 0 when the intent has no "appId" extra, and onResume only polls when it is non-zero.
     */
    private var appId = 0
    private var photoServiceUrl = ""
    /**
     * Runs the polling task; the same task instance is posted and removed.
     */
    private val handler = WeakHandler()
    /**
     * Path of the compressed image that was picked. Its file name becomes the uploaded object's
     * name, and the path itself is used to redraw iv_face.
     */
    private var facePath = ""

    override fun initData() {
        iv_back.clickWithTrigger { finish() }
        tv_title.text = "我的人脸"
        photoServiceUrl = intent.getStringExtra("photoServiceUrl")
        appId = intent.getIntExtra("appId", 0)
        // 加载人脸
        GlideImageLoader.loadCircleLocalImage(
            this,
            photoServiceUrl,
            iv_face
        )

        // 重新上传
        tvReUpload.clickWithTrigger {
            // Stops any pending poll while the user picks a new photo; polling resumes from
            // onResume or editFieldPhotoSuccess.
            handler.removeCallbacks(task)
            val popView = layoutInflater.inflate(R.layout.popupwindow_camera_album, null)
            showPhotoPopWindow(popView)
            // Dims with 0.2f; every dismiss path below calls changeBackground(1f) to undo it.
            changeBackground(0.2f)
            val animation =
                AnimationUtils.loadAnimation(this, R.anim.activity_translate_in)
            popView.findViewById<LinearLayout>(R.id.popupLayout)
                .startAnimation(animation)
            // tvReUpload only supplies the window token; the popup sits at the bottom of the
            // screen.
            popupWindow.showAtLocation(tvReUpload, Gravity.BOTTOM, 0, 0)
        }
        startAnim()
    }

    private fun showPhotoPopWindow(popView: View) {
        popupWindow = PopupWindow(this)
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // Also covers dismissals by an outside touch or the back key, which skip the button
        // handlers.
        popupWindow.setOnDismissListener { changeBackground(1f) }
        popupWindow.contentView = popView
        val photoParentLayout = popView.findViewById<RelativeLayout>(R.id.photoParentLayout)
        photoParentLayout.clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout)
                .clearAnimation()
            changeBackground(1f)
        }

        // The camera path starts another screen through ARouterCenter, not the 188 request code,
        // so it never reaches onActivityResult here. Because isAlbum is false, onResume restarts
        // polling when the user returns.
        popView.findViewById<Button>(R.id.btnCamera).clickWithTrigger {
            isAlbum = false
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout)
                .clearAnimation()
            changeBackground(1f)
            //拍照
            RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        ARouterCenter.goFieldFacePhotoActivity(appId)
                    }
                }
        }

        //相册
        popView.findViewById<Button>(R.id.btnAlbum).clickWithTrigger {
            isAlbum = true
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout)
                .clearAnimation()
            changeBackground(1f)
            // The 188 passed below must equal the request code that onActivityResult checks.
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
                if (granted) {
                    ParkUtils.addPictureWithNoCamera(
                        this,
                        1, 188
                    )
                }
            }
        }

        //取消
        popView.findViewById<Button>(R.id.btnPhotoCancel).clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout)
                .clearAnimation()
            changeBackground(1f)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only album results are handled, and only when the picker returns RESULT_OK.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            //刷新色块
            ivState.setImageResource(R.mipmap.ic_loading_blue)
            tvState.text = "设备正在读取人脸信息，请您耐心等待噢！"
            tvReUpload.visibility = View.GONE
            // The state area is switched to loading and the re-upload button hidden before the
            // upload starts.
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Every compressed entry starts an upload of entry 0's compressPath, so a single
            // selected image gives one upload. An entry that is not compressed only shows a toast.
            selectList.indices.forEach { i ->
                if (selectList[i].isCompressed) {
                    facePath = selectList[0].compressPath
                    //上传人脸图片
                    mPresenter.getOssConfig(
                        ApiConfig.BASE_URL,
                        ApiConfig.BASE_URL,
                        arrayListOf(facePath)
                    )
                } else
                    ToastUtil.shortShowCenter("图片压缩失败")
            }
        }
    }

    /**
     * The object URL is the endpoint joined to facePath's file name: endpoint E and facePath
     * /dir/abc.jpg give E + "abc.jpg".
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        //拍照识别
        mPresenter.checkPhoto(
            systemOssEndpoint + File(facePath).name
        )
    }

    /**
     * The checked URL is saved against the same appId that the polling queries use.
     */
    override fun checkPhotoSuccess(photoUrl: String) {
        mPresenter.editFieldPhoto(appId, photoUrl)
    }

    override fun editFieldPhotoSuccess() {
        GlideImageLoader.loadCircleLocalImage(
            mContext,
            facePath,
            iv_face
        )
        // Starts polling at once: one query now, then one every five minutes.
        handler.post(task)
    }

    override fun onResume() {
        super.onResume()
        //拍照多久后未识别的，进页面执行此逻辑
        if (appId != 0 && !isAlbum) {
            handler.post(task)
        }
    }


    /**
     * Each run queries the state and posts itself again, so the chain only stops through
     * handler.removeCallbacks(task).
     */
    private val task = object : Runnable {
        override fun run() {
            // 查询人脸下发状态，每5分钟轮询一次
            mPresenter.getFieldPhotoIssuedState(appId)
            // 5 * 60 * 1000 = 300000 ms, which is five minutes.
            handler.postDelayed(this, 5 * 60 * 1000.toLong())
        }
    }

    override fun getFieldPhotoIssuedStateSuccess(data: LookFaceData) {
        // Flag 1 shows loading and flag 2 shows success; both hide re-upload. Flag 3 shows the
        // warning and shows re-upload again. Any other flag leaves the icon and button as they
        // were, but the message below is still applied.
        when (data.flag) {
            1 -> {
                ivState.setImageResource(R.mipmap.ic_loading_blue)
                //重新上传
                tvReUpload.visibility = View.GONE
            }
            2 -> {
                ivState.setImageResource(R.mipmap.ic_success_green)
                //重新上传
                tvReUpload.visibility = View.GONE
            }
            3 -> {
                ivState.setImageResource(R.mipmap.ic_warn_red2)
                //重新上传
                tvReUpload.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        tvState.text = data.message
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the task keeps the handler chain from calling the presenter after the activity
        // is gone.
        handler.removeCallbacks(task)
        stopTransAnim()
    }

    /**
     * Three endless 5000 ms linear animations run together. The two rings turn in opposite
     * directions, and the scan line travels from +129.5dp to -259dp, which is 388.5dp on each
     * pass.
     */
    private fun startAnim() {
        rotationAnimator = ObjectAnimator.ofFloat(iv_circle, "rotation", 0f, 360f)
        val lin = LinearInterpolator()
        rotationAnimator!!.setInterpolator(lin)
        rotationAnimator!!.setDuration(5000)//设置动画时间
        rotationAnimator!!.setRepeatCount(ValueAnimator.INFINITE)//设置动画重复次数
        rotationAnimator!!.start()

        rotationAnimator1 = ObjectAnimator.ofFloat(iv_circle1, "rotation", 360f, 0f)
        rotationAnimator1!!.setInterpolator(lin)
        rotationAnimator1!!.setDuration(5000)//设置动画时间
        rotationAnimator1!!.setRepeatCount(ValueAnimator.INFINITE)//设置动画重复次数
        rotationAnimator1!!.start()

        transAnimator = ObjectAnimator.ofFloat(
            iv_scan, "translationY",
            ParkUtils.dip2px(mContext, 129.5f).toFloat(), ParkUtils.dip2px(mContext, -259f).toFloat()
        )
        transAnimator!!.setInterpolator(lin)
        transAnimator!!.setDuration(5000)
        transAnimator!!.setRepeatCount(ValueAnimator.INFINITE)
        transAnimator!!.start()

    }

    /**
     * Null-safe, so it is harmless if startAnim never ran.
     */
    private fun stopTransAnim() {
        rotationAnimator?.let {
            it.cancel()
        }
        rotationAnimator1?.let {
            it.cancel()
        }
        transAnimator?.let {
            it.cancel()
        }
    }

}
