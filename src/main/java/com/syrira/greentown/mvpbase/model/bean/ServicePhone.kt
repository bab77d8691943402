package com.syrira.greentown.mvpbase.model.bean

/**
 * @ClassName ServicePhone
 */
data class ServicePhone(
    val serveId: Int = 0,
    val serveType: String = "",
    val serveDes: String = "",
    val serveCompanyName: String = "",
    val serveContactName: String = "",
    val serveContactTelephone: String = "",
    val serveContactAddress: String = "",
    val serveCompanyDes: String = "",
    val serveIcon: Any = Any(),
    val serveChannelId: Int = 0,
    val serveCreateTime: Long = 0,
    val serveDr: Int = 0
)
