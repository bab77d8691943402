package com.syrira.greentown.mvpbase.model.bean

/**
 * isChecked is kept by the screen, not sent by the server.
 */
data class DepartmentPersonData(
        val depStaffUserId: Int = 0,
        val depStaffName: String = "",
        val depStaffPhone: String = "",
        var isChecked: Boolean = false
)
