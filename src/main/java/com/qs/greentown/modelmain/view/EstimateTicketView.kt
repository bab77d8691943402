/*
 * Extends BaseView with a data-less estimate completion and an upload endpoint callback.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface EstimateTicketView : BaseView {
    fun estimateSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
}
