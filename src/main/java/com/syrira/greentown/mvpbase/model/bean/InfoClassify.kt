package com.syrira.greentown.mvpbase.model.bean

/**
 * A news category: id, name and menu icon.
 */
data class InfoClassify(
        val informationClassifyId: Int = 0,
        val informationClassifyName: String = "",
        val informationClassifyShowIcon: String = ""
)
