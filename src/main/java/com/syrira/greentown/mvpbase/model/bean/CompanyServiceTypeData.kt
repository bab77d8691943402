/*
 * One service type: its id, name and icon text, all defaulted.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyServiceTypeData(
        val orderTypeId: Int = 0,
        val orderTypeName: String = "",
        val orderTypeIcon: String = ""
)
