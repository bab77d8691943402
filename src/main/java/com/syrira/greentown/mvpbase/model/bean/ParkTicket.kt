package com.syrira.greentown.mvpbase.model.bean

/**
 * A park ticket; the times are in milliseconds and remindDay is the days left.
 */
data class ParkTicket(
    val parkTicketName: String = "",
    val parkTicketStartTime: Long = 0L,
    val parkTicketEndTime: Long = 0L,
    val userPhone: String = "",
    val remindDay: Int = 0
)
