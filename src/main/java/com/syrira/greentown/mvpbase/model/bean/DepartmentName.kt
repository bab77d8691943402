/*
 * A department as a depId and depName pair, both defaulted.
 */
package com.syrira.greentown.mvpbase.model.bean

data class DepartmentName(
        val depId: Int = 0,
        val depName: String = ""
)
