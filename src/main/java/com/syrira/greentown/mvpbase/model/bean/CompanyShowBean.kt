/*
 * One company showcase entry: id, name, showSlogen text and thumbnail.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CompanyShowBean(
        val showId: Long = 0,
        val showName: String = "",
        val showSlogen: String = "",
        val showThumbnail: String = ""
)
