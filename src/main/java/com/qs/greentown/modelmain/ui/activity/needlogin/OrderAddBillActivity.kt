/*
 * Builds a bill on a single screen: it loads preset charge items through the presenter, and each
 * item the user toggles becomes or drops a line in the bill detail list, alongside any custom
 * lines the user adds by hand. chargeItemList, billDetailList and totalPrice are shared between
 * the click handlers and the adapter callbacks. The footer's tvMoney shows the running total.
 * initData must create both adapters before it asks the presenter for the charge items, because
 * addBillChargeEmployeeSuccess fills the already-attached grid. Sending goes through a
 * confirmation dialog and closes the screen on success.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.OrderAddBillPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderAddBillChargeItemAdapter
import com.qs.greentown.modelmain.ui.adapter.OrderAddBillDetailAdapter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.util.UtilsBigDecimal
import com.qs.greentown.modelmain.view.OrderAddBillView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderAddBillData
import com.syrira.greentown.mvpbase.model.bean.SendBillBean
import com.syrira.greentown.mvpbase.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_order_add_bill.*

@Route(path = "/needLogin/orderAddBill")
class OrderAddBillActivity : BaseActivity<OrderAddBillPresenter>(), OrderAddBillView {

    private lateinit var billDetailAdapter: OrderAddBillDetailAdapter
    private lateinit var chargeItemAdapter: OrderAddBillChargeItemAdapter
    // Null means the id was not supplied, so the presenter receives null instead of 0.
    private var odId: Long? = null
    private var opId: Long? = null
    // Running bill total. count() rebuilds it from every line, and deselecting a preset item
    // subtracts that line's itemTotalPrice.
    private var totalPrice: Double = 0.0
    // The same list instance is handed to chargeItemAdapter and refilled in place, so the adapter
    // and the click handlers always see the same items.
    private var chargeItemList = ArrayList<OrderAddBillData>()
    // Shared by billDetailAdapter, the toggle and delete handlers, and the send request.
    private var billDetailList = mutableListOf<SendBillBean>()

    override fun initPresenter() {
        mPresenter = OrderAddBillPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_order_add_bill

    override fun initData() {
        tv_title.text = "添加收费单"
        iv_back.clickWithTrigger { finish() }
        // A missing extra reads as 0; for example, no "opId" gives 0L, which the next lines turn
        // into null.
        opId = intent.getIntExtra("opId", 0).toLong()
        odId = intent.getIntExtra("odId", 0).toLong()
        opId?.let {
            if (it == 0L) opId = null
        }
        odId?.let {
            if (it == 0L) odId = null
        }
        tvCustom.clickWithTrigger {
            billDetailCtl.visibility = View.VISIBLE
            // Blocks adding another custom line while any existing line has a blank name, a blank
            // price or a quantity of 0.
            if (billDetailList.firstOrNull {
                        it.itemName!!.trim() == ""
                                || it.itemPrice!!.trim() == ""
                                || it.itemNumber == 0
                    } != null) {
                ToastUtil.shortShowCenter("请完善收费单")
                return@clickWithTrigger
            }
            // The new row is blank with quantity 0, so the check above blocks a second add until
            // this row is filled in.
            billDetailList.add(SendBillBean("", "", 0, true))
            billDetailAdapter.setNewData(billDetailList)
        }
        tvSend.clickWithTrigger {
            if (billDetailList.isEmpty()) {
                ToastUtil.shortShowCenter("请选择或自定义添加收费项")
                return@clickWithTrigger
            }
            // These are exact empty-string comparisons with no trim, so a whitespace-only name or
            // price passes this check.
            if (billDetailList.firstOrNull {
                        it.itemNumber == 0
                                || it.itemPrice == ""
                                || it.itemName == ""
                    } != null) {
                ToastUtil.shortShowCenter("请完善收费单")
                return@clickWithTrigger
            }
            DialogUtil.showNormalDialog(this@OrderAddBillActivity,
                    "请确认收费项及收费单金额准确无\n误，确认后将直接发送给客户",
                    "取消", "确定", object : DialogUtil.OnNormalDialogListener {
                override fun leftClick() {
                }

                override fun rightClick() {
                    // Only the confirm button sends; the current totalPrice is passed as it
                    // stands.
                    mPresenter.sendBillCustomerEmployee(billDetailList, totalPrice, opId, odId)
                }
            })
        }
        // The footer's tvMoney is captured by every handler below that updates the total.
        val footView = layoutInflater.inflate(R.layout.foot_property_service_bill_detail, null)
        val tv_money = footView.findViewById<TextView>(R.id.tvMoney)
        // Preset items are laid out as a three-column vertical grid.
        val chargeItemRlvManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        chargeItemRlv.layoutManager = chargeItemRlvManager
        chargeItemAdapter = OrderAddBillChargeItemAdapter(chargeItemList)
        // Toggling a charge item adds or removes its line in the bill detail list
        chargeItemAdapter.adapterClickWithTrigger { position ->
            if (!chargeItemList[position].isSelected) {
                if (billDetailList.firstOrNull {
                            it.itemName!!.trim() == ""
                                    || it.itemPrice!!.trim() == ""
                                    || it.itemNumber == 0
                        } != null) {
                    ToastUtil.shortShowCenter("请完善收费单")
                    return@adapterClickWithTrigger
                }
            }
            // The flag is flipped first, so the branches below read the state after this click.
            chargeItemList[position].isSelected = !chargeItemList[position].isSelected
            chargeItemAdapter.notifyItemChanged(position)
            val isSelectedItem = chargeItemList.firstOrNull { it.isSelected }
            // If no item remains selected, this click cleared the last selection. Its preset line
            // is removed, and the detail section is hidden only if no custom line remains.
            if (isSelectedItem == null) {
                val isCustomItem = billDetailList.firstOrNull { it.isCustom }
                // Lines are matched by name among non-custom lines, and the first match is taken.
                val isSelectedCharge: SendBillBean? = billDetailList.firstOrNull {
                    !it.isCustom && it.itemName == chargeItemList[position].name
                }
                if (isSelectedCharge != null) {
                    totalPrice -= isSelectedCharge!!.itemTotalPrice!!
                    tv_money.text = "￥" + UtilsBigDecimal.round(totalPrice, 2)
                    billDetailList.remove(isSelectedCharge)
                    billDetailAdapter.setNewData(billDetailList)
                }
                if (isCustomItem == null) {
                    billDetailCtl.visibility = View.GONE
                }
            } else {
                // At least one item is still selected, so the section stays visible. The clicked
                // item's new state then decides whether its line is added or removed.
                billDetailCtl.visibility = View.VISIBLE
                if (chargeItemList[position].isSelected) {
                    // The preset line starts with the item's price and quantity 0, and that zero
                    // quantity blocks further selections until it is set.
                    billDetailList.add(SendBillBean(
                            chargeItemList[position].name,
                            chargeItemList[position].price.toString(),
                            0,
                            false))
                    billDetailAdapter.setNewData(billDetailList)
                } else {
                    // Here the item was deselected while others stay selected, so only its own
                    // line and amount are removed.
                    var isSelectedCharge: SendBillBean? = billDetailList.firstOrNull {
                        !it.isCustom && it.itemName == chargeItemList[position].name
                    }
                    totalPrice -= isSelectedCharge?.itemTotalPrice!!
                    tv_money.text = "￥" + UtilsBigDecimal.round(totalPrice, 2)
                    billDetailList.remove(isSelectedCharge)
                    billDetailAdapter.setNewData(billDetailList)
                }
            }
        }
        chargeItemRlv.adapter = chargeItemAdapter
        chargeItemRlv.isNestedScrollingEnabled = false


        billDetailAdapter = OrderAddBillDetailAdapter(billDetailList, object : OrderAddBillDetailAdapter.CountOrDeleteListener {
            override fun count() {
                // The total is recomputed from scratch. For example, lines of 12.5 and 30 give
                // 42.5, shown rounded to two decimals.
                totalPrice = 0.0
                for (sendPropertyServiceBillDataBean in billDetailList) {
                    totalPrice += sendPropertyServiceBillDataBean.itemTotalPrice!!
                }
                tv_money.text = "￥" + UtilsBigDecimal.round(totalPrice, 2)
            }

            override fun delete(position: Int) {
                // If the deleted line is a preset line, its selected grid item is found by name; a
                // custom line always yields -1.
                val indexOfFirst = chargeItemList.indexOfFirst {
                    it.isSelected && it.name == billDetailList[position].itemName
                            && !billDetailList[position].isCustom
                }
                if (indexOfFirst != -1) {
                    chargeItemList[indexOfFirst].isSelected = false
                    chargeItemAdapter.notifyItemChanged(indexOfFirst)
                }
                // The grid is unselected before removing the line, because
                // billDetailList[position] is still read above.
                billDetailList.removeAt(position)
                billDetailAdapter.setNewData(billDetailList)
                if (billDetailList.isEmpty()) {
                    billDetailCtl.visibility = View.GONE
                }
            }
        })
        val headView = layoutInflater.inflate(R.layout.head_order_add_bill_detail, null)
        billDetailAdapter.addHeaderView(headView)
        // The initial text is "￥0.0". The span enlarges everything after the currency sign to
        // 26dp, and later plain-string assignments replace it.
        tv_money.text = "￥$totalPrice"
        var ss = SpannableStringBuilder(tv_money.text)
        ss.setSpan(AbsoluteSizeSpan(ParkUtils.dip2px(mContext, 26f)), 1,
                tv_money.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_money.text = ss
        billDetailAdapter.addFooterView(footView)
        billDetailRlv.adapter = billDetailAdapter
        // Runs after both adapters exist, because the result is delivered to
        // addBillChargeEmployeeSuccess.
        mPresenter.addBillChargeEmployee(opId, odId)
    }

    override fun addBillChargeEmployeeSuccess(data: ArrayList<OrderAddBillData>) {
        // Empty data hides the grid and its divider view1. Otherwise the list contents are
        // replaced in place and the grid is refreshed.
        if (data.isNotEmpty()) {
            view1.visibility = View.VISIBLE
            chargeItemRlv.visibility = View.VISIBLE
            chargeItemList.clear()
            chargeItemList.addAll(data)
            chargeItemAdapter.setNewData(chargeItemList)
        } else {
            view1.visibility = View.GONE
            chargeItemRlv.visibility = View.GONE
        }
    }

    override fun sendBillCustomerEmployeeSuccess() {
        // After a successful send the screen closes.
        finish()
    }
}
