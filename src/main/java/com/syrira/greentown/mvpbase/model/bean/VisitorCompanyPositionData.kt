/*
 * Holds a company's floor entries and building names, and each list is empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class VisitorCompanyPositionData(
        val floorList: List<FloorBean> = emptyList(),
        val buildList: List<String> = emptyList()
)
