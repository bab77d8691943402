/*
 * One date cell: its week name, its day text and a selected flag.
 */
package com.syrira.greentown.mvpbase.model.bean

data class DateEntity(
        val weekName: String = "",
        val day: String = "",
        val isSelected: Boolean = false
)
