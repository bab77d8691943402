/*
 * Extends BaseView with one callback that receives FieldDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.FieldDetailData

interface FieldDetailView : BaseView {
    fun loadSuccess(data: FieldDetailData)
}
