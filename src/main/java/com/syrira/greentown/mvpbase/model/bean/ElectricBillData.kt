package com.syrira.greentown.mvpbase.model.bean

/**
 * One electric meter line of a monthly bill. Usage and money are strings, shown with their units
 * appended.
 */
data class ElectricBillData(
        val eqName: String = "",
        val useNum: String = "",
        val money: String = ""
)
