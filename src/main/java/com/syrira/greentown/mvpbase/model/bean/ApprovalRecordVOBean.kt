/*
 * Immutable record of one approval review step, holding reviewer, applicant, timestamps and status
 * fields.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * All fields default to empty strings or zero.
 */
data class ApprovalRecordVOBean(
    val reviewPersonName: String = "",
    val reviewTime: Long = 0L,
    val reviewStateShow: String = "",
    val reviewReason: String = "",
    val reviewProcessStep: Int = 0,
    val approvalRecordStatus: Int = 0,
    val applicantName: String = "",//申请人
    val applicationTime: Long = 0L,//申请时间
    val reviewRoleShow: String = ""
)
