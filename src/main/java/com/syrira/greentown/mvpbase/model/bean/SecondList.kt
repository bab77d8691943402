/*
 * Describes one area entry with ids, level, parent id, Long timestamps and a weight. Only areaName
 * and rif_selected are var, so only those can change after construction.
 */
package com.syrira.greentown.mvpbase.model.bean

data class SecondList(
    val areaId: Int = 0,
    val areaChannelId: Int = 0,
    var areaName: String = "",
    val areaLevel: Int = 0,
    var rif_selected: String = "",
    val areaParentId: Int = 0,
    val areaCreatId: Int = 0,
    val areaCreatTime: Long = 0,
    val areaUpdateTime: Long = 0,
    val areaIsDel: Int = 0,
    val areaWeight: Int = 0
)
