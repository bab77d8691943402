/*
 * Holds a face photo, two flags and a use count that defaults to -1L rather than zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyFaceDetail(
    val photo: String = "",
    val isAdd: Boolean = false,
    val isExistPassTeam: Boolean = false,
    val useCount: Long = -1L
)
