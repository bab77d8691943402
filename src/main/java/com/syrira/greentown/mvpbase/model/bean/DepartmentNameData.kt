/*
 * Wraps a departmentList of DepartmentName entries, empty by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class DepartmentNameData(
        val departmentList: List<DepartmentName> = emptyList()
)
