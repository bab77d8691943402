/*
 * Shows one service work order to the staff member handling it, and lets them reassign it, add a
 * charge bill or confirm it as finished. initData reads odId from the intent and wires the buttons
 * once. onResume asks the presenter to load the order every time the screen comes to the front,
 * and the presenter's loadSuccess callback stores the result in mDetailData and sets up the views
 * by status, priority, bills and images. The button handlers read mDetailData when tapped, so they
 * depend on loadSuccess having run at least once before.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.OrderHandleDetail1Presenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleResultAdapter
import com.qs.greentown.modelmain.ui.adapter.ServiceDestBillAdapter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.OrderHandleDetail1View
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail1Data
import com.syrira.greentown.mvpbase.model.bean.OrderHandleEmployee
import com.syrira.greentown.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_order_handle_detail1.*

@Route(path = "/needLogin/orderHandleDetail1")
class OrderHandleDetail1Activity : BaseActivity<OrderHandleDetail1Presenter>(), OrderHandleDetail1View {
    // Latest order returned by the presenter, replaced on every loadSuccess; the assign and
    // confirm handlers read their fields from it at tap time.
    private lateinit var mDetailData: OrderHandleDetail1Data
    // Order id taken from the "odId" intent extra (0 when the extra is absent), sent to the
    // presenter and passed on to the assign, add-bill and result screens.
    private var odId = 0
    // Sent with odId as the "opId" extra when opening the add-bill screen.
    private var opId = 0
    // Backing list for the handler/result adapter; the same instance is cleared and refilled on
    // each load rather than replaced.
    private val mResultList: MutableList<OrderHandleEmployee> = ArrayList()
    private lateinit var mResultAdapter: OrderHandleResultAdapter

    override fun initPresenter() {
        mPresenter = OrderHandleDetail1Presenter(mContext)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_order_handle_detail1
    }

    // Handlers read odId and mDetailData when clicked, not when registered, so they always use the
    // values from the latest load.
    override fun initData() {
        tv_title.text = "工单详情"
        iv_back.clickWithTrigger() {
            finish()
        }
        odId = intent.getIntExtra("odId", 0)
        tv_assign_new.clickWithTrigger() {
            ARouterCenter.goOrderAssignActivity(odId, mDetailData.odDepartmentId, mDetailData.staffList)
        }

        tvAddBill.clickWithTrigger {
            ARouter.getInstance().build("/needLogin/orderAddBill").withInt("opId", opId).withInt("odId", odId).navigation()
        }
        // Confirming a chargeable order (isFee 1) has three outcomes: no bills yet asks whether to
        // add one or finish without charge, bills with isUnFinish 1 blocks with a notice,
        // otherwise it opens the result screen with true; a non-chargeable order goes straight
        // there with false.
        tv_ack_finished.clickWithTrigger {

            if (mDetailData.isFee == 1) {
                if (mDetailData.billChargeList.isEmpty()) {
                    // Left button opens the add-bill screen; right button finishes without a bill,
                    // passing false as the last argument.
                    DialogUtil.showNormalDialog(this@OrderHandleDetail1Activity, "当前服务为收费服务，您暂未添加\n收费单，是否直接确认处理完成？", "添加收费单", "无需收费，完成", object : DialogUtil.OnNormalDialogListener {
                        override fun leftClick() {
                            ARouter.getInstance().build("/needLogin/orderAddBill").withInt("opId", opId).withInt("odId", odId).navigation()
                        }

                        override fun rightClick() {
                            ARouterCenter.goOrderHandleResultActivity(1, odId, mDetailData.isFee, false)
                        }

                    })
                    // Returning from the lambda stops here, so the unconfirmed-bill check and the
                    // navigation below are skipped.
                    return@clickWithTrigger
                }

                if (mDetailData.isUnFinish == 1) {
                    // Both listeners do nothing, so this dialog only informs and the order stays
                    // unconfirmed.
                    DialogUtil.showNormalDialog(this@OrderHandleDetail1Activity, "客户尚未确认收费单，暂无法确认\n完成工单", "关闭", "", object : DialogUtil.OnNormalDialogListener {
                        override fun leftClick() {
                        }

                        override fun rightClick() {
                        }

                    })
                    return@clickWithTrigger
                }

                // True is passed only on this path: a chargeable order that has bills and whose
                // isUnFinish is not 1.
                ARouterCenter.goOrderHandleResultActivity(1, odId, mDetailData.isFee, true)

            } else {
                ARouterCenter.goOrderHandleResultActivity(1, odId, mDetailData.isFee, false)
            }
        }
        tv_assign.clickWithTrigger() {
            ARouterCenter.goOrderAssignActivity(odId, mDetailData.odDepartmentId, mDetailData.staffList)
        }
    }

    // Reloading on each resume shows changes made on the assign, bill and result screens when the
    // user comes back.
    override fun onResume() {
        super.onResume()
        mPresenter.loadData(odId)
    }

    override fun loadSuccess(data: OrderHandleDetail1Data) {
        mDetailData = data
        // An empty bill list hides the whole bill section; otherwise showBillMsg fills it.
        if (data.billChargeList.isEmpty()) {
            billMsgCtl.visibility = View.GONE
        } else {
            showBillMsg(data)
        }
        // Statuses 1 to 5 each set every status view; any other value leaves the views as the
        // layout or the previous load left them.
        when (data.odStatus) {
            1 -> {
                ll_bottom.visibility = View.VISIBLE
                // In status 1, mode 2 gets the same button layout as status 2 (only reassign), and
                // any other mode gets the layout of status 3 (confirm and reassign).
                if (data.odDistributionMode == 2) {
                    iv_state.setImageResource(R.mipmap.order_wait)
                    tv_state.text = "等待接单"
                    tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                    if (data.employeeList.isNotEmpty()){
                        cl_result.visibility=View.VISIBLE
                        tv_result_title.text="处理人"

                    }else{
                        cl_result.visibility=View.GONE
                    }
                    tv_assign_new.visibility = View.VISIBLE
                    tv_ack_finished.visibility = View.GONE
                    tv_assign.visibility = View.GONE
                    // The add-bill button shows only when isFee is 1 and isAdminAdd is 2. Its
                    // divider is view3 in this layout and view2 in the confirm layouts below.
                    if (data.isFee == 1 && data.isAdminAdd == 2) {
                        tvAddBill.visibility = View.VISIBLE
                        view3.visibility = View.VISIBLE
                    } else {
                        tvAddBill.visibility = View.GONE
                        view3.visibility = View.GONE
                    }
                    view1.visibility = View.VISIBLE
                    view2.visibility = View.VISIBLE
                    view4.visibility = View.GONE
                    view5.visibility = View.GONE
                } else {
                    iv_state.setImageResource(R.drawable.order_unhandle)
                    tv_state.text = "服务工单已派发给您"
                    tv_state.setTextColor(resources.getColor(R.color.FF333333))
                    cl_result.visibility = View.GONE
                    tv_assign_new.visibility = View.GONE
                    tv_ack_finished.visibility = View.VISIBLE
                    tv_assign.visibility = View.VISIBLE
                    if (data.isFee == 1 && data.isAdminAdd == 2) {
                        tvAddBill.visibility = View.VISIBLE
                        view2.visibility = View.VISIBLE
                    } else {
                        tvAddBill.visibility = View.GONE
                        view2.visibility = View.GONE
                    }

                    view1.visibility = View.GONE
                    view3.visibility = View.VISIBLE
                    view4.visibility = View.VISIBLE
                    view5.visibility = View.VISIBLE
                }
            }
            2 -> {
                iv_state.setImageResource(R.drawable.order_handling)
                tv_state.text = "工单处理中"
                tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                cl_result.visibility = View.VISIBLE
                tv_result_title.text = "处理人"
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.GONE
                tv_assign.visibility = View.GONE
                if (data.isFee == 1 && data.isAdminAdd == 2) {
                    tvAddBill.visibility = View.VISIBLE
                    view3.visibility = View.VISIBLE
                } else {
                    tvAddBill.visibility = View.GONE
                    view3.visibility = View.GONE
                }
                view1.visibility = View.VISIBLE
                view2.visibility = View.VISIBLE
                view4.visibility = View.GONE
                view5.visibility = View.GONE
            }
            3 -> {
                iv_state.setImageResource(R.drawable.order_wait_ack)
                tv_state.text = "工单待确认"
                tv_state.setTextColor(resources.getColor(R.color.FFFF9A2E))
                cl_result.visibility = View.VISIBLE
                tv_result_title.text = "处理反馈"
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tv_ack_finished.visibility = View.VISIBLE
                tv_assign.visibility = View.VISIBLE
                if (data.isFee == 1 && data.isAdminAdd == 2) {
                    tvAddBill.visibility = View.VISIBLE
                    view2.visibility = View.VISIBLE
                } else {
                    tvAddBill.visibility = View.GONE
                    view2.visibility = View.GONE
                }

                view1.visibility = View.GONE
                view3.visibility = View.VISIBLE
                view4.visibility = View.VISIBLE
                view5.visibility = View.VISIBLE
            }
            // Finished and cancelled orders hide the whole bottom bar, so add-bill and the
            // dividers are not touched.
            4 -> {
                iv_state.setImageResource(R.drawable.order_finished)
                tv_state.text = "工单已处理完成"
                tv_state.setTextColor(resources.getColor(R.color.FF00B319))
                cl_result.visibility = View.VISIBLE
                tv_result_title.text = "处理结果"
                ll_bottom.visibility = View.GONE
                tv_assign_new.visibility = View.GONE
                tv_ack_finished.visibility = View.GONE
                tv_assign.visibility = View.GONE
            }
            5 -> {
                iv_state.setImageResource(R.mipmap.order_cancel)
                tv_state.text = "工单已被取消"
                tv_state.setTextColor(resources.getColor(R.color.FFFF2E2E))
                cl_result.visibility = View.GONE
                ll_bottom.visibility = View.GONE
                tv_assign_new.visibility = View.GONE
                tv_ack_finished.visibility = View.GONE
                tv_assign.visibility = View.GONE
                tvCancelReason.visibility = View.VISIBLE
                // The cancel reason comes from odFeedback, rendered as HTML with one colour for
                // the label and another for the text.
                val cancelRea = "<font color='#333333'>取消原因：</font><font color='#777777'>${data.odFeedback}</font>"
                tvCancelReason.text = Html.fromHtml(cancelRea)
            }
        }
        tv_time.text = DateUtils.getYearMonthDayHourMinute(data.odUpdateTime)
        // "优先级：" is 4 characters, so each span starts at index 4 and covers just the level word:
        // end 5 for one-character levels, 6 for "紧急" and 8 for "非常紧急". Any other priority keeps
        // the previous text.
        when (data.odPriority) {
            1 -> {
                tv_priority.text = "优先级：低"
                val style = tv_priority.text
                val spannableBuilder = SpannableStringBuilder(style)
                spannableBuilder.setSpan(ForegroundColorSpan(Color.RED), 4, 5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = spannableBuilder
            }
            2 -> {
                tv_priority.text = "优先级：中"
                val style = tv_priority.text
                val spannableBuilder = SpannableStringBuilder(style)
                spannableBuilder.setSpan(ForegroundColorSpan(Color.RED), 4, 5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = spannableBuilder
            }
            3 -> {
                tv_priority.text = "优先级：高"
                val style = tv_priority.text
                val spannableBuilder = SpannableStringBuilder(style)
                spannableBuilder.setSpan(ForegroundColorSpan(Color.RED), 4, 5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = spannableBuilder

            }
            4 -> {
                tv_priority.text = "优先级：紧急"
                val style = tv_priority.text
                val spannableBuilder = SpannableStringBuilder(style)
                spannableBuilder.setSpan(ForegroundColorSpan(Color.RED), 4, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = spannableBuilder
            }
            5 -> {
                tv_priority.text = "优先级：非常紧急"
                val style = tv_priority.text
                val spannableBuilder = SpannableStringBuilder(style)
                spannableBuilder.setSpan(ForegroundColorSpan(Color.RED), 4, 8, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_priority.text = spannableBuilder
            }
        }
        // Null or empty remarks are shown as "无".
        tv_remarks.text = "工单备注：${data.odRemarks.isNullOrEmpty().let { if (it) "无" else data.odRemarks }}"
        mResultList.clear()
        mResultList.addAll(data.employeeList)
        // A new adapter is built on every load because it also takes data.distribute, which can
        // change between loads.
        mResultAdapter = OrderHandleResultAdapter(mResultList, data.distribute)
        rv_result.adapter = mResultAdapter
        tv_contact_company.text = data.osCompanyName
        tv_contact_name.text = data.osUserName
        tv_contact_position.text = data.osCompanyAddress
        // Re-registered on each load so the call uses the phone number from the latest data.
        iv_contact_call.clickWithTrigger() {
            BaseUtils.Call(data.osUserPhone, mContext)
        }
        tv_customer_requirements_des.text = data.osDescription
        // osImgUrl is a comma-separated list shown in a three-column staggered grid; "a.jpg,b.jpg"
        // gives two items. When it is null or empty, the list's visibility is left unchanged.
        data.osImgUrl?.let {
            if (it.isNotEmpty()) {
                rv_customer_requirements_img.visibility = View.VISIBLE
                val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                rv_customer_requirements_img.layoutManager = manager
                val adapter = OrderHandleImgAdapter(it.split(","))
                rv_customer_requirements_img.adapter = adapter
            }
        }
    }

    // Fills the bill list; called only when billChargeList is non-empty.
    private fun showBillMsg(data: OrderHandleDetail1Data) {
        billMsgCtl.visibility = View.VISIBLE
        val adapter = ServiceDestBillAdapter(data.billChargeList)
        // The clicked position indexes the billChargeList captured from this load. Its id is sent
        // as a long together with totalPrice, and isShowConfirm false opens the detail screen
        // without its confirm action.
        adapter.adapterClickWithTrigger {
            ARouter.getInstance().build("/main/propertyServiceBillDetail")
                    .withLong("id", data.billChargeList[it].id.toLong())
                    .withDouble("totalPrice", data.billChargeList[it].totalPrice)
                    .withBoolean("isShowConfirm", false)
                    .navigation()
        }
        billMsgRlv.adapter = adapter
    }
}
