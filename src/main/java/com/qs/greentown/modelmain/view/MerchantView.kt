/*
 * Extends BaseView with a single callback delivering MerchantData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MerchantData

interface MerchantView :BaseView{
    fun loadSuccess(data: MerchantData)
}
