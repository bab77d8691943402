/*
 * Confirms a face photo taken on an earlier screen and uploads it as the user's face record. The
 * local path and the add/edit flag come from the intent. Save starts a chain of presenter calls:
 * getOssConfig, then uploadOssSuccess, then getRandomKey, then getRandomKeySuccess, then addFace
 * or editPhoto. At the same time a self-reposting task polls queryFaceProgress every 500 ms.
 * Polling stops, and a final dialog opens, once a status other than 1 or 2 arrives, or when the
 * screen is destroyed.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.app.Dialog
import android.graphics.Paint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FaceAckPresenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.FaceAckView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.greentown.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.BaseUtils
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.WeakHandler
import kotlinx.android.synthetic.main.activity_face_ack.*

import java.io.File

/**
 *description  人像上传
 */
@Route(path = "/needLogin/faceAck")
class FaceAckActivity : BaseActivity<FaceAckPresenter>(), FaceAckView {

    /**
     * Taken from the intent; it picks addFace or editPhoto and is passed on to the photo screen
     * when the user retakes.
     */
    var isAdd = false
    private var progressDialogShown: Boolean = false
    private var simpleDialog: Dialog? = null
    /**
     * The local photo path; it is both the file uploaded and, through its file name, the tail of
     * the remote URL sent to addFace/editPhoto.
     */
    var facePath: String = ""
    /**
     * Set in getRandomKeySuccess before task is first posted, so every poll sends the key for this
     * upload.
     */
    var redisKey = ""
    /**
     * Runs the polling task; onDestroy and the final-status branches remove it.
     */
    val progressHandler = WeakHandler()

    override fun initPresenter() {
        mPresenter = FaceAckPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_face_ack
    }

    override fun initData() {
        tv_title.text = "确认录入"
        iv_back.clickWithTrigger {
            finish()
        }

        facePath = intent.getStringExtra("path")
        isAdd = intent.getBooleanExtra("isAdd",false)
        GlideImageLoader.loadLocalImage(this,facePath,iv_face)


        tv_simple.paint.isAntiAlias = true
        tv_simple.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tv_simple.clickWithTrigger {
            faceSimpleDialog()
        }
        tv_rephotograph.clickWithTrigger {
            // RxPermissions emits true only when both camera and storage are granted; on denial
            // nothing happens and the user stays here.
            RxPermissions(this)
                    .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe ({ granted ->
                        if (granted) {
                            ARouterCenter.goFacePhotoActivity(isAdd)
                            // Finishing here means the photo screen replaces this one instead of
                            // stacking on top of it.
                            finish()
                        }
                    })
        }
        tv_save.clickWithTrigger {
            // Dims the window while the progress dialog shows; the failure and closing paths below
            // set it back to 1.0f.
            changeBackground(0.5f)
            // Stage-1 dialog opens before the upload starts; polling has not begun yet, so its
            // finish callback only closes the loading dialog and the screen.
            DialogUtil.showFaceProgressDialog(this,1,object :DialogUtil.OnFaceProgressListener{
                override fun finishActivityCallBack() {
                    DialogUtil.dismissLoading()
                    finish()
                }
                override fun faceOnCancelCallBack() {
                }

                override fun faceSuccessCallBack() {

                }

                override fun faceRetryCallBack() {

                }
            })
            // Uploads the single photo; the result comes back through uploadOssSuccess or
            // uploadOssFail.
            mPresenter.getOssConfig(ApiConfig.BASE_URL,ApiConfig.BASE_URL,arrayListOf(facePath))
        }
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        mPresenter.getRandomKey(systemOssEndpoint)
    }

    override fun uploadOssFail() {
        changeBackground(1.0f)
        DialogUtil.dismissLoading()
    }

    /**
     * The remote URL is the endpoint plus the file name with no separator added, e.g. endpoint
     * "E/" and path "/d/face.jpg" give "E/face.jpg".
     */
    override fun getRandomKeySuccess(data: UploadFaceGetRandomKeyData,systemOssEndpoint: String) {
        redisKey = data.redisKey
        // Polling starts before the add/edit request is sent, so progress is queried from the
        // first moment.
        progressHandler.post(task)
        if (isAdd){
            mPresenter.addFace(redisKey,systemOssEndpoint+File(facePath).name)
        }else{
            mPresenter.editPhoto(redisKey,systemOssEndpoint+File(facePath).name)
        }

    }

    override fun faceModifySuccess() {

    }

    override fun faceModifyFail() {

    }

    /**
     * Status 1 does nothing, so polling just goes on. Status 2 shows the stage-2 dialog. Any other
     * status is treated as final.
     */
    override fun queryFaceProgressSuccess(data: QueryFaceProgressData) {
        when(data.status){
            1 -> {

            }
            2 -> {
                // Polling keeps returning status 2 every 500 ms, so progressDialogShown makes this dialog
                // open only once.
                if (!progressDialogShown){
                    DialogUtil.showFaceProgressDialog(this,2,object :DialogUtil.OnFaceProgressListener{
                        override fun finishActivityCallBack() {
                            progressHandler.removeCallbacks(task)
                            changeBackground(1.0f)
                            DialogUtil.dismissLoading()
                            finish()
                        }
                        override fun faceOnCancelCallBack() {
                        }

                        override fun faceSuccessCallBack() {

                        }

                        override fun faceRetryCallBack() {

                        }
                    })
                    progressDialogShown= true
                }
            }
            else -> {
                // Stops polling before the final dialog opens, so later results can't open more
                // dialogs.
                progressHandler.removeCallbacks(task)
                DialogUtil.showFaceProgressDialog(this,data.status,object :DialogUtil.OnFaceProgressListener{
                    override fun finishActivityCallBack() {
                        progressHandler.removeCallbacks(task)
                        changeBackground(1.0f)
                        DialogUtil.dismissLoading()
                        finish()

                    }

                    override fun faceOnCancelCallBack() {
                        changeBackground(1.0f)
                    }

                    override fun faceSuccessCallBack() {
                        // Waits one second after success before closing the dialog and the screen.
                        Handler().postDelayed({
                            changeBackground(1.0f)
                            DialogUtil.dismissLoading()
                            finish()

                        },1000)
                    }

                    override fun faceRetryCallBack() {
                        changeBackground(1.0f)
                        DialogUtil.dismissLoading()
                        // Retry reopens the photo screen with the same isAdd, so the next attempt
                        // still chooses between add and edit the same way.
                        ARouterCenter.goFacePhotoActivity(isAdd)
                        finish()
                    }

                })
            }

        }
    }

    /**
     * Each run sends one progress query and re-posts itself 500 ms later, so polling repeats until
     * removeCallbacks(task) is called.
     */
    val task = object : Runnable {
        override fun run() {
            mPresenter.queryFaceProgress(redisKey)
            progressHandler.postDelayed(this, 500)
        }
    }

    override fun onDestroy() {
        // Without this removal the task would keep re-posting and querying after the screen is
        // gone.
        progressHandler.removeCallbacks(task)
        super.onDestroy()
    }

    private fun faceSimpleDialog(){
        // The Dialog is created once and reused, but its content view is inflated again on every
        // tap.
        if (simpleDialog == null){
            simpleDialog = Dialog(mContext, R.style.CustomDialog)

        }
        val show= LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple,null)
        val tvGoTake = show.findViewById<TextView>(R.id.tvGoTake)
        val tvCancelTake = show.findViewById<TextView>(R.id.tvCancelTake)
        // Both action buttons are hidden, so this dialog only shows the sample; it is closed by a
        // back press or an outside touch.
        tvGoTake.visibility = View.GONE
        tvCancelTake.visibility = View.GONE
        simpleDialog?.setContentView(show)
        simpleDialog?.setCanceledOnTouchOutside(true)
        simpleDialog?.setCancelable(true)
        simpleDialog?.show()
    }

    /**
     * Any error restores the window and closes the loading dialog. Code 2 also calls
     * BaseUtils.clean, opens the /login/login route and finishes this screen.
     */
    override fun showErrorMsg(msg: String, code: Int) {
        changeBackground(1.0f)
        DialogUtil.dismissLoading()
        if (code == 2){
            BaseUtils.clean()
            ARouter.getInstance().build("/login/login").navigation()
            finish()
        }
    }
}
