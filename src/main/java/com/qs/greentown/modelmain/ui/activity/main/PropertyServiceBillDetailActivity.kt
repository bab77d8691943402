/*
 * Shows one fee bill. The bill id, the total and whether a confirm button may appear all come from
 * the launching intent. The total is drawn into a footer at once. The item lines, creator and
 * confirmation state come from the presenter's getBillDetail. Confirming goes through a dialog to
 * sureForBillPayment, and on success the detail is fetched again so the status views switch to the
 * confirmed layout.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.PropertyServiceBillDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.PropertyServiceBillDetailAdapter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.PropertyServiceBillDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.BillDetail
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillDetailData
import kotlinx.android.synthetic.main.activity_property_service_bill_detail.*

/**
 * 收费单详情界面
 */
@Route(path = "/main/propertyServiceBillDetail")
class PropertyServiceBillDetailActivity : BaseActivity<PropertyServiceBillDetailPresenter>(), PropertyServiceBillDetailView {

    override fun initPresenter() {
        mPresenter = PropertyServiceBillDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_property_service_bill_detail
    }

    // 收费单id
    private var id: Long = 0

    // 是否显示确认收费按钮
    private var isShowConfirm = false

    // 总金额
    private var totalPrice = 0.0

    private var list = arrayListOf<BillDetail>()

    private lateinit var detailAdapter: PropertyServiceBillDetailAdapter

    @SuppressLint("SetTextI18n")
    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }
        tv_title.text = "收费单详情"
        // Missing extras fall back to 0, 0.0 and false; an id of 0 is still sent to getBillDetail.
        id = intent.getLongExtra("id", 0)
        totalPrice = intent.getDoubleExtra("totalPrice", 0.0)
        isShowConfirm = intent.getBooleanExtra("isShowConfirm", false)
        // 确认收费
        tvConfirmed.clickWithTrigger {
            DialogUtil.showNormalDialog(this, "请确认收费项及收费单金额准确\n" +
                    "无误，确认后表明您已支付收费\n" +
                    "单所需金额",
                    "取消", "确定", object : DialogUtil.OnNormalDialogListener {
                // Only the right button sends the confirmation; leftClick does nothing here.
                override fun rightClick() {
                    mPresenter.sureForBillPayment(id)
                }

                override fun leftClick() {
                }

            })
        }

        detailAdapter = PropertyServiceBillDetailAdapter(list)
        val headView = layoutInflater.inflate(R.layout.head_property_service_bill_detail, null)
        detailAdapter.addHeaderView(headView)

        val footView = layoutInflater.inflate(R.layout.foot_property_service_bill_detail, null)
        val tvMoney = footView.findViewById<TextView>(R.id.tvMoney)
        // For example, totalPrice 12.5 gives "￥12.5".
        tvMoney.text = "￥" + totalPrice
        val builder = SpannableStringBuilder(tvMoney.text)
        // The span runs from index 1 to the end, so only the digits are enlarged to 26dp
        // (converted by ParkUtils.dip2px) and the "￥" keeps its layout size; for "￥12.5" it covers
        // "12.5".
        builder.setSpan(AbsoluteSizeSpan(ParkUtils.dip2px(mContext, 26f)), 1, tvMoney.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvMoney.text = builder

        // The footer total comes from the intent, not from the fetched data, so a reload does not
        // change it.
        detailAdapter.addFooterView(footView)

        billDetailRlv.adapter = detailAdapter

        mPresenter.getBillDetail(id)
    }

    override fun getBillDetailSuccess(data: PropertyServiceBillDetailData) {
        list.clear()
        list.addAll(data.billDetail)
        detailAdapter.setNewData(list)

        tvCreator.text = "收费创建人：" + data.billCharge.createName

        // 收费单状态：1未确认、2已确认
        if (data.billCharge.confirmStatus == 1) {
            // An unconfirmed bill offers the confirm button only when the caller allowed it.
            if (isShowConfirm) {
                tvConfirmed.visibility = View.VISIBLE
            } else {
                tvConfirmed.visibility = View.GONE
            }
            tvCreateTime.visibility = View.GONE
            ivBillStatus.setBackgroundResource(R.mipmap.ic_service_bill_unconfirmed)
        } else if (data.billCharge.confirmStatus == 2) {
            ivBillStatus.setBackgroundResource(R.mipmap.ic_service_bill_confirmed)
            tvCreateTime.visibility = View.VISIBLE
            tvConfirmed.visibility = View.GONE
            tvCreateTime.text = "收费单确认时间：" + DateUtils.getDetailDay(data.billCharge.confirmTime)
        }
    }

    override fun sureForBillPaymentSuccess() {
        // Fetching again, rather than changing views locally, lets the server's status and
        // confirmation time drive the confirmed layout.
        mPresenter.getBillDetail(id)
    }

}
