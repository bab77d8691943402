/*
 * Pairs a nested MyVisitor with three Long timestamps and a time string, all defaulted.
 */
package com.syrira.greentown.mvpbase.model.bean

data class MyVisitorData(
        val createTime: Long = 0,
        val startTime: Long = 0,
        val endTime: Long = 0,
        val timeStr: String = "",
        val visitorReview: MyVisitor = MyVisitor()
)
