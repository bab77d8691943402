/*
 * Holds one mutable integer status that is zero unless given.
 */
package com.syrira.greentown.mvpbase.model.bean

data class QueryFaceProgressData(
        var status: Int = 0
)
