package com.syrira.greentown.mvpbase.model.bean

/**
 * odStatus: 1 pending, 2 and 3 in progress, 4 done. isComment 0 means not yet evaluated.
 */
data class CompanyServiceCenter(
        val odId: Int = 0,
        val orderTypeName: String = "",
        val odDescription: String = "",
        val odCreateTime: Long = 0,
        val odStatus: Int = 0,
        val isComment: Int = 0
)
