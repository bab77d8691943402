package com.syrira.greentown.mvpbase.model.bean

/**
 * App更新信息数据类
 */
data class AppUpdate(

    /**
     * 是否立即更新
     */
    val isNow:Int = 0,

    /**
     * App版本号
     */
    val version:String = "",

    /**
     * 是否更新
     */
    val isUpdate:Int = 0,

    /**
     * 系统详情
     */
    val content:String = "",

    /**
     * Apk下载地址
     */
    val androidApk:String = ""



)
