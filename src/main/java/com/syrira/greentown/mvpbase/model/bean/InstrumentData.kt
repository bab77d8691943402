/*
 * Holds one page of Instrument records with its paging counts; defaults give an empty page.
 */
package com.syrira.greentown.mvpbase.model.bean

data class InstrumentData(
    val dataMapList: List<Instrument> = emptyList(),
    val total: Int = 0,//总记录数
    val pages: Int = 0,//总页数
    val pageIndex: Int = 0,//页码
    val pageSize: Int = 0//每页记录数
)
