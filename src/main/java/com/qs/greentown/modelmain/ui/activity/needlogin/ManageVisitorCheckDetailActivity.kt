/*
 * Shows one visitor review record and lets the manager pass or reject it. initData reads the
 * review id from the intent, wires the click handlers, then asks the presenter to load. The
 * presenter answers through loadSuccess, which keeps the data in detailData and fills the views
 * according to review status 1 (waiting), 2 (passed) or 3 (rejected). Passing or rejecting goes
 * through a confirmation dialog that sets isPass before calling passVisitor with status 2 or 3.
 * passSuccess then reads isPass to pick its toast and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ManageVisitorCheckDetailPresenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.ManageVisitorCheckDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckDetailData
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * ARouter opens this screen by this path; the caller is expected to put an int extra named
 * visitorReviewId.
 */
@Route(path = "/needLogin/manageVisitorCheckDetail")
class ManageVisitorCheckDetailActivity : BaseActivity<ManageVisitorCheckDetailPresenter>(), ManageVisitorCheckDetailView {
    override fun initPresenter() {
        mPresenter = ManageVisitorCheckDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_visitor_check_detail
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "访客审核"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        // If the extra is absent, 0 is used, and that 0 is still passed to loadData and
        // passVisitor.
        visitorReviewId = intent.getIntExtra("visitorReviewId", 0)
        // Tapping the avatar does nothing until loadSuccess has set detailData, and an empty photo
        // URL shows a toast instead. Only a passed review (status 2) forwards its
        // visitorReviewFaceId to the face viewer; every other status sends 0.
        findViewById<CircleImageView>(R.id.ivMyFace).clickWithTrigger {
            if (detailData == null) return@clickWithTrigger
            if (detailData?.photoServiceUrl == ""){
                ToastUtil.shortShowCenter("该访客未录入人脸")
                return@clickWithTrigger
            }
            if (detailData?.visitorReview!!.visitorReviewStatus == 2){
                ARouterCenter.goVisitorLookFaceActivity(detailData?.photoServiceUrl!!,detailData?.visitorReview!!.visitorReviewFaceId)
            }else{
                ARouterCenter.goVisitorLookFaceActivity(detailData?.photoServiceUrl!!,0)
            }
        }
        // The arrow icon repeats the avatar's checks and navigation, so both entry points behave
        // the same.
        findViewById<ImageView>(R.id.ivGoFace).clickWithTrigger {
            if (detailData == null) return@clickWithTrigger
            if (detailData?.photoServiceUrl == ""){
                ToastUtil.shortShowCenter("该访客未录入人脸")
                return@clickWithTrigger
            }
            if (detailData?.visitorReview!!.visitorReviewStatus == 2){
                ARouterCenter.goVisitorLookFaceActivity(detailData?.photoServiceUrl!!,detailData?.visitorReview!!.visitorReviewFaceId)
            }else{
                ARouterCenter.goVisitorLookFaceActivity(detailData?.photoServiceUrl!!,0)
            }
        }
        findViewById<TextView>(R.id.tvReject)
            .clickWithTrigger {
                // Dialog type 1 is the reject confirmation. isPass is set before the request so
                // that passSuccess later shows the reject message, and status 3 is sent.
                DialogUtil.showVisitCheckDialog(this@ManageVisitorCheckDetailActivity,1,object:DialogUtil.OnVisitCheckListener{
                    override fun visitCheck() {
                        isPass = false
                        mPresenter.passVisitor(visitorReviewId,3)
                    }
                })
            }
        findViewById<TextView>(R.id.tvPass)
            .clickWithTrigger {
                // Dialog type 0 is the pass confirmation; it sets isPass to true and sends status
                // 2.
                DialogUtil.showVisitCheckDialog(this@ManageVisitorCheckDetailActivity,0,object:DialogUtil.OnVisitCheckListener{
                    override fun visitCheck() {
                        isPass = true
                        mPresenter.passVisitor(visitorReviewId,2)
                    }
                })
            }
        // Loading starts only after the handlers are attached, and taps that come before the
        // response are dropped by the detailData null checks.
        mPresenter.loadData(visitorReviewId)
    }
    /**
     * Holds the last chosen action. Each passVisitor call writes it first, and passSuccess reads
     * it.
     */
    private var isPass = false
    private var visitorReviewId: Int = 0
    /**
     * A single Dialog is reused by showAckDialog and dismissed in onDestroy.
     */
    private var dialog: Dialog? = null
    /**
     * Stays null until the first loadSuccess; the face click handlers read it.
     */
    private var detailData:ManageVisitorCheckDetailData? = null
    override fun loadSuccess(data: ManageVisitorCheckDetailData) {
        detailData = data
        findViewById<TextView>(R.id.tvName).text = data.visitorReview.visitorReviewName
        findViewById<TextView>(R.id.tvPhone).text = data.visitorReview.visitorReviewContract
        // A car count of 0 shows a fixed placeholder; otherwise the carListName value is shown
        // through its toString.
        if (data.carNums == 0){
            findViewById<TextView>(R.id.tvVisitCar).text = "无"
        }else{
            findViewById<TextView>(R.id.tvVisitCar).text = data.carListName.toString()
        }
        findViewById<TextView>(R.id.tvVisitor).text = data.visitorReview.visitorReviewPersonName
        findViewById<TextView>(R.id.tvRemark).text = data.visitorReview.visitorReviewRemark
        // With an empty photo URL no image is loaded, so the avatar keeps its layout default.
        if (data.photoServiceUrl != ""){
            GlideImageLoader.loadHead(mContext,data.photoServiceUrl,findViewById<CircleImageView>(R.id.ivMyFace))
        }
        // The status decides what is shown. Waiting shows the pass and reject buttons along with
        // the creation time. Passed and rejected hide the buttons, show the auditor, and use
        // visitorReviewCheckTime. A status outside 1 to 3 leaves all these views as they were.
        if (data.visitorReview.visitorReviewStatus == 1){
            findViewById<TextView>(R.id.tvState).text = "对方正等待审核"
            findViewById<TextView>(R.id.tvCheckPerson).visibility = View.GONE
            findViewById<TextView>(R.id.tvPersonType).visibility = View.GONE
            findViewById<ImageView>(R.id.ivState).setImageDrawable(mContext.getDrawable(R.mipmap.ic_visit_wait))
            // Date(Long) reads the value as epoch milliseconds, and SimpleDateFormat formats it in
            // the device's default time zone before the suffix is appended.
            findViewById<TextView>(R.id.tvApplyTime).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(data.visitorCreateTime))+"申请"
            findViewById<TextView>(R.id.tvReject).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
        }else if (data.visitorReview.visitorReviewStatus == 2){
            findViewById<TextView>(R.id.tvState).text = "已通过"
            findViewById<TextView>(R.id.tvReject).visibility = View.GONE
            findViewById<TextView>(R.id.tvPass).visibility = View.GONE
            findViewById<TextView>(R.id.tvCheckPerson).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPersonType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPersonType).text = "通过人"
            findViewById<TextView>(R.id.tvCheckPerson).text = data.visitorReview.visitorReviewAuditUserName
            findViewById<ImageView>(R.id.ivState).setImageDrawable(mContext.getDrawable(R.mipmap.ic_visit_pass))
            findViewById<TextView>(R.id.tvApplyTime).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(data.visitorReview.visitorReviewCheckTime))+"通过申请"
        }else if (data.visitorReview.visitorReviewStatus == 3){
            findViewById<TextView>(R.id.tvState).text = "已驳回"
            findViewById<TextView>(R.id.tvReject).visibility = View.GONE
            findViewById<TextView>(R.id.tvPass).visibility = View.GONE
            findViewById<TextView>(R.id.tvCheckPerson).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPersonType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPersonType).text = "驳回人"
            findViewById<TextView>(R.id.tvCheckPerson).text = data.visitorReview.visitorReviewAuditUserName
            findViewById<ImageView>(R.id.ivState).setImageDrawable(mContext.getDrawable(R.mipmap.ic_visit_reject))
            findViewById<TextView>(R.id.tvApplyTime).text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(data.visitorReview.visitorReviewCheckTime))+"驳回申请"
        }
        findViewById<TextView>(R.id.tvVisitTime).text = data.timeStr
        findViewById<TextView>(R.id.tvVisitCompany).text = data.companyContractName
        // A visitorReviewNum of 5 means the "more than four" bucket; any other value is shown as
        // is, so 3 becomes "3人".
        findViewById<TextView>(R.id.tvVisitNum).text =
            when (data.visitorReview.visitorReviewNum) {
                5 -> {
                    "4人以上"
                }
                else -> {
                    "${data.visitorReview.visitorReviewNum}人"
                }
            }

        // Visit type codes 1 to 4 map to fixed labels, and any other code shows "-".
        when (data.visitorReview.visitorReviewVisitType) {
            1 -> {
                findViewById<TextView>(R.id.tvVisitReason).text = "业务来访"
            }
            2 -> {
                findViewById<TextView>(R.id.tvVisitReason).text = "人员面试"
            }
            3 -> {
                findViewById<TextView>(R.id.tvVisitReason).text = "参观访问"
            }
            4 -> {
                findViewById<TextView>(R.id.tvVisitReason).text = "其他来访"
            }
            else -> {
                findViewById<TextView>(R.id.tvVisitReason).text = "-"
            }
        }
    }
    /**
     * Inflates a fresh view on each call but keeps the same Dialog. Type 0 asks to pass and sends
     * status 2, and type 1 asks to reject and sends status 3. With any other type the message
     * stays at the layout default and confirm only dismisses the dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun showAckDialog(type: Int) {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog) //定义初始化主题
        }
        //加载自定义布局
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tv_msg = view.findViewById<TextView>(R.id.tv_msg)
        val tv_sure = view.findViewById<TextView>(R.id.tv_sure)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)

        if (type == 0) {
            tv_msg.text = "是否确定通过？"
        } else if (type == 1) {
            tv_msg.text = "是否确定驳回？"
        }

        // The dialog is dismissed first, and isPass is then set before the request so that
        // passSuccess can read it.
        tv_sure.clickWithTrigger {
            dialog!!.dismiss()
            when (type) {
                0 -> {
                    isPass = true
                    mPresenter.passVisitor(visitorReviewId,2)
                }
                1 -> {
                    isPass = false
                    mPresenter.passVisitor(visitorReviewId,3)
                }
            }
        }
        tv_cancel.clickWithTrigger {
            dialog!!.dismiss()
        }

        dialog!!.setContentView(view)
        // A tap outside the dialog does not close it, but the back key does.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    /**
     * A dialog that is still showing is dismissed before the activity is destroyed, so its window
     * is not left attached to a finished activity.
     */
    override fun onDestroy() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        super.onDestroy()
    }

    /**
     * Runs after passVisitor succeeds. It shows the pass or reject toast according to isPass and
     * then closes the screen.
     */
    override fun passSuccess() {
        if (isPass){
            ToastUtil.shortShow("通过成功")
        }else{
            ToastUtil.shortShow("驳回成功")
        }
        finish()
    }
}
