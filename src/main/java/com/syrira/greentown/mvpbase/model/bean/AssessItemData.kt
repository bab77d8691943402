package com.syrira.greentown.mvpbase.model.bean

/**
 * if_selected is "1" for the chosen item and "" otherwise; the screen sets it, the server does not.
 */
data class AssessItemData(
        val assessItemId: Int = 0,
        val assessItemName: String = "",
        var if_selected: String = ""
)
