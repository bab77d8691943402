/*
 * One entry listed by RechargeRecordData: names, two ids, creation time, money as a number and as
 * display text, residue, type code and name, and area.
 */
package com.syrira.greentown.mvpbase.model.bean

data class RecordData(
        val eqName: String = "",
        val relevanceName: String = "",
        val oneId: Int = 0,
        val twoId: Int = 0,
        val createTime: Long = 0L,
        val money: Double = 0.0,
        val residue: String = "",
        val moneyShow: String = "",
        val type: Int = 0,
        val typeName: String = "",
        val areaInfo: String = ""
)
