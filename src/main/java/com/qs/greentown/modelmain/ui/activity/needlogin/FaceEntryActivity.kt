/*
 * Lets a user enter or replace their face photo, either by taking a new photo on another screen or
 * by picking, cropping and uploading an existing image. On start it asks the presenter for the
 * user's face record, and the reply decides which layout is shown and what the two buttons do. An
 * upload runs in steps: pick (request 188), crop (request 388), getOssConfig, uploadOssSuccess,
 * getRandomKey, then getRandomKeySuccess. That last step starts a 500 ms progress poll and sends
 * either addFace or editPhoto. Progress replies decide whether polling goes on, shows a dialog or
 * stops, and the poll and the looping animations are cleared in onDestroy.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.yalantis.ucrop.UCrop
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FaceEntryPresenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.FaceEntryView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MyFaceDetail
import com.syrira.greentown.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.greentown.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.BaseUtils
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.WeakHandler

import kotlinx.android.synthetic.main.activity_face_entry.*

import java.io.File

@Route(path = "/needLogin/check/faceEntry")
class FaceEntryActivity : BaseActivity<FaceEntryPresenter>(), FaceEntryView {
    /**
     * Set only in getMyFaceDetailSuccess. The button handlers and getRandomKeySuccess read it, so
     * they rely on that reply having arrived first.
     */
    private lateinit var myFaceDetail: MyFaceDetail
    private var rotationAnimator: ObjectAnimator? = null
    private var rotationAnimator1: ObjectAnimator? = null
    private var transAnimator: ObjectAnimator? = null
    private var dialog: Dialog? = null
    private var simpleDialog: Dialog? = null
    private var mDestination: Uri? = null
    /**
     * Filled by getRandomKeySuccess and sent with every progress query that task makes.
     */
    var redisKey = ""
    val progressHandler = WeakHandler()
    /**
     * First holds the compressed path from the picker, then the crop output path. Its file name is
     * appended to the upload endpoint.
     */
    private var facePath = ""
    /**
     * Makes sure the status-2 dialog is shown only once, however many status-2 replies arrive
     * while polling.
     */
    private var isRunning = false
    override fun initPresenter() {
        mPresenter = FaceEntryPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_face_entry
    }

    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }

        btn_show_simple.clickWithTrigger {
            faceSimpleDialog()
        }

        tvFaceAgreement.clickWithTrigger {
            ARouterCenter.goWebActivity("https://park.example/yinsizhengce-renlian.html")
        }

        btnTakePhoto.clickWithTrigger {
            // The agreement is checked only while the button shows the first-entry label set in
            // getMyFaceDetailSuccess. With the re-entry label the agreement row is hidden and the
            // check is skipped.
            if (!agreementCb.isChecked && btnTakePhoto.text == "开始拍摄") {
                ToastUtil.shortShowCenter("请先勾选《人脸使用协议》！")
                return@clickWithTrigger
            }
            // A useCount of -1 goes straight to the camera. A useCount of 0 opens countDialog with
            // only a dismiss button. Any other value, for example 2, shows "2" in the message and
            // leaves the choice to the dialog, which runs goFacePhotoActivity on confirm because
            // type is 0.
            if (myFaceDetail.useCount != -1L) {
                if (myFaceDetail.useCount == 0L) {
                    countDialog(0, 0)
                    return@clickWithTrigger
                } else {
                    countDialog(myFaceDetail.useCount.toInt(), 0)
                    return@clickWithTrigger
                }
            }
            goFacePhotoActivity()
        }
        // Same count gate as the camera button, but type 1 makes the confirm button open the
        // picker. This button has no agreement check.
        btnUpLoad.clickWithTrigger {
            if (myFaceDetail.useCount != -1L) {
                if (myFaceDetail.useCount == 0L) {
                    countDialog(0, 1)
                    return@clickWithTrigger
                } else {
                    countDialog(myFaceDetail.useCount.toInt(), 1)
                    return@clickWithTrigger
                }
            }
            // Request code 188 must match the picker branch in onActivityResult.
            ParkUtils.addPictureAndVideo(this, 1, 188)
        }

        mPresenter.getMyFaceDetail()
        // The animations start at once, without waiting for the face record to come back.
        startAnim()
    }

    /**
     * Re-posts itself every 500 ms, so polling continues until removeCallbacks(task) runs. Each
     * run sends the current redisKey.
     */
    private val task = object : Runnable {
        override fun run() {
            mPresenter.queryFaceProgress(redisKey)
            progressHandler.postDelayed(this, 500)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or crop leaves every field and the background as they were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            188 -> {// 结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Each compressed result overwrites facePath and mDestination and launches its own
                // crop.
                selectList.forEach {
                    if (it.isCompressed) {
                        facePath = it.compressPath
                        //设置为不可用
                        changeBackground(0.5f)
                        //裁剪输出的本地地址
                        mDestination = Uri.fromFile(File(cacheDir, ParkUtils.buildFileName(this, "_cropFaceImage.jpg")))
                        //打开裁剪Activity
                        val uri = Uri.fromFile(File(facePath))
                        startCropActivity(uri)
                    } else {
                        ToastUtil.shortShowCenter("图片压缩失败")
                    }
                }
            }

            // 388 is the request code passed to UCrop in startCropActivity.
            388 -> {
                //裁剪后
                val resultUri = UCrop.getOutput(data!!)
                // A state-1 progress dialog stays up during the upload. Of its callbacks, only
                // finish does anything.
                DialogUtil.showFaceProgressDialog(this,
                    1,
                    object : DialogUtil.OnFaceProgressListener {
                        override fun finishActivityCallBack() {
                            DialogUtil.dismissLoading()
                            finish()
                        }

                        override fun faceOnCancelCallBack() {
                        }

                        override fun faceRetryCallBack() {
                        }

                        override fun faceSuccessCallBack() {
                        }

                    })
                // Switching to the cropped file means the name appended in getRandomKeySuccess is
                // the crop output's name.
                facePath = resultUri!!.path!!
                // The chain continues in the view callbacks below: uploadOssSuccess, then
                // getRandomKey, then getRandomKeySuccess.
                mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf(facePath))
            }
        }
    }

    /**
     * The endpoint is passed through so getRandomKeySuccess can build the photo address.
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        mPresenter.getRandomKey(systemOssEndpoint)
    }

    override fun faceModifySuccess() {
    }

    override fun faceModifyFail() {
    }

    override fun getRandomKeySuccess(data: UploadFaceGetRandomKeyData, systemOssEndpoint: String) {
        redisKey = data.redisKey
        //开始轮询人脸处理进度
        progressHandler.post(task)
        // isAdd chooses between adding and editing. The address is a plain join, so an endpoint of
        // "dir/" and a file named "a.jpg" give "dir/a.jpg". Without a trailing separator the two
        // parts would run together.
        if (myFaceDetail.isAdd) {
            mPresenter.addFace(redisKey, systemOssEndpoint + File(facePath).name)
        } else {
            mPresenter.editPhoto(redisKey, systemOssEndpoint + File(facePath).name)
        }
    }

    override fun queryFaceProgressSuccess(data: QueryFaceProgressData) {
        // Status 1 is ignored and the poll keeps running.
        if (data.status == 1) return
        // Status 2 also keeps polling, but shows the state-2 dialog only on its first occurrence.
        if (data.status == 2) {
            if (!isRunning) {
                DialogUtil.showFaceProgressDialog(this,
                    2,
                    object : DialogUtil.OnFaceProgressListener {
                        override fun finishActivityCallBack() {
                            progressHandler.removeCallbacks(task)
                            changeBackground(1f)
                            DialogUtil.dismissLoading()
                            finish()
                        }

                        override fun faceOnCancelCallBack() {
                        }

                        override fun faceRetryCallBack() {
                        }

                        override fun faceSuccessCallBack() {
                        }

                    })
                isRunning = true
            }
            return
        }
        // Any other status stops polling and hands that status to the dialog. Only the retry
        // callback starts polling again.
        progressHandler.removeCallbacks(task)
        DialogUtil.showFaceProgressDialog(this,
            data.status,
            object : DialogUtil.OnFaceProgressListener {
                override fun faceRetryCallBack() {
                    changeBackground(1f)
                    DialogUtil.dismissLoading()
                    // Retry resumes polling with the same redisKey; nothing is uploaded again.
                    progressHandler.post(task)
                }

                override fun faceSuccessCallBack() {
                    //延迟关闭页面
                    Handler().postDelayed({
                        changeBackground(1f)
                        DialogUtil.dismissLoading()
                        finish()
                    }, 1000)
                }

                override fun faceOnCancelCallBack() {
                    changeBackground(1f)
                }

                override fun finishActivityCallBack() {
                    progressHandler.removeCallbacks(task)
                    changeBackground(1f)
                    DialogUtil.dismissLoading()
                    finish()
                }
            })
    }

    override fun getMyFaceDetailSuccess(data: MyFaceDetail) {
        myFaceDetail = data
        // The no-permission dialog only finishes the page when backed out of. The layout below is
        // still filled in either way.
        if (!data.isExistPassTeam) {
            DialogUtil.showAddFaceNoPermissionDialog(this, object : DialogUtil.OnAddFaceNoPermissionListener {
                override fun back() {
                    finish()
                }

            })
        }
        // A non-null photo shows the re-entry layout. A null photo shows the first-entry layout,
        // whose button label the take-photo handler compares against.
        if (data.photo != null) {
            tv_title.text = "我的人脸"
            iv_my_face_bg.visibility = View.VISIBLE
            iv_circle.visibility = View.VISIBLE
            iv_circle1.visibility = View.VISIBLE
            iv_face.visibility = View.VISIBLE
            GlideImageLoader.loadCircleLocalImage(this, data.photo!!, iv_face)
            iv_scan.visibility = View.VISIBLE
            tv_entry_tip.visibility = View.VISIBLE
            photoLl.visibility = View.VISIBLE
            btnTakePhoto.text = "重新录入"
            tv_notes.visibility = View.VISIBLE
            agreementLl.visibility = View.GONE
        } else {
            tv_title.text = "人脸录入"
            tv_tip_title.visibility = View.VISIBLE
            iv_tip.visibility = View.VISIBLE
            btn_show_simple.visibility = View.VISIBLE
            photoLl.visibility = View.VISIBLE
            btnTakePhoto.text = "开始拍摄"
            agreementLl.visibility = View.VISIBLE
        }
    }


    /**
     * 跳转到人脸录入页面
     */
    private fun goFacePhotoActivity() {
        // Both camera and storage must be granted. On grant it navigates with isAdd and finishes
        // this page. On denial nothing happens.
        RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    ARouterCenter.goFacePhotoActivity(myFaceDetail.isAdd)
                    finish()
                }
            }
    }

    /**
     * The Dialog object is reused, but a fresh view replaces its content on every call. A count of
     * 0 hides confirm and cancel, leaving a centre button that only dismisses.
     */
    private fun countDialog(count: Int = 0, type: Int) {
        if (dialog == null)
            dialog = Dialog(mContext, R.style.CustomDialog)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvSureCenter = view.findViewById<TextView>(R.id.tv_sure_center)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        if (count == 0) {
            tvMsg.text = "您的权限已使用完毕，仍需重新录入人脸信息，请联系园区管理员。"
            tvSure.visibility = View.INVISIBLE
            tvCancel.visibility = View.INVISIBLE
            tvSureCenter.visibility = View.VISIBLE
        } else {
            tvMsg.text = "您还有" + count.toString() + "次重新录入人脸信息的权限，确认使用吗？"
        }
        // Type 0 opens the camera screen and type 1 the picker. The dialog is dismissed after
        // either is launched.
        tvSure.clickWithTrigger {
            if (type == 0) {
                goFacePhotoActivity()
            } else if (type == 1) {
                ParkUtils.addPictureAndVideo(this, 1, 188)
            }
            dialog!!.dismiss()
        }
        tvSureCenter.clickWithTrigger { dialog!!.dismiss() }
        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    private fun faceSimpleDialog() {
        if (simpleDialog == null)
            simpleDialog = Dialog(mContext, R.style.CustomDialog)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple, null)
        val tvGoTake = view.findViewById<TextView>(R.id.tvGoTake)
        val tvCancelTake = view.findViewById<TextView>(R.id.tvCancelTake)

        // With both action buttons hidden, the sample dialog closes only by touching outside it or
        // pressing back.
        tvGoTake.visibility = View.GONE
        tvCancelTake.visibility = View.GONE
        simpleDialog!!.setContentView(view)
        simpleDialog!!.setCanceledOnTouchOutside(true)
        simpleDialog!!.setCancelable(true)
        simpleDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-reposting poll and cancels the infinite animators once the activity is
        // gone.
        progressHandler.removeCallbacks(task)
        stopTransAnim()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        changeBackground(1f)
        DialogUtil.dismissLoading()
        // Code 2 calls BaseUtils.clean, opens the login route and finishes. Any other code only
        // restores the background and dismisses the loading dialog.
        if (code == 2) {
            BaseUtils.clean()
            ARouter.getInstance().build("/login/login").navigation()
            finish()
        }
    }

    private fun startAnim() {
        // The two rings turn in opposite directions, one full turn per 5000 ms, repeating forever.
        // The shared linear interpolator keeps their speed constant.
        rotationAnimator = ObjectAnimator.ofFloat(iv_circle, "rotation", 0.0f, 360.0f)
        var interpolator = LinearInterpolator()
        rotationAnimator!!.interpolator = interpolator
        rotationAnimator!!.duration = 5000
        rotationAnimator!!.repeatCount = ValueAnimator.INFINITE
        rotationAnimator!!.start()

        rotationAnimator1 = ObjectAnimator.ofFloat(iv_circle1, "rotation", 360.0f, 0.0f)
        rotationAnimator1!!.interpolator = interpolator
        rotationAnimator1!!.duration = 5000
        rotationAnimator1!!.repeatCount = ValueAnimator.INFINITE
        rotationAnimator1!!.start()

        // The scan line moves from +129.5 dp to -259 dp, an upward travel of 388.5 dp every 5000
        // ms. With the default restart repeat mode it then jumps back to the start.
        transAnimator = ObjectAnimator.ofFloat(
            iv_scan,
            "translationY",
            ParkUtils.dip2px(mContext, 129.5f).toFloat(),
            ParkUtils.dip2px(mContext, -259f).toFloat()
        )
        transAnimator!!.interpolator = interpolator
        transAnimator!!.duration = 5000
        transAnimator!!.repeatCount = ValueAnimator.INFINITE
        transAnimator!!.start()
    }

    private fun stopTransAnim() {
        // Null checks keep this safe to call even if startAnim never created the animators.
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

    /**
     * 开始裁剪
     *
     * @param source 本地图片路径
     */
    private fun startCropActivity(source: Uri) {
        // The crop is square and at most 512×512, saved as JPEG at quality 100, with the bottom
        // controls hidden. Its result returns to onActivityResult as request 388.
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        //压缩为jpeg格式，压缩质量100
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)
        options.setFreeStyleCropEnabled(true)
        UCrop.of(source, mDestination!!)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(512, 512)
            .withOptions(options)
            .start(this, 388)
    }
}
