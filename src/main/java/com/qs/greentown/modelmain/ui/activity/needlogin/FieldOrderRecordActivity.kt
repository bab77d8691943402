/*
 * Shows the details of one venue booking record. initData reads appId from the launching intent,
 * wires the clicks and list, then asks the presenter for details. appointmentDetailSuccess fills
 * every view and stores the response in recordData, which the click handlers read later. The
 * cancel/end button sends endAppointment with type 1 or 2 depending on the loaded appState.
 * endAppointmentSuccess then shows a toast and reloads the details, so the screen always
 * re-renders from a fresh response.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FieldOrderRecordPresenter
import com.qs.greentown.modelmain.ui.adapter.FieldExamineProcessAdapter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.FieldOrderRecordView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ApprovalRecordVOBean
import com.syrira.greentown.mvpbase.model.bean.FieldOrderRecordData
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_field_order_record.*

/**
 * 场地预约记录详情类
 */
@Route(path = "/needLogin/fieldMyRecordDetail")
class FieldOrderRecordActivity : BaseActivity<FieldOrderRecordPresenter>(), FieldOrderRecordView {

    // Latest detail response; it stays null until the first appointmentDetailSuccess call, and the
    // click handlers read its state and ids.
    var recordData: FieldOrderRecordData? = null
    // Falls back to 0 when the intent has no "appId" extra; the same id is used for both the
    // detail and end requests.
    var appId: Long=0

    // Backing list owned by this screen and given to the adapter; each load clears it first, so
    // reloads never duplicate approval steps.
    private val processList = arrayListOf<ApprovalRecordVOBean>()
    private lateinit var processAdapter: FieldExamineProcessAdapter

    override fun initPresenter() {
        mPresenter = FieldOrderRecordPresenter(mContext!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_order_record
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "预约记录详情"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger { finish() }
        appId = intent.getLongExtra("appId", 0)
        findViewById<TextView>(R.id.tvLookFace).clickWithTrigger {
            // Passes the face photo and the record id, converted to Int, to the face-view screen.
            ARouterCenter.goFieldLookFaceActivity(recordData!!.fieldFacePhoto!!, recordData!!.id!!.toInt())
        }
        findViewById<TextView>(R.id.tvCancel).clickWithTrigger {
            // The action comes from the last loaded state: appState 1 confirms a cancellation,
            // appState 7 confirms end of use, and any other state or missing data does nothing.
            if (recordData != null && recordData!!.appState == 1) {
                //取消预约
                DialogUtil.showNormalDialog2(this@FieldOrderRecordActivity, "是否确认取消？", "确认", "取消", object : DialogUtil.OnNormalDialogListener {
                    override fun leftClick() {
                        // The type argument comes back in endAppointmentSuccess, where it picks
                        // the toast text.
                        mPresenter.endAppointment(appId, 1)
                    }

                    override fun rightClick() {

                    }
                })
            } else if (recordData != null && recordData!!.appState == 7) {
                //结束使用
                DialogUtil.showNormalDialog2(this@FieldOrderRecordActivity, "是否确认已使用完毕？", "确认", "取消", object : DialogUtil.OnNormalDialogListener {
                    override fun leftClick() {
                        mPresenter.endAppointment(appId, 2)
                    }

                    override fun rightClick() {

                    }
                })
            }
        }

        val manager = LinearLayoutManager(mContext!!)
        manager.orientation = LinearLayoutManager.VERTICAL
        processAdapter = FieldExamineProcessAdapter(processList)
        processRlv.layoutManager = manager
        processRlv.adapter = processAdapter

        // Requested last, after the adapter is attached, because the success callback feeds
        // processAdapter.
        mPresenter.appointmentDetail(appId)
    }

    override fun appointmentDetailSuccess(data: FieldOrderRecordData) {
        recordData = data
        // A null or empty approval list hides the whole approval section.
        if (data.approvalRecordVOList != null && !data.approvalRecordVOList.isEmpty()) {
            //有审核过程
            approvalInformationCtl.visibility = View.VISIBLE
            processList.clear()
            processList.addAll(data!!.approvalRecordVOList)
            processAdapter.setNewData(processList)
        } else {
            //没有审核过程
            approvalInformationCtl.visibility = View.GONE
        }
        // Button visibility and label follow the same appState cases that the click listener
        // handles.
        if (data.appState == 1) {
            tvCancel.visibility = View.VISIBLE
            tvCancel.text = "取消预约"
        } else if (data.appState == 7) {
            tvCancel.visibility = View.VISIBLE
            tvCancel.text = "结束使用"
        } else {
            tvCancel.visibility = View.GONE
        }

        // fieldType 1 hides the face-photo row and type 2 shows it. Other values leave the views
        // as the layout or an earlier load set them.
        if (data!!.fieldType == 1) {
            lineView7.visibility = View.INVISIBLE
            tvLookFaceText.visibility = View.GONE
            tvLookFace.visibility = View.GONE
        } else if (data.fieldType == 2) {
            lineView7.visibility = View.VISIBLE
            tvLookFaceText.visibility = View.VISIBLE
            tvLookFace.visibility = View.VISIBLE
        }
        tvOrderStatus.text = data.appStateShow
        tvFieldName.text = data.fieldName

        // Builds the date followed by one slot per line. For example, slots 09:00-10:00 and
        // 10:00-11:00 give "date 09:00-10:00\n10:00-11:00", and deleteCharAt drops the trailing
        // newline. With no slots it drops the space after the date instead.
        val buffer = StringBuffer()
        buffer.append(data.currentDate + " ")
        data.appHourIntervalVOList.forEach {
            buffer.append(it.appStartTime + "-" + it.appEndTime + "\n")
        }
        tvOrderTime.text = buffer.deleteCharAt(buffer.length - 1).toString()
        tvMoney.text = data.appTotalPrice.toString()
        // A null or empty tag name shows the fallback text instead.
        if (data.appAppointmentServiceTagName != null && data.appAppointmentServiceTagName != "") {
            tvValueAddedServices.text = data.appAppointmentServiceTagName
        } else {
            tvValueAddedServices.text = "无增值服务"
        }
        if (data.appRemark == "") {
            tvRemark.text = "无备注信息"

        } else {
            tvRemark.text = data.appRemark
        }

    }

    override fun endAppointmentSuccess(type: Int) {
        if (type == 1) {
            ToastUtil.shortShowCenter("取消成功")
        } else if (type == 2) {
            ToastUtil.shortShowCenter("结束成功")
        }
        // Reloads after either type, so the status text and button reflect the updated state.
        mPresenter.appointmentDetail(appId)
    }

}
