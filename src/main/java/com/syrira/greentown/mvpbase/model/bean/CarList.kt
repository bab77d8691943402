/*
 * Holds one vehicle record; all properties default, so Kotlin also generates a no-argument
 * constructor.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CarList(var vehicleId: Long = 0L,
                   var vehicleNumber: String = "",
                   var vehicleEndTime: String = "",
                   var vehicleCarParkName: String = "",
                   var status:Int=0
                   )
