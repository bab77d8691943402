package com.syrira.greentown.mvpbase.model.bean

//服务工单详情
//返回工单与解决人信息
data class OrderServiceDetailData(
    val orderService: OsdOrderServiceData,
    val resolvePerson: ArrayList<OsdResolvePersonData>
)
