/*
 * Describes one activity: title, time as a Long, place, organiser and two integer state codes, all
 * defaulting to zero or empty.
 */
package com.syrira.greentown.mvpbase.model.bean

data class EnterActivity(
    val title: String = "",
    val dateLong: Long = 0L,
    val imageUrl: String = "",
    val address: String = "",
    val organiser: String = "",
    val activityState: Int = 0,
    val id: Long = 0L,
    val enterState: Int = 0
)
