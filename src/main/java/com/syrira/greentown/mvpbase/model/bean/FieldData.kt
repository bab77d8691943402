/*
 * One page of field records plus paging counters, all defaulted.
 */
package com.syrira.greentown.mvpbase.model.bean

data class FieldData(
    val pageIndex: Int = 0,
    val Pages: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val list: List<FieldBean> = listOf()
)
