package com.syrira.greentown.mvpbase.model.bean

/**
 * channelId defaults to 1 (app client) and isOnline to true, so an instance built without them is
 * online for the app.
 */
data class IntegralAdvBean(
    val id: Int = 0,
    val name: String = "",
    val linkObject: Int = 0,//附加连接所对应的对象
    val linkId: Long = 0,//如果是社区，对应的社区id
    val linkUrl: String = "",//轮播图所对应的连接,内部连接或者是跳转的活动页面
    val sort: Int = 0,//轮播图排序
    val imgUrl: String = "",//轮播图图片
    val createId: Int = 0,//添加人
    val createTime: Long = 0L,//添加时间
    val updateId: Int = 0,//最后修改人
    val updateTime: Long = 0L,//最后修改时间
    val isDel: Int = 0,//删除状态 0-未删除 1-已删除
    val channelId: Int = 1,//0全部终端，1APP客户端，2C端服务窗
    val isOnline: Boolean = true //0离线，1在线
)
