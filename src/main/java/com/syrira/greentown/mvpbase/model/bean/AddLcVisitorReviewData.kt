/*
 * Wraps a single visitor review id, which defaults to zero.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AddLcVisitorReviewData(
        val visitorReviewId: Int = 0
)
