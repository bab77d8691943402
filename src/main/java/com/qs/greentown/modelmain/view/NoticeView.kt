/*
 * Extends BaseView with two NoticeData callbacks that tell a first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.NoticeData

interface NoticeView :BaseView{
    fun loadSuccess(data: NoticeData)
    fun loadMoreNoticeSuccess(data: NoticeData)
}
