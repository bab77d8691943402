/*
 * Holds the fields of one list entry in a data class where every property has a default, so any
 * value not given comes out as 0 or an empty string.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CircleListBean(
        //公告id
        val interactionInfoId:Long=0,
        //发布部门
        val interactionInfoCreateId:Int=0,
        //当前用户点赞状态
        var userZan:Int = 0,
        //链接头像
        val interactionInfoLinkPic:String="",
        //链接标题
        val interactionInfoLinkTitle:String = "",
        //发布时间
        val interactionInfoCreateTime:Long=0,
        //发布人名字
        val userName:String="",
        //连接
        val interactionInfoLinkUrl:String = "",
        //点赞数
        var zanCount:Int=0,
        //发布人头像URL
        val userHeadThumb:String="",
        //发布公司名字
        val interactionInfoCreateCompany:String = "",
        //圈子Id
        val interactionInfoChannelId:Int=0,
        //图片
        val interactionInfoPic:String = "",
        //评论数量
        val msgCount:Int=0,
        //是否显示1显示0不显示
        val interactionInfoHide:Int=0,
        //是否置顶1置顶0不置顶
        val interactionInfoTopFlag:Int=0,
        //圈子名
        val classifyName:String = "",
        //内容
        val interactionInfoContent :String=  "",
        //转码后视频
        val interactionInfoVideo :String=  ""
)
