/*
 * Holds a company's id, name, channel id and current address.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ChangeCompanyData(
    val companyId: Int=0,
    val companyName: String="",//公司名称
    val channelId: Int =0,
    val companyNowAddress: String="" //公司当前完整地址
)
