/*
 * Wraps a list of visitor companies, which is empty by default rather than null.
 */
package com.syrira.greentown.mvpbase.model.bean

data class VisitorCompanyData(
        val companyList: List<VisitorCompany> = emptyList()
)
