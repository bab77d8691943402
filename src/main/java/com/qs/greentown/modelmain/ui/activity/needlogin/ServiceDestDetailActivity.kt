/*
 * Shows one property service order and lets the user act on it. The order id arrives as an intent
 * extra, the presenter reloads the detail on every resume, and loadSuccess redraws the screen from
 * the returned ServiceDestDetailData. The order's osStatus (1 to 5) decides which progress steps
 * are selected, which timestamp is shown and what the two bottom buttons say. The click handlers,
 * attached once in initData, later read those button texts to choose a target screen. dealResult
 * fills the dispatch-record section from dsList and showBillMsg fills the charge list; editing the
 * requirement text is a two-state toggle that saves through the presenter.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ServiceDestDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.greentown.modelmain.ui.adapter.ServiceDestBillAdapter
import com.qs.greentown.modelmain.ui.adapter.ServiceDestResultAdapter
import com.qs.greentown.modelmain.ui.adapter.ServiceDestWorkerAdapter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.ServiceDestDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.ServiceDestDetailData
import com.syrira.greentown.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_service_dest_detail.*

@Route(path = "/needLogin/serviceDestDetail")
class ServiceDestDetailActivity : BaseActivity<ServiceDestDetailPresenter>(), ServiceDestDetailView {
    private var mDetailData: ServiceDestDetailData? = null
    // Order id taken from the "osId" intent extra; it stays 0 when the extra is absent, and that 0
    // is then what gets loaded, edited and passed on to other screens.
    private var osId: Int = 0
    // Status from the last successful load, forwarded to the cancel screen; it is 0 until
    // loadSuccess has run once.
    private var osStatus: Int = 0
    // Handler names forwarded to the cancel screen; a null osDealPersons in a later load keeps the
    // previous value rather than clearing it.
    private var osDealPersons: String = ""

    override fun initPresenter() {
        mPresenter = ServiceDestDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_dest_detail
    }

    // Reloading on every resume, not just once, means that returning from the cancel, assign or
    // result screens shows the order's new state without any explicit callback.
    override fun onResume() {
        super.onResume()
        mPresenter.loadData(osId)
    }

    override fun initData() {
        tv_title.text = "服务详情"
        iv_back.clickWithTrigger {
            finish()
        }

        // Read after the click handlers are attached, but the handlers read osId only when
        // clicked, so they always see the value stored here.
        osId = intent.getIntExtra("osId", 0)

        // Edit mode is tracked only by the button's own text. With "编辑" shown, the description
        // field is unlocked and the button turns into "完成". Any other text locks the field again
        // and saves it.
        tv_edit.clickWithTrigger {
            if (tv_edit.text == "编辑") {
                tv_customer_requirements_des.isEnabled = true
                tv_edit.text = "完成"
                // Removes the pencil icon while editing; the else branch puts it back.
                tv_edit.setCompoundDrawables(null, null, null, null)
                tv_customer_requirements_des.setBackgroundResource(R.drawable.shape_cc_line_3)
                // setPadding takes raw pixels, so the 20 here is not scaled by screen density.
                tv_customer_requirements_des.setPadding(20, 20, 20, 20)
                // Puts the cursor after the last character so typing continues at the end of the
                // existing text.
                tv_customer_requirements_des.setSelection(tv_customer_requirements_des.length())
            } else {
                tv_customer_requirements_des.isEnabled = false
                tv_edit.text = "编辑"
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so
                // the intrinsic size is applied before the icon is set.
                val drawable = resources.getDrawable(R.drawable.ic_edit)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                tv_edit.setCompoundDrawables(drawable, null, null, null)
                tv_customer_requirements_des.setBackgroundResource(0)
                tv_customer_requirements_des.setPadding(0, 0, 0, 0)
                // The save is sent only when the user leaves edit mode, with whatever text the
                // field holds; success is reported back through editSuccess.
                mPresenter.editRequire(osId, tv_customer_requirements_des.text.toString())
            }
        }

        tv_assign_new.clickWithTrigger {
            ARouterCenter.goServiceDestDepartmentActivity(osId)
        }

        // The action depends on the label loadSuccess last wrote. For statuses 1 and 2 tv1 reads
        // "指派新的工单" and opens the department picker. For status 3 it reads "完成处理并反馈" and opens the
        // result screen.
        tv1.clickWithTrigger {
            if (tv1.text == "取消物业服务") {
                ARouterCenter.goServiceCancelActivity(osStatus, osId, 0, osDealPersons)
            } else if (tv1.text == "完成处理并反馈") {
                ARouterCenter.goServiceDestResultActivity((osId))
            } else if (tv1.text == "指派新的工单") {
                ARouterCenter.goServiceDestDepartmentActivity(osId)
            }
        }

        // For statuses 1 and 2 tv2 reads "取消物业服务" and opens the cancel screen with the cached
        // status and handler names. For status 3 it reads "指派新的工单" and opens the department
        // picker.
        tv2.clickWithTrigger {
            if (tv2.text == "取消物业服务") {
                ARouterCenter.goServiceCancelActivity(osStatus, osId, 0, osDealPersons)
            } else if (tv2.text == "指派新的工单") {
                ARouterCenter.goServiceDestDepartmentActivity(osId)
            }
        }

        // Swaps the single summary card for the full dispatch list. dealResult checks rv_result's
        // visibility, so later reloads keep this expanded state.
        tv_result_more.clickWithTrigger {
            cl_result_0.visibility = View.GONE
            tv_result_more.visibility = View.GONE
            rv_result.visibility = View.VISIBLE
        }

        tvComplete.clickWithTrigger {
            finish()
        }

    }

    // Each status branch sets visibility and selection for the views it cares about. Views a
    // branch does not touch keep whatever the layout or an earlier load gave them.
    override fun loadSuccess(data: ServiceDestDetailData) {
        mDetailData = data
        // The first progress step is marked done for every status; status 5 then hides its label.
        tv_progress_1.isSelected = true
        v_circle_1.isSelected = true
        osStatus = data.orderService.osStatus
        data.orderService.osDealPersons?.let {
            osDealPersons = it
        }

        // Each branch selects the progress dots and lines up to its own step. Statuses 1 to 3 take
        // the time from osCreateTime or osUpdateTime, while 4 and 5 use osFinishTime. Any status
        // outside 1 to 5 changes none of these views.
        when (data.orderService.osStatus) {
            1 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                tv_progress_tip.text = "服务待您处理"
                tv_time.text = DateUtils.getDetailDay(data.orderService.osCreateTime)
                tv_notice.visibility = View.VISIBLE
                tv_edit.visibility = View.VISIBLE
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tvComplete.visibility = View.GONE
                tv1.visibility = View.VISIBLE
                tv1.text = "指派新的工单"
                tv2.visibility = View.VISIBLE
                tv2.text = "取消物业服务"
                tvDealPerson.visibility = View.GONE
            }
            // From status 2 on, the dispatch records and bills are drawn, and the requirement text
            // is locked because the edit button is hidden.
            2 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                v_line_1.isSelected = true
                tv_progress_2.isSelected = true
                v_circle_2.isSelected = true
                tv_progress_tip.text = "服务处理中"
                tv_time.text = DateUtils.getDetailDay(data.orderService.osUpdateTime)
                tv_notice.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tvComplete.visibility = View.GONE
                tv_customer_requirements_des.isEnabled = false
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tv1.visibility = View.VISIBLE
                tv1.text = "指派新的工单"
                tv2.visibility = View.VISIBLE
                tv2.text = "取消物业服务"
                tvDealPerson.visibility = View.GONE
                dealResult(data)
                showBillMsg(data)
            }
            // Status 3 changes the bottom buttons to finish-with-feedback and reassign, which the
            // tv1 and tv2 handlers map to the result screen and the department picker.
            3 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                v_line_1.isSelected = true
                tv_progress_2.isSelected = true
                v_circle_2.isSelected = true
                v_line_2.isSelected = true
                tv_progress_3.isSelected = true
                v_circle_3.isSelected = true
                tv_progress_tip.text = "服务待您确认"
                tvComplete.visibility = View.GONE
                tv_time.text = DateUtils.getDetailDay(data.orderService.osUpdateTime)
                tv_notice.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tv_customer_requirements_des.isEnabled = false
                ll_bottom.visibility = View.VISIBLE
                tv_assign_new.visibility = View.GONE
                tv1.visibility = View.VISIBLE
                tv1.text = "完成处理并反馈"
                tv2.visibility = View.VISIBLE
                tv2.text = "指派新的工单"
                tvDealPerson.visibility = View.GONE
                dealResult(data)
                showBillMsg(data)
            }
            // A finished order hides the bottom bar and both action buttons, so the tv1 and tv2
            // handlers can no longer be reached.
            4 -> {
                tvCancelText.visibility = View.GONE
                tvCancelReason.visibility = View.GONE
                tvComplete.visibility = View.GONE
                // With no dispatch records, the order went straight from step 1 to done. Steps 2
                // and 3 and their connecting lines are hidden, and v_line_4 is shown so that step
                // 1 joins step 4 directly.
                if (data.dsList.isEmpty()) {
                    v_line_1.visibility = View.GONE
                    tv_progress_2.visibility = View.GONE
                    v_circle_2.visibility = View.GONE
                    v_line_2.visibility = View.GONE
                    tv_progress_3.visibility = View.GONE
                    v_circle_3.visibility = View.GONE
                    v_line_3.visibility = View.GONE
                    v_line_4.visibility = View.VISIBLE
                    // The order-level feedback is shown only when it is non-null and non-empty;
                    // otherwise the result section keeps its layout visibility.
                    data.orderService.osFeedback?.let {
                        if (it.isNotEmpty()) {
                            cl_result.visibility = View.VISIBLE
                            tv_result.visibility = View.VISIBLE
                            tv_result.text = data.orderService.osFeedback
                        }
                    }
                } else {
                    v_line_1.isSelected = true
                    tv_progress_2.isSelected = true
                    v_circle_2.isSelected = true
                    v_line_2.isSelected = true
                    tv_progress_3.isSelected = true
                    v_circle_3.isSelected = true
                    v_line_3.isSelected = true
                    dealResult(data)
                }
                tv_progress_4.isSelected = true
                v_circle_4.isSelected = true
                tv_progress_tip.text = "服务已处理完成"
                tv_time.text = DateUtils.getDetailDay(data.orderService.osFinishTime)
                tv_notice.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tv_customer_requirements_des.isEnabled = false
                ll_bottom.visibility = View.GONE
                tv_assign_new.visibility = View.GONE
                tv1.visibility = View.GONE
                tv2.visibility = View.GONE
                tvDealPerson.visibility = View.GONE
                showBillMsg(data)
            }
            // A cancelled order hides every progress label and clears every dot and line. It shows
            // the handler names and the cancel reason, plus tvComplete, whose click just closes
            // the screen.
            5 -> {
                ll_bottom.visibility = View.VISIBLE
                v_circle_1.isSelected = false
                v_circle_2.isSelected = false
                v_circle_3.isSelected = false
                v_circle_4.isSelected = false
                v_line_1.isSelected = false
                v_line_2.isSelected = false
                v_line_3.isSelected = false
                v_line_4.isSelected = false
                tvCancelText.visibility = View.VISIBLE
                tvCancelReason.visibility = View.VISIBLE
                tvComplete.visibility = View.VISIBLE
                tv_progress_1.visibility = View.GONE
                tv_progress_2.visibility = View.GONE
                tv_progress_3.visibility = View.GONE
                tv_progress_4.visibility = View.GONE
                tv_edit.visibility = View.GONE
                tv_time.text = DateUtils.getDetailDay(data.orderService.osFinishTime)
                tv_notice.visibility = View.INVISIBLE
                tv_progress_tip.text = "服务已被取消"
                tvDealPerson.visibility = View.VISIBLE
                tvDealPerson.text = "处理人：${data.orderService.osDealPersons ?: ""}"
                // Built as HTML so the label and the reason get two colours in one TextView; a
                // null osFeedback leaves the reason part empty.
                val reason = "<font color='#333333'>取消原因：</font><font color='#777777'>${data.orderService.osFeedback ?: ""}</font>"
                tvCancelReason.text = Html.fromHtml(reason)
            }
        }

        tv_service_name.text = data.orderTypeName

        // Only origins 1 and 2 restyle the tag; any other value leaves tv_submit_method as the
        // layout defines it.
        when (data.orderService.osOrigin) {
            1 -> {
                tv_submit_method.text = "微信提交"
                tv_submit_method.setTextColor(resources.getColor(R.color.FF00B319))
                tv_submit_method.setBackgroundResource(R.drawable.bg_3300b319_radius_2)
            }
            2 -> {
                tv_submit_method.text = "后台添加"
                tv_submit_method.setTextColor(resources.getColor(R.color.FF2E73FF))
                tv_submit_method.setBackgroundResource(R.drawable.bg_332e73ff_radius_2)
            }
        }

        // A null or empty company or contact name is replaced by a placeholder text; the address
        // is shown as it is.
        tv_contact_company.text = if (data.orderService.osCompanyName.isNullOrEmpty()) "无企业名称" else data.orderService.osCompanyName
        tv_contact_name.text = if (data.orderService.osUserName.isNullOrEmpty()) "无联系人名称" else data.orderService.osUserName
        tv_contact_position.text = data.orderService.osCompanyAddress
        iv_contact_call.clickWithTrigger {
            BaseUtils.Call(data.orderService.osUserPhone, mContext)
        }

        tv_customer_requirements_des.setText(data.orderService.osDescription)
        // osImgUrl holds comma-separated URLs, so "a.jpg,b.jpg" becomes two cells in a
        // three-column grid. A null or empty value leaves the grid's visibility untouched.
        data.orderService.osImgUrl?.let {
            if (it.isNotEmpty()) {
                rv_customer_requirements_img.visibility = View.VISIBLE
                val gridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                val urlList = it.split(",")
                val adapter = OrderHandleImgAdapter(urlList)
                rv_customer_requirements_img.layoutManager = gridLayoutManager
                rv_customer_requirements_img.adapter = adapter
            }
        }

    }

    // Fills the dispatch-record section from dsList; with an empty list it changes nothing. The
    // first record gets its own summary card, and the whole list goes into rv_result for the
    // expanded view.
    private fun dealResult(data: ServiceDestDetailData) {
        if (data.dsList.isNotEmpty()) {
            cl_result.visibility = View.VISIBLE
            // Skipped once the user has expanded the full list, so a reload on resume does not
            // bring back the summary card next to it.
            if (rv_result.visibility != View.VISIBLE) {
                cl_result_0.visibility = View.VISIBLE
                tv_operator_name_0.text = data.dsList[0].odAdminName

                // Statuses 1 to 3 show the dispatch time from odCreateTime. Status 4 shows
                // odUpdateTime, labelled as a confirm time if depIsConfirm is true and a finish
                // time if not. Other values leave the state label and time as they were.
                when (data.dsList[0].odStatus) {
                    1 -> {
                        tv_operator_state_0.text = "待处理"
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_unhandle)
                        tv_operator_time_0.text = "派发时间：" + DateUtils.getYearMonthDayHourMinute(data.dsList[0].odCreateTime)
                    }
                    2 -> {
                        tv_operator_state_0.text = "处理中"
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_handling)
                        tv_operator_time_0.text = "派发时间：" + DateUtils.getYearMonthDayHourMinute(data.dsList[0].odCreateTime)
                    }
                    3 -> {
                        tv_operator_state_0.text = "待确认"
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_wait_ack)
                        tv_operator_time_0.text = "派发时间：" + DateUtils.getYearMonthDayHourMinute(data.dsList[0].odCreateTime)
                    }
                    4 -> {
                        if (data.dsList[0].depIsConfirm) {
                            tv_operator_state_0.text = "已确认"
                            tv_operator_time_0.text = "确认时间：" + DateUtils.getYearMonthDayHourMinute(data.dsList[0].odUpdateTime)
                        } else {
                            tv_operator_state_0.text = "已完成"
                            tv_operator_time_0.text = "完成时间：" + DateUtils.getYearMonthDayHourMinute(data.dsList[0].odUpdateTime)
                        }
                        tv_operator_state_0.setBackgroundResource(R.drawable.shape_order_finished)
                    }
                }

                iv_operator_phone_0.clickWithTrigger {
                    BaseUtils.Call(data.dsList[0].odAdminPhone, mContext)
                }

                // The worker list, feedback and image views are only ever made visible here, never
                // hidden again, so they need the non-empty checks to stay hidden by default.
                if (data.dsList[0].orderPersonList.isNotEmpty()) {
                    v_line_horizontal_0.visibility = View.VISIBLE
                    rv_worker_0.visibility = View.VISIBLE
                    val adapter = ServiceDestWorkerAdapter(data.dsList[0].orderPersonList.toMutableList())
                    rv_worker_0.adapter = adapter
                }

                if (!data.dsList[0].odFeedback.isNullOrEmpty()) {
                    v_line_worker_0.visibility = View.VISIBLE
                    tv_operator_des_tip_0.visibility = View.VISIBLE
                    tv_operator_des_0.visibility = View.VISIBLE
                    tv_operator_des_0.text = data.dsList[0].odFeedback
                }

                data.dsList[0].odImgUrl?.let {
                    if (it.isNotEmpty()) {
                        rv_operator_img_0.visibility = View.VISIBLE
                        val gridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                        val urlList = it.split(",")
                        val adapter = OrderHandleImgAdapter(urlList)
                        rv_operator_img_0.layoutManager = gridLayoutManager
                        rv_operator_img_0.adapter = adapter
                    }
                }
            }

            // The "more" link appears only when there is more than one record and the list is not
            // already expanded. The adapter gets the whole list, including the record shown in the
            // summary card.
            if (data.dsList.size > 1) {
                if (rv_result.visibility != View.VISIBLE) {
                    tv_result_more.visibility = View.VISIBLE
                }
                val adapter = ServiceDestResultAdapter(data.dsList)
                rv_result.adapter = adapter
            }
        }
    }

    // Called by the presenter after editRequire succeeds; the field was already locked when the
    // save was sent.
    override fun editSuccess() {
        toast("修改成功")
    }

    /**
     * 展示账单信息
     */
    private fun showBillMsg(data: ServiceDestDetailData) {
        // Called only for statuses 2, 3 and 4; an empty chargeList hides the whole bill section.
        if (data.chargeList.isNotEmpty()) {
            billMsgCtl.visibility = View.VISIBLE
            val adapter = ServiceDestBillAdapter(data.chargeList)
            // The click callback's argument is used as a position in chargeList to pick the tapped
            // bill.
            adapter.adapterClickWithTrigger {
                // Opens the bill detail with the bill id widened from Int to Long, its total
                // price, and isShowConfirm set to false.
                ARouter.getInstance().build("/main/propertyServiceBillDetail")
                    .withLong("id", data.chargeList[it].id.toLong())
                    .withDouble("totalPrice",  data.chargeList[it].totalPrice)
                    .withBoolean("isShowConfirm", false)
                    .navigation()
            }
            billMsgRlv.adapter = adapter
        } else {
            billMsgCtl.visibility = View.GONE
        }
    }
}
