/*
 * Shows one row per WaterListData with the device name and balance, and exposes two buttons whose
 * clicks the host handles.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.WaterListData

class RechargeCenterAdapter(data: List<WaterListData>?) : BaseQuickAdapter<WaterListData, BaseViewHolder>(R.layout.item_recharge_center, data) {
    override fun convert(helper: BaseViewHolder, item: WaterListData) {
        // addOnClickListener routes taps on the recharge and rule buttons to the adapter's
        // item-child click listener. The host tells the buttons apart by view id and the row by
        // position.
        helper.setText(R.id.item_shuibian_name, item.eqName)
                .setText(R.id.balance_show_tv, item.money.toString() + "")
                .addOnClickListener(R.id.recharge_btn_tv)
                .addOnClickListener(R.id.shoufei_rule_btn)
    }

}
