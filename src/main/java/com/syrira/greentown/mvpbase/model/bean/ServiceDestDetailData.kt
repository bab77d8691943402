/*
 * Groups one service order with lists of DS and ChargeBean items and its type name.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ServiceDestDetailData(
    val dsList: List<DS> = listOf(),
    val chargeList: List<ChargeBean> = listOf(),
    val orderService: ServiceDestService = ServiceDestService(),
    val orderTypeName: String = ""
)
