package com.syrira.greentown.mvpbase.model.bean

/**
 * orderJson is the form description of the service type, as JSON array text.
 */
data class CompanyServiceTypeDetail(
        val orderTypeId: Int = 0,
        val orderJson: String = "[]"
)
