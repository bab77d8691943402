package com.syrira.greentown.mvpbase.model.bean

/**
 * One page of news. Built with no arguments it is an empty page.
 */
data class InfoNewsData(
        val pages: Int = 0,
        val partList: List<InfoNewsBean> = emptyList()
)
