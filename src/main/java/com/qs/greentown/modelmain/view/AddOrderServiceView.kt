/*
 * Extends BaseView with callbacks for an OrderServiceUserDetail, a data-less add completion, and
 * an upload endpoint string.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderServiceUserDetail

interface AddOrderServiceView : BaseView {

    fun getUserDetailSuccess(data: OrderServiceUserDetail)
    fun addSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
}
