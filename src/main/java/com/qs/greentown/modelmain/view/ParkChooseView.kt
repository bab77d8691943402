/*
 * Extends BaseView with a single callback delivering ChannelData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ChannelData

interface ParkChooseView :BaseView{
    fun getDataSuccess(data: ChannelData)
}
