/*
 * Immutably pairs a unit's name and uuid with its floors; every field has a default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class BuildsAndFloor(
    /**
     * 单元名称
     */
    val buildName: String = "",
    /**
     * 单元uuid
     */
    val buildUnitUuid: String = "",
    /**
     * 所有楼层
     */
    val floorContracts: FloorContract = FloorContract()
)
