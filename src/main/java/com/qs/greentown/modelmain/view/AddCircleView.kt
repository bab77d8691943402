/*
 * Extends BaseView with callbacks for CircleTypeData, an Int from the anonymous-config lookup, a
 * data-less add completion, and an upload endpoint string.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CircleTypeData

interface AddCircleView : BaseView {

    fun loadSuccess(data: CircleTypeData)
    fun anonymousConfigDetailSuccess(data: Int)
    fun addSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
}
