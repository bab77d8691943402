/*
 * Immutable holder for a visitor record; every field has a default, so it can be built with no
 * arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

import java.util.ArrayList

data class VisitorRecordDetailData(
    val companyId: Int = 0,
    val photoCreateTime: Any = Any(),
    val companyName: String = "",
    val photoServiceUrl: Any = Any(),
    val visitorReview: VisitorReview = VisitorReview(),
    val startTime: Long = 0L,
    val virtualId: Int = 0,
    val isPhoto: Boolean = false,
    val endTime: Long = 0L,
    val carList: ArrayList<String> = arrayListOf()
)
