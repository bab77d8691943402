/*
 * Holds a face match result, defaulting to flag 0, meaning unmatched.
 */
package com.syrira.greentown.mvpbase.model.bean

data class LookFaceData(
        val flag: Int = 0,  //0：未匹配 1：匹配
        val message: String = ""
)
