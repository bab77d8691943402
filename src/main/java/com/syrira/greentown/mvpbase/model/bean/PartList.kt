package com.syrira.greentown.mvpbase.model.bean

/**
 * 类似设备
 */
data class PartList(
    val id :Int = 0,
    val no :String= "",    //设备编号
    val name :String= "",  //设备名
    val brandId :Int = 0,    //品牌id
    val moldId :Int = 0,     //机型id
    val areaDetail :String= "", //详细区域
    val state :Int = 0,   //运行状态
    val warnState :String= "", //报警状态
    val faultState :String= "", //故障状态
    val type :Int = 0,     //设备类型
    val brandName :String= "",   //品牌名
    val moldName:String= "", //机型名
    val warnName :String= "",
    val faultName :String= "",
    val stateName :String= "",
    val imageUrl :String= "",//图片地址
    val monitorAreaName :String= "",
    val warnTime :Long= 0,     //警告时间
    val dealWarnTime :Long= 0 //已处理警告时间

)
