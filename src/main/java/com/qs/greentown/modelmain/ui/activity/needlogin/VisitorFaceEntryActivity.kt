/*
 * Shows the visitor's face enrollment screen. initData wires the click handlers, asks the
 * presenter for the face detail and starts three endless animations. getMyFaceDetailSuccess then
 * stores that detail and switches the layout between the enrolled and not-enrolled states. The
 * start button reads the stored useCount to decide whether to open the photo screen directly, show
 * an exhausted-quota dialog, or ask for confirmation. onDestroy cancels the animators.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.VisitorFaceEntryPresenter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.VisitorFaceEntryView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MyFaceDetail
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import kotlinx.android.synthetic.main.activity_visitor_face_entry.*

/**
 *  @description: 人脸录入首页
 *
 **/
@Route(path = "/needLogin/faceEntry")
class VisitorFaceEntryActivity : BaseActivity<VisitorFaceEntryPresenter>(), VisitorFaceEntryView {
    // Set only by getMyFaceDetailSuccess. The start button reads it, so it must arrive before that
    // button is tapped, or the lateinit read throws.
    private lateinit var myFaceDetail: MyFaceDetail
    // Kept as fields so stopTransAnim can cancel the same instances that startAnim created.
    private var rotationAnimator: ObjectAnimator? = null
    private var rotationAnimator1: ObjectAnimator? = null
    private var transAnimator: ObjectAnimator? = null
    // Created once and reused by countDialog; its content view is replaced on every call.
    private var dialog: Dialog? = null
    private var simpleDialog: Dialog? = null
    override fun initPresenter() {
        mPresenter = VisitorFaceEntryPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_visitor_face_entry

    @SuppressLint("SetTextI18n")
    override fun initData() {

        iv_back.clickWithTrigger {
            finish()
        }


        //查看示例
        btn_show_simple.clickWithTrigger {
            faceSimpleDialog()
        }


        btn_startFaceEntry.clickWithTrigger {

            // A useCount of -1 skips any dialog and goes straight to the photo screen. A count of
            // 0 shows the exhausted message, and any other value is shown as the remaining count;
            // for example, 3 gives a confirm dialog mentioning 3.
            if (myFaceDetail.useCount == -1L) {
                ARouterCenter.goFacePhotoActivity(myFaceDetail.isAdd)
                finish()
            } else if (myFaceDetail.useCount == 0L) {
                countDialog()
            } else {
                // toInt keeps only the low 32 bits of the Long.
                countDialog(myFaceDetail.useCount.toInt())
            }
        }




        // The result comes back asynchronously through getMyFaceDetailSuccess, which sets
        // myFaceDetail and the visible views.
        mPresenter.getMyFaceDetail()
        startAnim()

    }

    override fun getMyFaceDetailSuccess(data: MyFaceDetail) {
        myFaceDetail = data
        // A non-empty photo string selects the enrolled layout. An empty one shows the
        // example-and-start layout, whose button text differs.
        if (data.photo.length > 0) {
            //人脸录入完成
            tv_title.text = "我的人脸"
            iv_my_face_bg.visibility = View.VISIBLE
            iv_circle.visibility = View.VISIBLE
            iv_circle1.visibility = View.VISIBLE
            iv_face.visibility = View.VISIBLE
            val photo = data.photo
            photo.apply {
                GlideImageLoader.loadCircleLocalImage(this@VisitorFaceEntryActivity, photo, iv_face)
            }
            iv_scan.visibility = View.VISIBLE
            tv_entry_tip.visibility = View.VISIBLE
            btn_startFaceEntry.visibility = View.VISIBLE
            btn_startFaceEntry.text = "重新录入"
            tv_notes.visibility = View.VISIBLE

        } else {
            //未录入人脸
            tv_title.text = "人脸录入"
            tv_tip_title.visibility = View.VISIBLE
            iv_tip.visibility = View.VISIBLE
            btn_show_simple.visibility = View.VISIBLE
            btn_startFaceEntry.visibility = View.VISIBLE
            btn_startFaceEntry.text = "开始拍摄"
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        stopTransAnim()
    }

    /**
     * 提示人脸次数弹窗
     */
    @SuppressLint("SetTextI18n")
    private fun countDialog(count: Int = 0) {

        // A fresh view is inflated on every call, so visibilities and click handlers from a
        // previous showing never carry over.
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)

        view.apply {
            val tvSure = findViewById<TextView>(R.id.tv_sure)
            val tvSureCenter = findViewById<TextView>(R.id.tv_sure_center)
            val tvCancel = findViewById<TextView>(R.id.tv_cancel)
            val tvMsg = findViewById<TextView>(R.id.tv_msg)

            // With the default count of 0, confirm and cancel are hidden. Only the centre button
            // remains, and it just dismisses the dialog.
            if (count == 0) {
                tvMsg.text = "您的权限已使用完毕，仍需重新录入人脸信息，请联系园区管理员。"
                tvSure.visibility = View.INVISIBLE
                tvCancel.visibility = View.INVISIBLE
                tvSureCenter.visibility = View.VISIBLE
            } else {
                tvMsg.text = "您还有${count}次重新录入人脸信息的权限，确认使用吗？"
            }

            // Confirming passes isAdd to the photo screen and closes this screen as well as the
            // dialog.
            tvSure.clickWithTrigger {
                ARouterCenter.goFacePhotoActivity(myFaceDetail.isAdd)
                finish()
                dialog!!.dismiss()
            }

            tvSureCenter.clickWithTrigger {
                dialog!!.dismiss()
            }

            tvCancel.clickWithTrigger {
                dialog!!.dismiss()
            }
        }

        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }


    /**
     * 人脸示例弹窗
     */
    @SuppressLint("SetTextI18n")
    private fun faceSimpleDialog() {

        if (simpleDialog == null) {
            simpleDialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple, null)

        // Both action buttons are hidden, so this dialog only displays the example and closes by
        // back press or an outside tap.
        view.apply {
            val tvGoTake = view.findViewById<TextView>(R.id.tvGoTake)
            val tvCancelTake = view.findViewById<TextView>(R.id.tvCancelTake)
            tvGoTake.visibility = View.GONE
            tvCancelTake.visibility = View.GONE
        }

        simpleDialog!!.setContentView(view)
        simpleDialog!!.setCanceledOnTouchOutside(true)
        simpleDialog!!.setCancelable(true)
        simpleDialog!!.show()
    }

    private fun startAnim() {
        // The two rings spin in opposite directions, one turn every 5 seconds, at constant speed
        // and forever. They share the same linear interpolator.
        rotationAnimator = ObjectAnimator.ofFloat(iv_circle, "rotation", 0F, 360F)
        val linearInterpolator = LinearInterpolator()
        rotationAnimator!!.interpolator = linearInterpolator
        rotationAnimator!!.duration = 5000 // 动画时长
        rotationAnimator!!.repeatCount = ObjectAnimator.INFINITE

        rotationAnimator!!.start()

        rotationAnimator1 = ObjectAnimator.ofFloat(iv_circle1, "rotation", 360F, 0F)
        rotationAnimator1!!.interpolator = linearInterpolator
        rotationAnimator1!!.duration = 5000 // 动画时长
        rotationAnimator1!!.repeatCount = ObjectAnimator.INFINITE

        rotationAnimator1!!.start()


        // The scan line runs from 129.5dp below its layout position to 259dp above it, travelling
        // 388.5dp per 5-second cycle. It then restarts from the bottom.
        transAnimator = ObjectAnimator.ofFloat(iv_scan, "translationY",
            ParkUtils.dip2px(mContext, 129.5f).toFloat(), ParkUtils.dip2px(mContext, -259f).toFloat())
        transAnimator!!.interpolator = linearInterpolator
        transAnimator!!.duration = 5000 // 动画时长
        transAnimator!!.repeatCount = ObjectAnimator.INFINITE

        transAnimator!!.start()

    }

    // Despite the name, this cancels all three animators. The null-safe calls leave any animator
    // that was never created untouched.
    private fun stopTransAnim() {
        rotationAnimator?.cancel()
        rotationAnimator1?.cancel()
        transAnimator?.cancel()

    }
}
