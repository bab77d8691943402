package com.syrira.greentown.mvpbase.model.bean

/**
 * One page of appointments to examine; total is read as the page count.
 */
data class FieldExamineData(
    val total: Int = 0,
    val list: List<MyFieldBean> = listOf()
)
