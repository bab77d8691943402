/*
 * Extends BaseView with a callback that receives FieldAckData and an add callback that takes no
 * arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldAckData

interface FieldReserveView :BaseView{
    fun loadSuccess(data: FieldAckData)

    fun addSuccess()
}
