/*
 * Shows companies a visitor can choose, inflating item_company2 for item type 1 and item_company
 * for type 0. Each VisitorCompany's item type must be one of those two.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.VisitorCompany

class VisitorCompanyChooseAdapter(data: MutableList<VisitorCompany>?)
    : BaseMultiItemQuickAdapter<VisitorCompany, BaseViewHolder>(data) {

        init {
            addItemType(1, R.layout.item_company2)
            addItemType(0, R.layout.item_company)
        }

    override fun convert(viewHolder: BaseViewHolder, item: VisitorCompany) {
        // When companyIsPark is 1, a fixed park-operator label replaces companyName, whichever
        // layout the row uses.
        if (item.companyIsPark == 1) {
            viewHolder.setText(R.id.tv_name, "拜访园区运营方")
        } else {
            viewHolder.setText(R.id.tv_name, item.companyName)
        }
    }
}
