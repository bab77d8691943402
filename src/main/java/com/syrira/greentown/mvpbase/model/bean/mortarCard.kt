package com.syrira.greentown.mvpbase.model.bean

/**
 * An offline door card of the mortar (door) list, shown as a QR code.
 */
data class mortarCard(
    val mortarCardCardNo: String = ""
)
