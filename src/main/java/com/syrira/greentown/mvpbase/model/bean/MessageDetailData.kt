/*
 * Pairs a nowDate value with a message; messageInfo has no default, so a caller must always supply
 * it.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MessageDetailData(val nowDate: Long=0,var messageInfo:MessageBean)
