/*
 * Groups the department entries for one order service id and creator name.
 */
package com.syrira.greentown.mvpbase.model.bean

import java.util.ArrayList

data class OrderDepartmentData(
    var orderServiceId: String = "",
    var odCreateName: String = "",
    val orderDepartments: ArrayList<OrderDepartment> = arrayListOf()
)
