/*
 * Holds one department's id, priority and remarks, plus a list of department names.
 */
package com.syrira.greentown.mvpbase.model.bean

import java.util.ArrayList

data class OrderDepartment(
    var odPriority: Int = 0,
    var odDepartmentId: Int = 0,
    var odRemarks: String = "",
    val departmentList: ArrayList<DepartmentName> = arrayListOf()
)
