/*
 * Carries one required Int, departmentAdmin, which has no default value.
 */
package com.syrira.greentown.mvpbase.model.bean

data class OrderHandlePermissionData(
    val departmentAdmin: Int
)
