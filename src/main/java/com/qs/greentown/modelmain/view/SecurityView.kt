/*
 * Security screen view contract; the first load and further loads both deliver EmergencyData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.EmergencyData

/**
 * 类描述：安消客view层接口
 */

interface SecurityView: BaseView{
    fun loadEmergencySuccess(data : EmergencyData)
    fun loadMoreSuccess(data : EmergencyData)
}
