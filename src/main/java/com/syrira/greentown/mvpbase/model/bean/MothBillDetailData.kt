/*
 * Groups a month's water and electric totals with their per-entry lists; every field defaults, and
 * both lists default to empty.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Money and quantity totals are Strings, so arithmetic needs parsing first; month alone is a Long.
 */
data class MothBillDetailData(val allMoney: String="",
                         val allElectricMoney: String="",
                         val allElectricNum: String="",
                         val allWaterMoney: String="",
                         val allWaterNum: String="",
                         val month: Long=0,
                         val title: String="",
                         val waterList: List<WaterBillData> = emptyList(),
                         val electricList: List<ElectricBillData> = emptyList(),
                         val allNum: String="")
