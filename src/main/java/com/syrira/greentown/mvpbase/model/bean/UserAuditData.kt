package com.syrira.greentown.mvpbase.model.bean

/**
 * 员工审核
 */
data class UserAuditData(
    //总页数
    val totalPage: Int =0,
    //总行数
    val totalCount: Int = 0,
    //当前页
    val pageIndex: Int = 0,
    //每页显示行数
    val pageSize: Int = 0,
    //当前页数据
    val list1: List<UserAuditBean> = listOf()
)
