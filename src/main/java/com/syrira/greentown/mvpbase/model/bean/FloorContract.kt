package com.syrira.greentown.mvpbase.model.bean

/**
 * A floor of a building unit; check marks it as chosen and defaults to false.
 */
data class FloorContract(
    val floorContractFloorName: String = "",
    val check: Boolean = false
)
