/*
 * Extends BaseView with a MessageDetailData load callback and a delete callback that takes no
 * arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MessageDetailData

interface MsgDetailView :BaseView{
    fun loadSuccess(data: MessageDetailData)
    fun deleteSuccess()

}
