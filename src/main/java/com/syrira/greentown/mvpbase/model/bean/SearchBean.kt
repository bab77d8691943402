package com.syrira.greentown.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A search history record or search result. searchRecordType is 0 news, 1 policy, 2 company,
 * 3 activity; searchStr is the searched word that a result row highlights.
 */
data class SearchBean(
    val searchRecordId: Long = 0L,
    val searchRecordName: String = "",
    val searchRecordType: Int = 0,
    val searchRecordContentId: Long = 0L,
    val searchStr: String = ""
) : MultiItemEntity {

    /**
     * Only results carry the searched word, so a record without one is history.
     */
    override fun getItemType(): Int = if (searchStr.isEmpty()) HISTORY else RESULT

    companion object {
        const val HISTORY = 0
        const val RESULT = 1
    }
}
