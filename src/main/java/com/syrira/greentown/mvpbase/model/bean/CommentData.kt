/*
 * Holds a partList of CommentBean comments and a pages count.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CommentData(
        val pages: Int = 0,
        val partList: List<CommentBean> = emptyList()
)
