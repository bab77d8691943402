package com.syrira.greentown.mvpbase.model.bean

/**
 * The Any() default for osDealPersons is a fresh object, so two default-built instances never
 * compare equal.
 */
data class ServiceDest constructor(
        val osId : Int = 0, //服务ID
        val osTypeName : String = "", //事由
        val osCompanyName : Int = 0, //所属单位
        val osUserName : String = "", //申请人
        val osUserPhone : String = "", //联系电话
        val osCreateTime : Long = 0,//申请时间
        val osOrigin : Int = 0 ,//来源
        val osStatus: Int = 0,//状态
        val osDealPersons: Any = Any(),
        val osDescription : String = ""//描述
)
