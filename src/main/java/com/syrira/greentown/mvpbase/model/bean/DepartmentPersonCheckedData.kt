package com.syrira.greentown.mvpbase.model.bean

/**
 * A chosen staff member, sent to the server as JSON.
 */
data class DepartmentPersonCheckedData(
        val depStaffUserId: Int = 0,
        val depStaffName: String = ""
)
