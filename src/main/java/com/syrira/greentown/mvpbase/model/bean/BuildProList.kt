/*
 * Holds an area's id, name, selection string and nested second-level list; only areaId is fixed.
 */
package com.syrira.greentown.mvpbase.model.bean

data class BuildProList(
    val areaId: Int = 0,//编号
    var areaName: String = "",//名称
    var lif_selected: String = "",
    var secondList: List<SecondList> = emptyList()
)
