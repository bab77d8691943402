/*
 * Extends BaseView with callbacks for feedback label data, a data-less add completion, and an
 * upload endpoint string; the label type comes from the base package.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.AddFeedbackLabelData
import com.syrira.greentown.mvpbase.base.BaseView

interface AddFeedbackView : BaseView {
    fun getFeedbackTypesSuccess(data: AddFeedbackLabelData)
    fun addSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
}
