package com.syrira.greentown.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A collected item: a policy, an activity or a news item. itemType picks the row layout; the
 * screen overwrites it for activities and news, so it is a var (a plain field, as the interface
 * already supplies getItemType).
 */
data class ParkActivity(
    val id: Long = 0L,
    val title: String = "",
    val imageUrl: String = "",
    val dateLong: Long = 0L,
    val address: String = "",
    val organiser: String = "",
    val iconContent: String = "",
    val iconColor: Int = 0,
    val enterState: Int = 0,
    val activityState: Int = 0,
    @JvmField var itemType: Int = BUSINESS
) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    companion object {
        const val BUSINESS = 0
        const val ACTIVITY = 1
        const val NEWS = 2
    }
}
