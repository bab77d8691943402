/*
 * Displays search results with every literal occurrence of the item's search string colored.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.SearchBean

import java.util.regex.Pattern

class SearchResultAdapter(data: List<SearchBean>?) : BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_search_result, data) {
    override fun convert(viewHolder: BaseViewHolder, item: SearchBean) {
        val text = item.searchRecordName
        val builder = SpannableString(text)
        // 搜索词按字面匹配并高亮
        val p = Pattern.compile(Pattern.quote(item.searchStr))
        // Offsets from this matcher index the same text the spans are set on.
        val m = p.matcher(builder)
        // Quoting makes characters like "." or "(" match only themselves. Each non-overlapping hit
        // is colored, so "a.b" inside "xa.bya.b" colors 1..4 and 5..8.
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            builder.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.color_3f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        viewHolder.setText(R.id.tv_title, builder)
    }
}
