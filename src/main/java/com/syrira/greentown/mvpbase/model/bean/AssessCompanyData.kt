/*
 * Holds paging counters together with a list of CompanyListData entries.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AssessCompanyData(
    val pages: Int = 0,
    val total: Int = 0,
    val pageIndex: Int = 0,
    val pageSize: Int = 0,
    val partList: List<CompanyListData> = listOf()
)
