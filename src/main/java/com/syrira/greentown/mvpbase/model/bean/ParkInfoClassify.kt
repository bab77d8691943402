package com.syrira.greentown.mvpbase.model.bean

/**
 * The park's news categories; the list defaults to empty.
 */
data class ParkInfoClassify(
        val infoClassify: List<InfoClassify> = emptyList()
)
