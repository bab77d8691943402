/*
 * Immutable holder for a building's name, unit id and floor contracts, defaulting to empty values.
 */
package com.syrira.greentown.mvpbase.model.bean

import java.util.ArrayList

data class VisitorParkDetailData(
    val buildName: String = "",
    val buildUnitUuid: String = "",
    val floorContracts: ArrayList<FloorContract> = arrayListOf()
)
