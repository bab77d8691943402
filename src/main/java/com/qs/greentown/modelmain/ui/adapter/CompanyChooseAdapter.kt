/*
 * Lists CompanyBean entries for selection in item_company rows, each showing only the company
 * name. Nothing here records or highlights a choice.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.CompanyBean

class CompanyChooseAdapter(data: MutableList<CompanyBean>?) : BaseQuickAdapter<CompanyBean, BaseViewHolder>(R.layout.item_company, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CompanyBean) {
        viewHolder.setText(R.id.tv_name,item.companyName)
    }
}
