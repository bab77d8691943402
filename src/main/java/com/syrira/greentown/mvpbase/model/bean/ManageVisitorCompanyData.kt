/*
 * Groups a code, a nowTime value and a visitors list, which is empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ManageVisitorCompanyData(
    val nowTime: Long = 0,
    val code: Int = 0,
    val visitors: List<ManageVisitorSystem> = listOf(),
)
