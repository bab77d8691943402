/*
 * Holds one visitor's mobile number, name and numeric id.
 */
package com.syrira.greentown.mvpbase.model.bean

data class VisitorData(
        val userMobile: String = "",
        val userName: String = "",
        val userId: Int = 0
)
