/*
 * Holds a list of CompanyServiceCenter orders and a pages count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyServiceCenterData(
        val pages: Int = 0,
        val list: List<CompanyServiceCenter> = emptyList()
)
