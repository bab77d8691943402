/*
 * Holds one vehicle pass record: image URL, time, gate and type.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CarPassList(var cpPassImgUrl: String = "",
                       var cpPassTime: Long = 0L,
                       var cpPassGate: String = "",
                       var cpPassType:Int=0
)
