/*
 * Extends BaseView with callbacks for a list of AssessProjectData, a data-less add completion, and
 * an upload result carrying an endpoint string.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AssessProjectData

interface AddAssessRecordView : BaseView {
    fun loadSuccess(data: List<AssessProjectData>)
    fun addSuccess()

    fun uploadOssSuccess(systemOssEndpoint: String)
}
