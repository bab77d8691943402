package com.syrira.greentown.mvpbase.model.bean

/**
 * The home page's good firms; partList defaults to empty.
 */
data class IndexGoodFirmsData(
        val partList: List<GoodFirmsBean> = emptyList()
)
