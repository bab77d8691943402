/*
 * Pairs a page of ServicePhone entries with a total page count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ServicePhoneData(
    val totalPage: Int = 0,
    val list: List<ServicePhone> = emptyList()
)
