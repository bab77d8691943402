/*
 * Shows the detail page for one service order whose id arrives in the intent. initData wires the
 * buttons, onResume asks the presenter to fetch the order, and loadSuccess draws the result.
 * loadSuccess keeps the order in detailData so the evaluate button can read its comment flag and
 * fee flag. Drawing is driven by the order status: each of four codes sets the progress image,
 * timeline slots, feedback text, state label and action buttons.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.OrderServiceDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.greentown.modelmain.ui.adapter.OrderServiceFeedBackAdapter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.OrderServiceDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.OrderServiceDetailData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_order_service_detail.*

@Route(path = "/needLogin/orderServiceDetail")
class OrderServiceDetailActivity : BaseActivity<OrderServiceDetailPresenter>(), OrderServiceDetailView {
    // Order id read from the "osId" intent extra. It falls back to 0 when the extra is absent, and
    // it is used for loading, cancelling and viewing the bill.
    private var osId = 0
    private lateinit var osfbAdapter: OrderServiceFeedBackAdapter
    // Set only in loadSuccess. The evaluate handler reads it, so it assumes a load has already
    // succeeded.
    private lateinit var detailData: OrderServiceDetailData

    override fun initPresenter() {
        mPresenter = OrderServiceDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_service_detail
    }

    override fun initData() {

        iv_back.clickWithTrigger {
            finish()
        }

        // Read before onResume's loadData call, which passes this id to the presenter.
        osId = intent.getIntExtra("osId", 0)
        tvCheckBill.clickWithTrigger {
            //跳转查看账单
            ARouter.getInstance().build("/needLogin/propertyServiceCheckBill").withLong("osId", osId.toLong()
            ).navigation()
        }

        tv_evaluate.clickWithTrigger {
            //未评价时才跳转评价页面
            if (!detailData.orderService.comment) ARouterCenter.goOrderServiceCommentActivity(detailData.orderService.osId,detailData.orderService.isFee)
        }

        // The stored user info is parsed once here from its JSON string. Its user name is passed
        // to the cancel screen.
        val bean = Gson().fromJson(getSharedPref().userInfo, UseInfoBean::class.java)
        tvCancel.clickWithTrigger {
            // Opens the cancel screen with this order id and the user name parsed above.
            ARouterCenter.goServiceCancelActivity(1, osId, 1, bean.user.userName)
        }

    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not only on first start. Returning from the comment, cancel or
        // bill screens therefore redraws the page with the order's current state.
        mPresenter.loadData(osId)
    }

    override fun loadSuccess(data: OrderServiceDetailData) {
        detailData = data
        //设置状态
        when (data.orderService.osStatus) {
            1 -> {
                //待处理
                tv_progress_center.setTextColor(Color.parseColor("#ffd8d8d8"))
                tv_progress_end.setTextColor(Color.parseColor("#ffd8d8d8"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_1)
                tv_time_start.visibility = View.VISIBLE
                // For a pending order, only the first timeline slot is shown, and it holds the
                // creation time.
                tv_time_start.text = DateUtils.getDetailDay(data.orderService.osCreateTime)
                tv_time_center.visibility = View.INVISIBLE
                tv_time_end.visibility = View.INVISIBLE
                tv_tip.visibility = View.VISIBLE
                v_progress.visibility = View.GONE
                iv_manager.visibility = View.GONE
                tv_feedback_tip.visibility = View.GONE
                tv_feedback.visibility = View.GONE
                tv_progress_state.setTextColor(Color.parseColor("#FF5858"))
                tv_progress_state.text = "待处理"
                tv_evaluate.visibility = View.GONE
                tvCancel.visibility = View.VISIBLE
                tvCheckBill.visibility = View.GONE
            }
            2 -> {
                //处理中
                tv_progress_center.setTextColor(Color.parseColor("#ff666666"))
                tv_progress_end.setTextColor(Color.parseColor("#ffd8d8d8"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_2)
                tv_time_start.visibility = View.INVISIBLE
                tv_time_center.visibility = View.VISIBLE
                // While in progress, the middle slot shows the last update time and a fixed
                // dispatch message replaces the feedback text.
                tv_time_center.text = DateUtils.getDetailDay(data.orderService.osUpdateTime)
                tv_time_end.visibility = View.INVISIBLE
                tv_tip.visibility = View.GONE
                v_progress.visibility = View.VISIBLE
                iv_manager.visibility = View.VISIBLE
                tv_feedback_tip.visibility = View.VISIBLE
                tv_feedback.visibility = View.VISIBLE
                tv_feedback.text = "您的服务工单已经派发，请耐心等待物业人员为您服务~"
                tv_progress_state.setTextColor(Color.parseColor("#1190FA"))
                tv_progress_state.text = "处理中"
                tv_evaluate.visibility = View.GONE
                tvCancel.visibility = View.GONE
                // The bill button appears only when isFee is exactly 1. Any other value hides it.
                if (data.orderService.isFee==1){//显示账单
                    tvCheckBill.visibility = View.VISIBLE
                }else{
                    tvCheckBill.visibility = View.GONE
                }
            }
            4 -> {
                //已完成
                tv_progress_center.setTextColor(Color.parseColor("#ff666666"))
                tv_progress_end.setTextColor(Color.parseColor("#ff666666"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_3)
                tv_time_start.visibility = View.INVISIBLE
                tv_time_center.visibility = View.INVISIBLE
                tv_time_end.visibility = View.VISIBLE
                // A completed order shows its finish time in the last slot.
                tv_time_end.text = DateUtils.getDetailDay(data.orderService.osFinishTime)
                tv_tip.visibility = View.GONE
                v_progress.visibility = View.VISIBLE
                iv_manager.visibility = View.VISIBLE
                tv_feedback_tip.visibility = View.VISIBLE
                tv_feedback.visibility = View.VISIBLE
                tv_evaluate.visibility = View.VISIBLE
                tvCancel.visibility = View.GONE
                if (data.orderService.isFee==1){//显示账单
                    tvCheckBill.visibility = View.VISIBLE
                }else{
                    tvCheckBill.visibility = View.GONE
                }
                if (!data.orderService.comment) {
                    tv_evaluate.text = "评价"
                } else {
                    tv_evaluate.text = "已评价"
                }
                //物业反馈
                if (data.orderService.distribute) {
                    tv_feedback.text = "您的工单已经处理完成，您可以对本次服务结果进行评价哦！"
                } else {
                    tv_feedback.text = data.orderService.osFeedback
                }
                tv_progress_state.setTextColor(Color.parseColor("#38C060"))
                tv_progress_state.text = "已完成"

                // The resolver list gets a new adapter on each load. When the list is empty, the
                // whole feedback block is hidden instead.
                if (data.resolvePerson.isNotEmpty()) {
                    feedBackCl.visibility = View.VISIBLE
                    osfbAdapter = OrderServiceFeedBackAdapter(data.resolvePerson)
                    feedBackRlv.adapter = osfbAdapter
                } else {
                    feedBackCl.visibility = View.GONE
                }

            }
            5 -> {
                //已取消
                tv_progress_center.setTextColor(Color.parseColor("#ffd8d8d8"))
                tv_progress_end.setTextColor(Color.parseColor("#ffd8d8d8"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_5)
                // Cancelled orders reuse the middle progress label as the "cancelled" caption.
                // They hide the start and end labels and give the caption its own colour and size.
                tv_progress_start.visibility = View.INVISIBLE
                tv_progress_center.visibility = View.VISIBLE
                tv_progress_center.text = "已取消"
                // Replaces the colour set on the same label a few lines above.
                tv_progress_center.setTextColor(this.resources.getColor(R.color.FF333333))
                tv_progress_center.textSize = 15f
                tv_progress_end.visibility = View.INVISIBLE
                tv_time_start.visibility = View.VISIBLE
                // A cancelled order puts its finish time in the first slot, because the other two
                // slots are gone.
                tv_time_start.text = DateUtils.getDetailDay(data.orderService.osFinishTime)
                tv_time_center.visibility = View.GONE
                tv_time_end.visibility = View.GONE
                tv_tip.visibility = View.INVISIBLE
                v_progress.visibility = View.GONE
                iv_manager.visibility = View.GONE
                tv_feedback_tip.visibility = View.GONE
                tv_feedback.visibility = View.VISIBLE
                // Builds a two-colour line: a label in one colour, then the order's feedback text
                // in another.
                tv_feedback.text = Html.fromHtml("<font color='#333333'>" + "取消原因：" + "</font>" + "<font color='#777777'>" + data.orderService.osFeedback + "</font>")
                tv_progress_state.setTextColor(Color.parseColor("#CECECE"))
                tv_progress_state.text = "已取消"
                tv_evaluate.visibility = View.GONE
                tvCheckBill.visibility = View.GONE
            }
        }
        tv_service_name.text = data.orderService.orderTypeName
        tv_content_desc.text = data.orderService.osDescription
        // A null or empty image string hides the image grid.
        if (data.orderService.osImgUrl.isNullOrEmpty()) {
            rv_content_img.visibility = View.GONE
        } else {
            rv_content_img.visibility = View.VISIBLE
            // The grid is laid out three columns wide, vertically.
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            // Image URLs are stored as one comma-separated string. For example, "a.jpg,b.jpg"
            // becomes two grid items, while "a.jpg," yields a trailing empty entry.
            val imgList = data.orderService.osImgUrl.split(",")
            val mAdapter = OrderHandleImgAdapter(imgList)
            rv_content_img.layoutManager = layoutManager
            rv_content_img.adapter = mAdapter
        }
        // The submit line always uses the creation time, whatever the status.
        tv_submit_time.text = "${DateUtils.getDetailDay(data.orderService.osCreateTime)} 提交"
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

}
