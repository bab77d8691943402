/*
 * Shows each ChangeCompanyData as one item_change_company row with the company name and its
 * current address. The adapter keeps no state beyond the list it hands to BaseQuickAdapter.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ChangeCompanyData

class ChangeCompanyAdapter(data: MutableList<ChangeCompanyData>?) : BaseQuickAdapter<ChangeCompanyData, BaseViewHolder>(R.layout.item_change_company, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ChangeCompanyData) {
        viewHolder.setText(R.id.tvCompanyName,item.companyName)
                .setText(R.id.tvCompanyArea,item.companyNowAddress)
    }
}
