package com.syrira.greentown.mvpbase.model.bean

/**
 * One page of park tickets; an empty page by default.
 */
data class ParkTicketData(
    val pages: Int = 0,
    val partList: List<ParkTicket> = emptyList()
)
