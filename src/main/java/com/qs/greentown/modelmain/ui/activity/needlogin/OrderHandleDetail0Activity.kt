/*
 * Shows one work order's details to the handler and drives the actions the handler can take on it.
 * Each onResume asks the presenter for the order: by department detail (odId) when the screen was
 * opened from the order pool, otherwise by opId. The loaded data comes back through loadSuccess,
 * which stores it in mDetailData and sets the visible sections and button labels from opStatus.
 * The click handlers set up in initData then read mDetailData and the current button label to
 * choose between accepting the order, adding a bill, or opening the result screen. Accepting
 * clears odId and isPool, so later reloads go by opId.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.OrderHandleDetail0Presenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.greentown.modelmain.ui.adapter.ServiceDestBillAdapter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.OrderHandleDetail0View
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail0Data
import com.syrira.greentown.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_order_handle_detail0.*

/**
 *   页面描述：订单处理详情
 **/
@Route(path = "/needLogin/orderHandleDetail0")
class OrderHandleDetail0Activity : BaseActivity<OrderHandleDetail0Presenter>(), OrderHandleDetail0View {
    override fun initPresenter() {
        mPresenter = OrderHandleDetail0Presenter(mContext)
    }

    // Assigned only in loadSuccess; the finish button checks isInitialized before reading it.
    private lateinit var mDetailData: OrderHandleDetail0Data
    // Passed to the add-bill route and to confirmOrder, and used for the pool load; it is set to 0
    // once an order is accepted.
    private var odId = 0
    // Starts as the intent extra and is replaced by the server's opId on every loadSuccess, so
    // later navigation uses the loaded order's id.
    private var opId = 0
    // Chooses which presenter load onResume runs; confirmOrderSuccess sets it back to false.
    private var isPool = false//是否从订单池过来的

    override fun getLayoutId(): Int = R.layout.activity_order_handle_detail0
    override fun initData() {
        iv_back.clickWithTrigger { finish() }
        val title = tv_title
        title.text = "工单详情"

        // Missing extras default to 0 and false, so a launch without them loads with id 0.
        opId = intent.getIntExtra("opId", 0)
        odId = intent.getIntExtra("odId", 0)
        isPool = intent.getBooleanExtra("isPool", false)

        tvAddBill.clickWithTrigger {
            ARouter.getInstance()
                    .build("/needLogin/orderAddBill")
                    .withInt("opId", opId)
                    .withInt("odId", odId)
                    .navigation()
        }

        // The branch depends on isFee and on the label that loadSuccess wrote: "确认接单" for status 0
        // and "确认处理完成" for status 1. The comparisons must match those strings exactly, or a click
        // does nothing.
        tv_ack_finished.clickWithTrigger {
            // mDetailData is only assigned in loadSuccess, so a click before the first load has
            // returned does nothing.
            if (!::mDetailData.isInitialized) return@clickWithTrigger
            if (mDetailData.isFee == 1) {//收费服务

                if (tv_ack_finished.text == "确认处理完成") {
                    //没有填写收费单或已填写
                    if (mDetailData.billChargeList.isEmpty()) {
                        // This is a paid service with no bill yet. The left button opens the
                        // add-bill screen, and the right button finishes without a charge.
                        DialogUtil.showNormalDialog(this, "当前服务为收费服务，您暂未添加\n收费单，是否直接确认处理完成？",
                                "添加收费单", "无需收费，完成", object : DialogUtil.OnNormalDialogListener {
                            override fun leftClick() {
                                ARouter.getInstance()
                                        .build("/needLogin/orderAddBill")
                                        .withInt("opId", opId)
                                        .withInt("odId", odId)
                                        .navigation()
                            }

                            override fun rightClick() {
                                // The last argument is false here and for free services, and true
                                // only when bills exist and the customer has confirmed them.
                                ARouterCenter.goOrderHandleResultActivity(
                                        0,
                                        opId,
                                        mDetailData.isFee,
                                        false)
                            }

                        })
                    } else {
                        //判断客户是否已确认账单
                        if (mDetailData.isUnFinish == 1) {
                            // Both listeners are empty, so this dialog only informs the handler;
                            // the order stays unfinished while isUnFinish is 1.
                            DialogUtil.showNormalDialog(
                                    this,
                                    "客户尚未确认收费单，暂无法确认\n完成工单",
                                    "关闭",
                                    "",
                                    object : DialogUtil.OnNormalDialogListener {
                                        override fun leftClick() {
                                        }

                                        override fun rightClick() {
                                        }
                                    })
                        } else {
                            //已填写，客户已确认
                            ARouterCenter.goOrderHandleResultActivity(
                                    0,
                                    opId,
                                    mDetailData.isFee,
                                    true)
                        }
                    }
                } else if (tv_ack_finished.text == "确认接单") {
                    // On success, the view callback confirmOrderSuccess reloads the order.
                    mPresenter.confirmOrder(odId, sharedPref.userId)
                }

            } else {//免费服务
                if (tv_ack_finished.text == "确认处理完成") {
                    ARouterCenter.goOrderHandleResultActivity(
                            0,
                            opId,
                            mDetailData.isFee,
                            false)
                } else if (tv_ack_finished.text == "确认接单") {
                    mPresenter.confirmOrder(odId, sharedPref.userId)
                }
            }
        }

        // Only the left button ("确认") acts: it opens the situation-description screen with opId
        // widened to Long.
        tvUnableToDeal.clickWithTrigger {
            DialogUtil.showNormalDialog2(this, "是否确认无法处理此条工单，如确认无法处理则需要简要描述原因",
                    "确认", "取消", object : DialogUtil.OnNormalDialogListener {
                override fun leftClick() {
                    ARouter.getInstance()
                            .build("/needLogin/orderSituationDescription")
                            .withLong("opId", opId.toLong())
                            .navigation()
                }

                override fun rightClick() {
                }
            })
        }
    }

    // Runs every time the activity resumes, so returning from the add-bill, result or description
    // screens reloads the order and refreshes its status.
    override fun onResume() {
        super.onResume()
        if (isPool) {
            mPresenter.orderDepartmentDetail(odId)
        } else {
            mPresenter.loadData(opId)
        }
    }


    // Each branch sets the visibility of every action button it needs, because a reload can move
    // the order to a new status. An opStatus outside 0–4 leaves the state views as they were.
    override fun loadSuccess(data: OrderHandleDetail0Data) {
        // Keeps opId in step with the loaded order, which matters after a pool load or a
        // confirmOrderSuccess reload.
        this.opId = data.opId
        mDetailData = data
        when (data.opStatus) {
            0 -> {//待处理
                iv_state.setImageResource(R.mipmap.order_wait)
                tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                tv_state.text = "等待接单"

                cl_result.visibility = View.GONE
                cl_contact.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.VISIBLE
                tv_ack_finished.text = "确认接单"
                tvAddBill.visibility = View.GONE
                tvUnableToDeal.visibility = View.GONE
            }
            1 -> {//处理中
                iv_state.setImageResource(R.drawable.order_handling)
                tv_state.setTextColor(resources.getColor(R.color.FF2E73FF))
                tv_state.text = "工单处理中"
                cl_result.visibility = View.GONE
                cl_contact.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.VISIBLE
                tv_ack_finished.text = "确认处理完成"

                //收费单相关业务
                if (data.billChargeList.isEmpty()) {//未填收费单
                    // Without bills, the handler may still declare the order unprocessable; the
                    // add-bill button appears only for paid services (isFee 1).
                    tvUnableToDeal.visibility = View.VISIBLE
                    billMsgCtl.visibility = View.GONE
                    if (data.isFee == 1)//收费服务
                        tvAddBill.visibility = View.VISIBLE
                    else
                        tvAddBill.visibility = View.GONE
                } else {
                    // Once a bill exists, neither adding another bill nor giving up is offered
                    // from this screen.
                    tvUnableToDeal.visibility = View.GONE
                    tvAddBill.visibility = View.GONE
                    //已填收费单
                    showBillMsg(data)
                }
            }
            2 -> {//已处理
                iv_state.setImageResource(R.drawable.order_finished)
                tv_state.setTextColor(resources.getColor(R.color.FF00B319))
                tv_state.text = "工单已处理完成"
                cl_result.visibility = View.VISIBLE
                // A null or empty feedback leaves tv_result_des with its previous text.
                if (!data.opFeedback.isNullOrEmpty()) {
                    tv_result_des.text = data.opFeedback
                }
                cl_contact.visibility = View.GONE
                tv_ack_finished.visibility = View.GONE
                tvAddBill.visibility = View.GONE
                tvUnableToDeal.visibility = View.GONE

                //显示该订单收费单
                if (data.billChargeList.isEmpty()) {//未填收费单
                    billMsgCtl.visibility = View.GONE
                } else {
                    //已填收费单
                    showBillMsg(data)
                }

                // The image URLs are comma-separated. For example, "a.jpg,b.jpg" gives two cells
                // in a three-column staggered grid.
                if (!data.opImgUsrl.isNullOrEmpty()) {
                    rv_result_img.visibility = View.VISIBLE

                    val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                    val strings = data.opImgUsrl.split(",")
                    val adapter = OrderHandleImgAdapter(strings)
                    rv_result_img.layoutManager = layoutManager
                    rv_result_img.adapter = adapter
                }
            }
            3 -> {//已取消
                iv_state.setImageResource(R.mipmap.order_cancel)
                tv_state.setTextColor(resources.getColor(R.color.FFFF2E2E))
                tv_state.text = "工单已被取消"

                cl_result.visibility = View.GONE
                cl_contact.visibility = View.VISIBLE
                tv_ack_finished.visibility = View.GONE
                tvUnableToDeal.visibility = View.GONE
                tvAddBill.visibility = View.GONE
                tvCancelReason.visibility = View.VISIBLE
                // The label and the feedback are wrapped in separate font tags, so they show in
                // two colours; opFeedback is inserted as is.
                val stringFormat = "<font color='#333333'>取消原因：</font><font color='#777777'>" + data.opFeedback + "</font>"
                tvCancelReason.text = Html.fromHtml(stringFormat)
            }
            4 -> {//已关闭
                iv_state.setImageResource(R.mipmap.order_close)
                tv_state.setTextColor(resources.getColor(R.color.FF777777))
                tv_state.text = "工单已关闭"

                cl_result.visibility = View.VISIBLE
                // For closed orders, the result section shows the shutdown reason in place of
                // feedback.
                tv_result_des.text = data.opShutDownReason
                cl_contact.visibility = View.GONE
                tv_ack_finished.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                tvAddBill.visibility = View.GONE
                tvUnableToDeal.visibility = View.GONE

                // Same comma-split grid as the processed case, but filled from the shutdown
                // images.
                if (!data.opShutDownImg.isNullOrEmpty()) {
                    rv_result_img.visibility = View.VISIBLE

                    val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                    val strings = data.opShutDownImg.split(",")
                    val adapter = OrderHandleImgAdapter(strings)
                    rv_result_img.layoutManager = layoutManager
                    rv_result_img.adapter = adapter
                }
            }
        }

        // Only the creation time is shown, formatted to year through minute.
        tv_time.text = DateUtils.getYearMonthDayHourMinute(data.opCreateTime)

        // The prefix "优先级：" is four characters, so the level text starts at index 4. The red span
        // ends at 5 for one-character levels, at 6 for "紧急" and at 8 for "非常紧急". Priorities
        // outside 1–5 leave tv_priority unchanged.
        when (data.odPriority) {
            1 -> {
                tv_priority.text = "优先级：低"
                val builder = SpannableStringBuilder(tv_priority.text)
                builder.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tv_priority.text = builder
            }
            2 -> {
                tv_priority.text = "优先级：中"
                val builder = SpannableStringBuilder(tv_priority.text)
                builder.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tv_priority.text = builder
            }
            3 -> {
                tv_priority.text = "优先级：高"
                val builder = SpannableStringBuilder(tv_priority.text)
                builder.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tv_priority.text = builder
            }
            4 -> {
                tv_priority.text = "优先级：紧急"
                val builder = SpannableStringBuilder(tv_priority.text)
                builder.setSpan(ForegroundColorSpan(Color.RED), 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tv_priority.text = builder
            }
            5 -> {
                tv_priority.text = "优先级：非常紧急"
                val builder = SpannableStringBuilder(tv_priority.text)
                builder.setSpan(ForegroundColorSpan(Color.RED), 4, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tv_priority.text = builder
            }
        }
        // An empty remark shows as "无", so the label never ends bare.
        tv_remarks.text = "工单备注：${if (data.odRemarks.isEmpty()) "无" else data.odRemarks}"
        tv_contact_company.text = data.osCompanyName
        tv_contact_name.text = data.osUserName
        tv_contact_position.text = data.osCompanyAddress

        // The listener is set again on every load, so the call button always dials the phone
        // number of the latest data.
        iv_contact_call.clickWithTrigger { BaseUtils.Call(data.osUserPhone, mContext) }
        tv_customer_requirements_des.text = data.osDescription

        // Customer request images use the same three-column grid as the result images; without
        // URLs, the list's visibility is not touched.
        if (!data.osImgUrl.isNullOrEmpty()) {
            rv_customer_requirements_img.visibility = View.VISIBLE

            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            val strings = data.osImgUrl.split(",")
            val adapter = OrderHandleImgAdapter(strings)
            rv_customer_requirements_img.layoutManager = layoutManager
            rv_customer_requirements_img.adapter = adapter
        }
    }

    // Here data is an opId, and loadData uses it directly. Clearing odId and isPool makes later
    // onResume calls use loadData(opId), which the following loadSuccess updates from data.opId.
    override fun confirmOrderSuccess(data: Int) {
        this.odId = 0
        this.isPool = false
        mPresenter.loadData(data)
    }

    // Shared by the processing and processed states to show the charge bills attached to the
    // order.
    private fun showBillMsg(data: OrderHandleDetail0Data) {
        billMsgCtl.visibility = View.VISIBLE
        val adapter = ServiceDestBillAdapter(data.billChargeList)
        // The position indexes the billChargeList of the same data that built the adapter. The
        // detail opens with isShowConfirm false, so the handler only views the bill.
        adapter.adapterClickWithTrigger { position ->
            ARouter.getInstance().build("/main/propertyServiceBillDetail")
                    .withLong("id", data.billChargeList[position].id.toLong())
                    .withDouble("totalPrice", data.billChargeList[position].totalPrice)
                    .withBoolean("isShowConfirm", false)
                    .navigation()
        }
        billMsgRlv.adapter = adapter
    }
}
