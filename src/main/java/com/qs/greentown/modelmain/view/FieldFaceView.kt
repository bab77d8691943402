/*
 * Extends BaseView with a callback for a FieldFaceData list and data-less delete and set-default
 * completions.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldFaceData

interface FieldFaceView : BaseView {
    fun loadSuccess(data: List<FieldFaceData>)
    fun deleteSuccess()
    fun setDefaultSuccess()
}
