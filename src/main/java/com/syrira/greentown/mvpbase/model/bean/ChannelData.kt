/*
 * Wraps a Channel list; defaults to empty when not supplied.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ChannelData(
    val channelList: List<Channel> = listOf()
)
