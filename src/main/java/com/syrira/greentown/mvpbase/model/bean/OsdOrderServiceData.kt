/*
 * Immutable record with text and image fields, three Long timestamps, an Int status and fee
 * marker, and two flags.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every property defaults to zero, empty or false, allowing construction with no arguments.
 */
data class OsdOrderServiceData(
    val osId: Int = 0,
    val osDescription: String = "",
    val osImgUrl: String = "",
    val osFeedback: String = "",
    val orderTypeName: String = "",
    val osCreateTime: Long = 0L,
    val osUpdateTime: Long = 0L,
    val osFinishTime: Long = 0L,
    val osStatus: Int = 0,
    val isFee: Int = 0,
    val distribute: Boolean = false,
    val comment: Boolean = false
)
