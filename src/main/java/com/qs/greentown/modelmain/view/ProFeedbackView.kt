/*
 * Extends BaseView with two ProFeedbackData callbacks that tell a first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ProFeedbackData

interface ProFeedbackView :BaseView{
    fun loadSuccess(data: ProFeedbackData)
    fun loadMoreSuccess(data: ProFeedbackData)
}
