package com.syrira.greentown.mvpbase.model.bean

/**
 * The label chosen on an assessment record.
 */
data class RecordLabel(
    val labelName: String = ""
)
