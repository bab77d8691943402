/*
 * Bundles an InteractionInfo, a ZanBean list and three Int counters, all defaulted so a
 * no-argument instance can be built.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CircleDetailData(
        val interactionInfo:InteractionInfo = InteractionInfo(),
        val zanList:List<ZanBean> = listOf(),
        val userZan:Int = 0,
        val msgCount:Int = 0,
        val zanCount:Int = 0
)
