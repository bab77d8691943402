/*
 * Holds one merchant record as an immutable data class; every property has a default, so it can be
 * built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Equality and copy use all thirteen properties, so records sharing an id still differ if any
 * other field differs.
 */
data class PmMerchant(
    val id: Int = 0,
    val name: String = "",
    val locationDescription: String = "",
    val contactPerson: String = "",
    val phone: String = "",
    val introduction: String = "",
    val imgUrl: String = "",
    val createId: Int = 0,
    val createTime: Long = 0,
    val updateId: Int = 0,
    val updateTime: Long = 0,
    val isDel: Int = 0,
    val channelId: Int = 0
)
