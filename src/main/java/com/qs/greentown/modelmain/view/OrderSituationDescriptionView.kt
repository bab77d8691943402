/*
 * Extends BaseView with an upload callback taking an endpoint String and an add callback.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface OrderSituationDescriptionView :BaseView{
    fun uploadOssSuccess(systemOssEndpoint: String)
    fun addSuccess()
}
