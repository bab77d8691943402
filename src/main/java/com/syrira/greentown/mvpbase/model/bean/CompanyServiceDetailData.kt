package com.syrira.greentown.mvpbase.model.bean

/**
 * odJson holds the submitted form as a JSON array text. hasPersonOrder 0 means no manual feedback.
 */
data class CompanyServiceDetailData(
        val odStatus: Int = 0,
        val odCreateTime: Long = 0,
        val odUpdateTime: Long = 0,
        val odFinishTime: Long = 0,
        val hasPersonOrder: Int = 0,
        val isComment: Int = 0,
        val odFeedback: String = "",
        val orderTypeName: String = "",
        val odJson: String = "[]"
)
