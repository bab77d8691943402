/*
 * Extends BaseView with one callback that receives a list of AssessItemData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AssessItemData

interface AssessSelectItemView : BaseView {
    fun loadSuccess(data: List<AssessItemData>)
}
