/*
 * Binds each company row to its name and a checkbox, and keeps single selection in a static field
 * on AssessSelectCompanyActivity rather than in the beans. A tap stores the row's position there
 * and redraws the whole list, so only that row stays checked.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.AssessSelectCompanyActivity
import com.syrira.greentown.mvpbase.model.bean.CompanyListData

/**
 * 巡检企业列表，单选，选中位置记在 AssessSelectCompanyActivity.selectedCompanyPosition
 */
class AssessComapnyAdapter(data: MutableList<CompanyListData>?) :
    BaseQuickAdapter<CompanyListData, BaseViewHolder>(R.layout.item_assess_company, data) {

    override fun convert(viewHolder: BaseViewHolder, item: CompanyListData) {
        viewHolder.setText(R.id.tv_company_name, item.companyName)
        // The match is by adapter position, so the check follows the position, not the company it
        // holds.
        viewHolder.getView<CheckBox>(R.id.cb_company).isChecked = viewHolder.adapterPosition == AssessSelectCompanyActivity.selectedCompanyPosition
        viewHolder.itemView.setOnClickListener {
            AssessSelectCompanyActivity.selectedCompanyPosition = viewHolder.adapterPosition
            notifyDataSetChanged()
        }
    }
}
