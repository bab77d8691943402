/*
 * Pairs an activity with an Int collection flag defaulting to 0.
 */
package com.syrira.greentown.mvpbase.model.bean

data class ActivityCollect(
        val isCollection: Int = 0,
        val parkActivity: ActivityBean = ActivityBean()
)
