/*
 * Immutable holder for one mall banner record; every field has a default, so an instance can be
 * built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Defaults are zero or empty, except channelId, which starts at 1.
 */
data class MallBannerData(
    val id: Int = 0,
    val type: Int = 0,
    val linkObject: Int = 0,
    val linkId: Int = 0,
    val linkUrl: String = "",
    val bannerShow: Int = 0,
    val sort: Int = 0,
    val imgUrl: String = "",
    val createId: Int = 0,
    val createTime: Long = 0,
    val updateId: Int = 0,
    val updateTime: Long = 0,
    val isDel: Int = 0,
    val channelId: Int = 1,
)
