/*
 * Pairs a visitor list with a timestamp; both default to empty or zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ManageVisitorSystemData(val nowTime: Long = 0,
                                   val visitorList: List<ManageVisitorSystem> = emptyList())
