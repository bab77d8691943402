package com.syrira.greentown.mvpbase.model.bean

/**
 * One page of the activities the user signed up for; an empty page by default.
 */
data class MySign(
    val pages: Int = 0,
    val partList: List<EnterActivity> = emptyList()
)
