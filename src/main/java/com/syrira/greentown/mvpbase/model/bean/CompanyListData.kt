/*
 * The same id and name pair as CompanyBean, kept as a separate type.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyListData(
        val companyId: Int = 0,
        val companyName: String = ""
)
