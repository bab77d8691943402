package com.syrira.greentown.mvpbase.model.bean

/**
 * 用户名下车数据
 */
data class CarDetail(
    var vehicleId: Long = 0,
    var vehicleNumber: String = "",
    var vehicleEndTime: Long = 0,
    var vehicleCarParkName: String = "",
    var vehicleSpaceType: String = "",
    var isHere: Int = 0,//是否在园区
    var carStatus: Int = 0//车位状态
)
