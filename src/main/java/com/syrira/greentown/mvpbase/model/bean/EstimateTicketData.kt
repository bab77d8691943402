/*
 * Holds a mutable rating for an id: star count, text, and image URLs kept in one String field.
 */
package com.syrira.greentown.mvpbase.model.bean

data class EstimateTicketData(
    var id: Long = 0L,
    var ratingStars: Int = 0,
    var description: String = "",
    var imgUrls: String = ""
)
