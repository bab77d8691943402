/*
 * Shows the visitor's current face photo under spinning and scanning animations and lets the user
 * replace it from the camera or the album. An album pick starts a presenter chain: getOssConfig
 * leads to uploadOssSuccess, then checkPhoto, then checkPhotoSuccess, then editVisitorPhoto and
 * finally editVisitorPhotoSuccess. Each callback passes its result on to the next step. facePath
 * and visitorFaceId carry data between these steps. A self-rescheduling task on the shared handler
 * polls the photo's issued state and updates the status views, and it is stopped before the picker
 * opens and again in onDestroy.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.LookFacePresenter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.LookFaceView
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.LookFaceData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.WeakHandler
import kotlinx.android.synthetic.main.activity_look_face.*
import kotlinx.android.synthetic.main.popupwindow_camera_album.view.*

import java.io.File

/**
 * Registered under this route path, so router navigation to it opens this screen.
 */
@Route(path = "/needLogin/visitorLookFace")
class LookFaceActivity : BaseActivity<LookFacePresenter>(), LookFaceView  {

    private var rotationAnimator: ObjectAnimator? = null
    private var rotationAnimator1: ObjectAnimator? = null
    private var transAnimator: ObjectAnimator? = null
    /**
     * Stays 0 when no extra is passed, and onResume starts polling only when it is nonzero.
     */
    var visitorFaceId = 0
    private var photoServiceUrl = ""
    private val handler = WeakHandler()
    /**
     * Assigned in showPhotoPopWindow on each re-upload tap, so reading it before the first tap
     * would throw.
     */
    lateinit var popupWindow: PopupWindow
    var isAlbum = false
    /**
     * Set from the album result and read twice later: for the file name in uploadOssSuccess and
     * for the local preview in editVisitorPhotoSuccess.
     */
    private var facePath = ""

    override fun initPresenter() {
        mPresenter = LookFacePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_look_face
    }

    override fun initData() {

        iv_back.clickWithTrigger {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = "我的人脸"

        photoServiceUrl = intent.getStringExtra("photoServiceUrl")
        visitorFaceId = intent.getIntExtra("visitorFaceId",0)
        GlideImageLoader.loadCircleLocalImage(this,photoServiceUrl,iv_face)

        tvReUpload.clickWithTrigger {
            // Polling stops while the picker flow runs, and onResume restarts it when the user
            // returns.
            handler.removeCallbacks(task);
            val popView = layoutInflater.inflate(R.layout.popupwindow_camera_album, null)
            showPhotoPopWindow(popView)
            changeBackground(0.2f)
            val animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in)
            popView.popupLayout.startAnimation(animation)
            popupWindow.showAtLocation(tvReUpload, Gravity.BOTTOM, 0, 0)
        }

        startAnim()
    }

    private fun showPhotoPopWindow(popView:View) {
        // A new PopupWindow is built on every tap, and the handlers below capture this popView.
        popupWindow = PopupWindow(this)
        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The transparent background, together with isOutsideTouchable, lets a touch outside the
        // content dismiss the popup, which then runs the dismiss listener.
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        popupWindow.isFocusable = true
        popupWindow.setOnDismissListener { changeBackground(1.0f) }
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = popView

        popView.photoParentLayout.clickWithTrigger {
            popupWindow.dismiss()
            popView.popupLayout.clearAnimation()
            changeBackground(1.0f)
        }
        popView.btnCamera.clickWithTrigger {
            isAlbum = false
            popupWindow.dismiss()
            popView.popupLayout.clearAnimation()
            changeBackground(1.0f)
            // The camera screen opens only if both permissions are granted, and it receives 1 and
            // visitorFaceId.
            RxPermissions(this).request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) ARouterCenter.goVisitorFacePhotoActivity(1,visitorFaceId)
            }
        }
        popView.btnAlbum.clickWithTrigger {
            isAlbum = true
            popupWindow.dismiss()
            popView.popupLayout.clearAnimation()
            changeBackground(1.0f)
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                // Request code 188 here must match the check in onActivityResult.
                if (it) ParkUtils.addPictureWithNoCamera(this, 1, 188)
            }
        }
        popView.btnPhotoCancel.clickWithTrigger {
            popupWindow.dismiss()
            popView.popupLayout.clearAnimation()
            changeBackground(1.0f)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful album results are handled, and the status views switch to the waiting
        // state before the upload starts.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            ivState.setImageResource(R.mipmap.ic_loading_blue)
            tvState.text = "设备正在读取人脸信息，请您耐心等待噢！"
            tvReUpload.visibility = View.GONE
            val selectLists = PictureSelector.obtainMultipleResult(data)
            // The picker is opened with a count of 1. Each compressed item uploads the first
            // item's compressPath, and an uncompressed item only shows a toast.
            for (cus in selectLists){
                if (cus.isCompressed){
                    //上传图片
                    facePath = selectLists[0].compressPath
                    mPresenter.getOssConfig(ApiConfig.BASE_URL,ApiConfig.BASE_URL, arrayListOf(facePath))
                }else{
                    ToastUtil.shortShowCenter("图片压缩失败")
                }
            }
        }
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // The file name of the local path is appended to the endpoint. For example, facePath
        // "/a/b/face.jpg" gives the endpoint followed by "face.jpg".
        mPresenter.checkPhoto(systemOssEndpoint+File(facePath).name)
    }

    override fun checkPhotoSuccess(photoUrl: String) {
        mPresenter.editVisitorPhoto(visitorFaceId,photoUrl)
    }

    override fun editVisitorPhotoSuccess() {
        // The preview shows the local file right away instead of waiting for a server URL.
        GlideImageLoader.loadCircleLocalImage(mContext,facePath,iv_face)
        // Removing the task before posting it keeps only one polling chain alive, and the new
        // chain starts immediately.
        handler.removeCallbacks(task)
        handler.post(task)
    }

    override fun onResume() {
        super.onResume()
        if (visitorFaceId != 0){
            handler.removeCallbacks(task)
            handler.post(task)
        }
    }

    // Polls the issued state of the visitor photo every five minutes
    private val task = object : Runnable {
        override fun run() {
            mPresenter.getVisitorPhotoIssuedState(visitorFaceId)
            // The task reschedules itself every 300000 ms, which is 5 minutes, until
            // removeCallbacks is called.
            handler.postDelayed(this, 300000)
        }
    }

    override fun getVisitorPhotoIssuedStateSuccess(data: LookFaceData) {
        // Flag 1 shows the blue loading icon, 2 the green success icon, and 3 the red warning icon
        // with re-upload visible. Other values leave the icon and button unchanged.
        when (data.flag){
            1 ->{
                ivState.setImageResource(R.mipmap.ic_loading_blue)
                tvReUpload.visibility = View.GONE
            }
            2 ->{
                ivState.setImageResource(R.mipmap.ic_success_green)
                tvReUpload.visibility = View.GONE
            }
            3 ->{
                ivState.setImageResource(R.mipmap.ic_warn_red2)
                tvReUpload.visibility = View.VISIBLE
            }

        }
        // The server message is shown for every flag value.
        tvState.text = data.message
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-posting task would keep calling the presenter after the screen is
        // gone.
        handler.removeCallbacks(task)
        stopTransAnim()
    }

    private fun startAnim() {
        // The two rings rotate in opposite directions, one full turn per 5 s with linear timing,
        // and repeat forever.
        rotationAnimator = ObjectAnimator.ofFloat(iv_circle, "rotation", 0f, 360f)
        val linearInterpolator = LinearInterpolator()
        rotationAnimator!!.interpolator = linearInterpolator
        rotationAnimator!!.duration = 5000
        rotationAnimator!!.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator!!.start()

        rotationAnimator1 = ObjectAnimator.ofFloat(iv_circle1, "rotation", 360f, 0f)
        rotationAnimator1!!.interpolator = linearInterpolator
        rotationAnimator1!!.duration = 5000
        rotationAnimator1!!.repeatCount = ObjectAnimator.INFINITE
        rotationAnimator1!!.start()

        // The scan line moves from +129.5 dp to -259 dp, a travel of 388.5 dp, on each 5 s cycle.
        transAnimator = ObjectAnimator.ofFloat(iv_scan, "translationY",ParkUtils.dip2px(mContext!!, 129.5f).toFloat(),ParkUtils.dip2px(mContext!!, -259f).toFloat())
        transAnimator!!.interpolator = linearInterpolator
        transAnimator!!.duration = 5000
        transAnimator!!.repeatCount = ObjectAnimator.INFINITE
        transAnimator!!.start()

    }

    private fun stopTransAnim() {
        // The null checks cover the case where startAnim never ran.
        if (rotationAnimator != null) {
            rotationAnimator!!.cancel()
        }
        if (rotationAnimator1 != null) {
            rotationAnimator1!!.cancel()
        }
        if (transAnimator != null) {
            transAnimator!!.cancel()
        }
    }
}
