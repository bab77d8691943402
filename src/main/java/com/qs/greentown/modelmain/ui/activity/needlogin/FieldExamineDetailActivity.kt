/*
 * Shows one field appointment record and lets the user pass or reject it. initData reads appId and
 * appMrId from the intent, wires the clicks and both lists, then asks the presenter for the
 * record. The presenter answers through appointmentDetailSuccess, which fills the lists and texts
 * and shows the opinion box and buttons only for records not yet audited. Pass and reject send a
 * status code with the typed opinion, and updateAppointmentSuccess closes the screen with result
 * 456. showErrorMsg either sends the user to login or closes the screen when the record was
 * already approved.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.FieldExamineDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.FieldExamineDetailTimeAdapter
import com.qs.greentown.modelmain.ui.adapter.FieldExamineProcessAdapter
import com.qs.greentown.modelmain.util.EditTextLengthFilterUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.FieldExamineDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ApprovalRecordVOBean
import com.syrira.greentown.mvpbase.model.bean.FieldOrderRecordData
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import com.syrira.greentown.mvpbase.utils.BaseUtils
import com.syrira.greentown.mvpbase.utils.ToastUtil

/**
 * Route path under which ARouter opens this screen; callers must also put the appId and appMrId
 * extras.
 */
@Route(path = "/needLogin/fieldExamineDetail")
class FieldExamineDetailActivity:BaseActivity<FieldExamineDetailPresenter>(),FieldExamineDetailView {
    /**
     * Filled only from the intent in initData and reused unchanged by the pass and reject
     * requests.
     */
    private var appId: Long = 0
    private var appMrId: Long = 0
    /**
     * The adapter is built on this same list object, so later updates clear and refill it instead
     * of assigning a new list.
     */
    private var timeList = arrayListOf<FieldSelectItem>()
    private lateinit var timeAdapter:FieldExamineDetailTimeAdapter
    //预约审批
    private lateinit var processAdapter: FieldExamineProcessAdapter
    /**
     * Same single-instance rule as timeList; it is only refilled when the detail has approval
     * records.
     */
    private val processList = arrayListOf<ApprovalRecordVOBean>()
    override fun initPresenter() {
        mPresenter = FieldExamineDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
      return  R.layout.activity_field_examine_detail
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "预约记录详情"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        //取传来的预约id
        appId = intent.getLongExtra("appId",0)
        // A missing extra gives 0, and that 0 is still sent to the presenter.
        appMrId = intent.getLongExtra("appMrId",0)

        //审批意见输入框过滤
        findViewById<EditText>(R.id.etApprovalOpinion).filters = arrayOf<InputFilter>(EditTextLengthFilterUtil(100))

        //拨打电话
        findViewById<TextView>(R.id.tvPhone).clickWithTrigger {
            BaseUtils.Call(findViewById<TextView>(R.id.tvPhone).text.toString(),this)
        }

        //驳回审核
        findViewById<TextView>(R.id.tvReject).clickWithTrigger {
             // The check uses the trimmed text, so whitespace alone is refused, but the untrimmed
             // text is what gets sent, e.g. "  ok " goes out with its spaces.
             if (findViewById<EditText>(R.id.etApprovalOpinion).text.toString().trim() == ""){
                 ToastUtil.shortShowCenter("请填写审批意见")

             }else{
                 // Status 3 is sent for reject; the pass button below sends 2 with the same ids
                 // and opinion.
                 mPresenter.updateAppointment(appId, appMrId, 3, findViewById<EditText>(R.id.etApprovalOpinion).text.toString())
            }
        }

        //通过审核
        findViewById<TextView>(R.id.tvPass).clickWithTrigger {
          if (findViewById<EditText>(R.id.etApprovalOpinion).text.toString().trim() == ""){
              ToastUtil.shortShowCenter("请填写审批意见")

          }else{
              mPresenter.updateAppointment(appId, appMrId, 2, findViewById<EditText>(R.id.etApprovalOpinion).text.toString())
          }
        }

        // Time slots are laid out three per row.
        findViewById<RecyclerView>(R.id.timeRlv).layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        timeAdapter = FieldExamineDetailTimeAdapter(timeList)
        findViewById<RecyclerView>(R.id.timeRlv).adapter = timeAdapter

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        processAdapter = FieldExamineProcessAdapter(processList)
        findViewById<RecyclerView>(R.id.processRlv).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.processRlv).adapter = processAdapter

        //请求预约记录详情
        mPresenter.appointmentDetail(appId)
    }

    @SuppressLint("SetTextI18n")
    override fun appointmentDetailSuccess(data:FieldOrderRecordData) {
       // Clearing and refilling keeps timeList the same object the adapter was created with.
       timeList.clear()
        timeList.addAll(data.appHourIntervalVOList)
        timeAdapter.setNewData(timeList)
        //取审批信息列表判断要不要展示
        if (data.approvalRecordVOList != null && data.approvalRecordVOList.isNotEmpty()){
            findViewById<ConstraintLayout>(R.id.approvalInformationCtl).visibility = View.VISIBLE
            processList.clear()
            processList.addAll(data.approvalRecordVOList)
            processAdapter.setNewData(processList)
        }else{
            findViewById<ConstraintLayout>(R.id.approvalInformationCtl).visibility = View.GONE
        }
        // Only appIsAudit 0 shows the opinion input and buttons; any other value hides both.
        if (data.appIsAudit == 0){
            findViewById<ConstraintLayout>(R.id.approvalOpinionCtl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btnLl).visibility = View.VISIBLE
        }else{
            findViewById<ConstraintLayout>(R.id.approvalOpinionCtl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.btnLl).visibility = View.GONE
        }
        //预约人
        findViewById<TextView>(R.id.tvOrderName).text = data.appName
        //预约手机号
        findViewById<TextView>(R.id.tvPhone).text = data.appMobile
        //公司名称
        findViewById<TextView>(R.id.tvCompanyName).text = data.companyName
        //场地名称
        findViewById<TextView>(R.id.tvPlaceName).text = data.fieldName
        //预约时间
        findViewById<TextView>(R.id.tvDate).text = data.currentDate
        //预约金额
        val price = data.appTotalPrice.toString() + " 元"
        // Both spans cover only the last character, the unit: for a 5-character text such as "120
        // 元" the range is 4 to 5, so only "元" is shrunk to 12dp and greyed.
        val mColorSpan = SpannableStringBuilder(price)
        mColorSpan.setSpan(AbsoluteSizeSpan(ParkUtils.dip2px(this,  12f )),
            price.length-1, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mColorSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.FF686868)),
            price.length-1, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvMoney).text = mColorSpan


        // A null or empty tag name falls back to the no-service text; the remark below follows the
        // same rule.
        if (data.appAppointmentServiceTagName != null && data.appAppointmentServiceTagName != ""){
            findViewById<TextView>(R.id.tvValueAddedServices).text = data.appAppointmentServiceTagName
        }else{
            findViewById<TextView>(R.id.tvValueAddedServices).text = "无增值服务"
        }
        if (data.appRemark != null && data.appRemark != ""){
        findViewById<TextView>(R.id.tvRemarkContent).text = data.appRemark
        }else{
            findViewById<TextView>(R.id.tvRemarkContent).text = "无备注信息"
        }
    }

    override fun updateAppointmentSuccess() {
        // The same 456 code is set when showErrorMsg sees the already-approved message, so the
        // caller gets one result for both outcomes.
        setResult(456)
        finish()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        ToastUtil.shortShowCenter(msg)
        // Code 2 clears data through BaseUtils.clean and opens the login route; other codes only
        // close the screen on that exact already-approved message, otherwise the toast is all the
        // user gets.
        if (code == 2) {
            BaseUtils.clean()
            ARouter.getInstance().build("/login/login").navigation()
            finish()
        }else{
            if (msg == "该预约已被审批"){
                setResult(456)
                finish()
            }
        }
    }
}
