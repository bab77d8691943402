package com.syrira.greentown.mvpbase.model.bean

/**
 * The have flags are 1 when the user has that kind of code and 0 when not.
 */
data class CodeData(
        val haveElevatorQrCode: Int = 0,
        val haveMortarQrCode: Int = 0,
        val elevatorQRCode: String = "",
        val mortarQRCode: String = "",
        val buildList: List<String> = emptyList(),
        val floorList: List<Floor> = emptyList()
)
