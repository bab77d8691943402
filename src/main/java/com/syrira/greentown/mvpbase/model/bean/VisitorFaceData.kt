package com.syrira.greentown.mvpbase.model.bean

/**
 * The visitor face the user has entered.
 */
data class VisitorFaceData(
    val facePersonName: String = ""
)
