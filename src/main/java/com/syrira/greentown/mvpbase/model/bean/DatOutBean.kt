package com.syrira.greentown.mvpbase.model.bean

/**
 * A monitored area with its cameras. lif_selected is "1" for the chosen area and "" otherwise.
 */
data class DatOutBean(
        val monitorAreaName: String = "",
        var lif_selected: String = "",
        val data: List<DataInnerBean> = emptyList()
)
