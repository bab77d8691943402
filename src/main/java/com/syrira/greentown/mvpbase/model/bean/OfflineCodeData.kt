/*
 * Holds two card lists and a list type, all empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OfflineCodeData(
    val mortarCardList: List<mortarCard> = emptyList(),
    val elevatorCardList: List<elevatorCard> = emptyList(),
    val listType: String=""
)
