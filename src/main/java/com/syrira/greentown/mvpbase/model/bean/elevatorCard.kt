package com.syrira.greentown.mvpbase.model.bean

/**
 * An offline elevator card, valid on the day elevatorCardEffTime names (yyyy-MM-dd).
 */
data class elevatorCard(
    val elevatorCardEffTime: String = "",
    val elevatorCardCardNo: String = ""
)
