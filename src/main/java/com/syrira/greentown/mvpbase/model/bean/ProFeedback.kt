/*
 * Holds one feedback record with its ids, times, state, title, content and type, each with a
 * default value.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Fields typed Any default to a new Any() instead of null, so they are never null.
 */
data class ProFeedback(
        val feedId: Int = 0,
        val feedUserId: Int = 0,
        val feedTime: Long = 0,
        val feedState: Int = 0,
        val feedTitle: String = "",
        val feedContent: String = "",
        val feedHandlerId: Any = Any(),
        val feedChannelId: Int = 0,
        val feedHandlerTime: Any = Any(),
        val feedType: Int = 0,
        val feedBack: Any = Any(),
        val feedFromType: Int = 0,
        val feedBackCompanyId: Any = Any(),
        val feedPicAddr: Any = Any(),
        val feedTypeDes: String = "",
        val user: Any = Any()
)
