/*
 * Holds a partList of CompanyShowBean entries and a pages count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyShowData(
        val pages: Int = 0,
        val partList: List<CompanyShowBean> = emptyList()
)
