/*
 * Pairs a status code and message with a list of DatOutBean items, empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class SecurityData(
    val code: Int = 0,
    val list: List<DatOutBean> = emptyList(),
    val message: String = ""
)
