/*
 * Wraps one page of MyFieldBean records with its paging counters; checkState defaults to a bare
 * Any.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyFieldData(
    val Pages: Int = 0,
    val total: Int = 0,
    val pageIndex: Int = 0,
    val checkState: Any = Any(),
    val pageSize: Int = 0,
    val list: List<MyFieldBean> = emptyList()
)
