package com.syrira.greentown.mvpbase.model.bean

// 积分明细bean
data class IntegralDetailBean(var id: Int = 0,
                              val userId: Int = 0,
                              var userName: String = "",
                              val userPhone: String = "",
                              var companyId: Int = 0,
                              val companyName: String = "",
                              var mode: Int = 0,
                              val type: String = "",
                              var createTime: Long = 0,
                              val value: Int = 0,
                              var isDel: Int = 0,
                              val channelId: Int = 1)
