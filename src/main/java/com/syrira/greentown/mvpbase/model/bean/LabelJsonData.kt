package com.syrira.greentown.mvpbase.model.bean

/**
 * A remark label; isMarkSelected is set on the screen when the user picks it and starts false.
 */
data class LabelJsonData(
    val labelName: String = "",
    var isMarkSelected: Boolean = false
)
