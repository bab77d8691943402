/*
 * Extends BaseView with callbacks for circle detail, a ZanBean result, a posted CommentBean, and
 * comment pages. Comments arrive as CommentData through separate first-load and load-more methods,
 * so the implementer can tell them apart by the method called.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CircleDetailData
import com.syrira.greentown.mvpbase.model.bean.CommentBean
import com.syrira.greentown.mvpbase.model.bean.CommentData
import com.syrira.greentown.mvpbase.model.bean.ZanBean

interface CircleDetailView : BaseView {
    fun loadSuccess(data: CircleDetailData)
    fun dianzSuccess(data: ZanBean)
    fun commentSuccess(data: CommentBean)
    fun getCommentSuccess(data: CommentData)
    fun getMoreCommentSuccess(data: CommentData)

}
