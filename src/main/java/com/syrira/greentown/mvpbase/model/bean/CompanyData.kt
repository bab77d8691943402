/*
 * Wraps a list of CompanyBean entries, empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyData(
        val list: List<CompanyBean> = emptyList()
)
