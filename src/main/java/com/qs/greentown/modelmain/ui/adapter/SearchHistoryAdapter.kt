/*
 * Shows past search terms, one row each, with a delete icon whose taps go to the host.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.SearchBean

class SearchHistoryAdapter(data: List<SearchBean>?) : BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_search, data) {
    override fun convert(viewHolder: BaseViewHolder, item: SearchBean) {
        // Taps on iv_delete reach the item-child click listener, which identifies the row by
        // position.
        viewHolder.setText(R.id.tv_title, item.searchRecordName)
                .addOnClickListener(R.id.iv_delete)
    }
}
