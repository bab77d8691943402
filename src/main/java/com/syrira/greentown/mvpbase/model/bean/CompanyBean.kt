/*
 * A company as an id and name pair, both defaulted.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyBean(
        val companyId: Int = 0,
        val companyName: String = ""
)
