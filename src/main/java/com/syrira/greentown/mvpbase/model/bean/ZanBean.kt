package com.syrira.greentown.mvpbase.model.bean

/**
 * A like on a circle post. A zanId of 0 in a like reply means the like was withdrawn.
 */
data class ZanBean(
        val zanId: Int = 0,
        val zanUserId: Int = 0,
        val userHeadThumb: String = ""
)
