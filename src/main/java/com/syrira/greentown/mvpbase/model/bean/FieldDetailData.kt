package com.syrira.greentown.mvpbase.model.bean

/**
 * Every field has a default; the image list starts empty and fieldDetail holds HTML.
 */
data class FieldDetailData(
    val fieldImageList: List<String> = listOf(),
    val fieldTypeName: String = "",
    val fieldName: String = "",
    val fieldAddress: String = "",//场地地址
    val fieldCapacity: Int = 0,//场地容量
    val fieldDetail: String = ""//场地详情
)
