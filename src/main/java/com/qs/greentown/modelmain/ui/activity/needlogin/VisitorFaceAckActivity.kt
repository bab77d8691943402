/*
 * Previews a captured face photo and, once the user confirms, uploads it, has it checked, then
 * registers it or replaces a visitor's photo. The intent supplies the local path, a type and a
 * visitor face id. Save starts a chain of presenter callbacks: getOssConfig leads to
 * uploadOssSuccess, then checkPhoto leads to checkPhotoSuccess. That step calls registerFace for
 * type 0 or editVisitorPhoto for type 1, and the matching success callback closes the screen.
 * Retaking reopens the photo screen with the same type and id.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.VisitorFaceAckPresenter
import com.qs.greentown.modelmain.view.VisitorFaceAckView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import kotlinx.android.synthetic.main.activity_face_ack.*

import java.io.File

@Route(path = "/needLogin/visitorFaceAck")
class VisitorFaceAckActivity : BaseActivity<VisitorFaceAckPresenter>(), VisitorFaceAckView {

    /**
     * Local file path from the "path" extra, used for the preview, the upload list and the remote
     * file name.
     */
    private var facePath = ""
    /**
     * 0 registers a new face and 1 edits the photo of visitorFaceId; with any other value
     * checkPhotoSuccess does nothing and the screen stays open.
     */
    private var type = 0
    private var visitorFaceId = 0

    override fun initPresenter() {
        mPresenter = VisitorFaceAckPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_face_ack

    override fun initData() {
        tv_title.text = "确认录入"

        iv_back.clickWithTrigger { finish() }

        facePath = intent.getStringExtra("path")
        type = intent.getIntExtra("type", 0)
        visitorFaceId = intent.getIntExtra("visitorFaceId", 0)
        GlideImageLoader.loadLocalImage(this, facePath, iv_face)
        tv_simple.paint.isAntiAlias = true
        tv_simple.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tv_simple.clickWithTrigger { faceSimpleDialog() }

        // Passes the current type and id so the retaken photo follows the same register or edit
        // path; finish removes this preview from the back stack.
        tv_rephotograph.clickWithTrigger {
            ARouterCenter.goVisitorFacePhotoActivity(type, visitorFaceId)
            finish()
        }

        tv_save.clickWithTrigger {
            mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf(facePath))
        }
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // Appends the local file name to the endpoint, e.g. endpoint "x/face/" and path
        // "/sdcard/a.jpg" give "x/face/a.jpg".
        val fileName = systemOssEndpoint + File(facePath).name
        mPresenter.checkPhoto(fileName)
    }

    override fun checkPhotoSuccess(photoUrl: String) {
        if (type == 0) {
            mPresenter.registerFace(photoUrl)
        } else if (type == 1) {
            mPresenter.editVisitorPhoto(visitorFaceId, photoUrl)
        }
    }

    override fun faceModifySuccess(visitorReviewFaceId: Int) {
        // Hands the result to AddVisitorReviewActivity through its class-level fields; the stored
        // photo is the local path.
        AddVisitorReviewActivity.visitorReviewFaceId = visitorReviewFaceId
        AddVisitorReviewActivity.photoServiceUrl = facePath
        finish()
    }

    override fun editVisitorPhotoSuccess() {
        finish()
    }

    /***************************************       弹窗        ********************************************/


    private var simpleDialog: Dialog? = null
    /**
     * Keeps one Dialog instance but inflates a fresh view on each call. Both action buttons are
     * hidden, so the dialog only shows the sample and closes by back or an outside touch.
     */
    private fun faceSimpleDialog() {
        if (simpleDialog == null) {
            simpleDialog = Dialog(mContext, R.style.CustomDialog)
        }

        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple, null)
        val tvGoTake = view.findViewById<TextView>(R.id.tvGoTake)
        val tvCancelTake = view.findViewById<TextView>(R.id.tvCancelTake)
        tvGoTake.visibility = View.GONE
        tvCancelTake.visibility = View.GONE
        simpleDialog?.setContentView(view)
        simpleDialog?.setCanceledOnTouchOutside(true)
        simpleDialog?.setCancelable(true)
        simpleDialog?.show()
    }
}
