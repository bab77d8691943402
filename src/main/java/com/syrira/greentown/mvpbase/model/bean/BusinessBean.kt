package com.syrira.greentown.mvpbase.model.bean

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor; an omitted field
 * becomes 0 or an empty string, not null.
 */
data class BusinessBean(
    val policyId: Long = 0,
    val policyCode: String= "",//代码
    val policyName: String= "",//政策名称
    val policyKeyWord: String= "",//关键字
    val policyClassify: Int= 0,//分类
    val policyPic: String= "",//图片
    val policyWeight: Int= 0,//权重
    val policyIsRecommend: Int = 0,//是否推荐
    val policyIcon: String = "",//图标
    val policyColor: Int= 0,//颜色
    val policyCreateTime: Long= 0,//创建时间
    val policyIsDel: Int= 0,//是否删除
    val policyChannelId: Int= 0,//政策渠道Id
    val policyCreator: String= "",//创建人
    val policyContent: String= ""//详细介绍
)
