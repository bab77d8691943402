package com.syrira.greentown.mvpbase.model.bean

/**
 * A floor the pass code opens, shown as "buildName-floorName".
 */
data class Floor(
    val buildName: String = "",
    val floorName: String = ""
)
