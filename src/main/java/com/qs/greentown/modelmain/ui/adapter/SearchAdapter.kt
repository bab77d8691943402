/*
 * Serves both search history and search results in one list by binding each SearchBean with the
 * layout registered for its type. History rows offer a delete button, while result rows highlight
 * every literal occurrence of the search string.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.SearchBean

import java.util.regex.Pattern

class SearchAdapter(data: List<SearchBean>) : BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder>(data) {

    /**
     * Each item type is mapped to its own layout before any binding. convert relies on
     * itemViewType matching one of these two keys.
     */
    init {
        addItemType(SearchBean.HISTORY, R.layout.item_search)
        addItemType(SearchBean.RESULT, R.layout.item_search_result)
    }

    override fun convert(viewHolder: BaseViewHolder, item: SearchBean) {
        // Any type other than HISTORY or RESULT binds nothing.
        when (viewHolder.itemViewType) {
            SearchBean.HISTORY -> {
                viewHolder.setText(R.id.tv_title, item.searchRecordName)
                        .addOnClickListener(R.id.iv_delete)
            }
            SearchBean.RESULT -> {
                val text = item.searchRecordName
                val builder = SpannableString(text)
                // 搜索词按字面匹配并高亮
                val p = Pattern.compile(Pattern.quote(item.searchStr))
                // The matcher runs over the SpannableString itself, so match offsets line up with
                // span positions.
                val m = p.matcher(builder)
                // Each non-overlapping match is colored. For searchStr "ab" in "abcab", spans
                // cover 0..2 and 3..5.
                while (m.find()) {
                    val start = m.start()
                    val end = m.end()
                    builder.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.color_3f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                viewHolder.setText(R.id.tv_title, builder)
            }
        }
    }
}
