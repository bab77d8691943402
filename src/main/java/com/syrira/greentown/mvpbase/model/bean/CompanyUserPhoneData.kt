/*
 * Holds userPhones, a list of CompanyUserPhone entries, plus a totalPage count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyUserPhoneData(
        val totalPage: Int = 0,
        val userPhones: List<CompanyUserPhone> = emptyList()
)
