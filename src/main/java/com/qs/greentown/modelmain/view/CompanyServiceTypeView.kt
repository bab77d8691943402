/*
 * Extends BaseView with one callback that receives a list of CompanyServiceTypeData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeData

interface CompanyServiceTypeView : BaseView {
    fun loadSuccess(data: List<CompanyServiceTypeData>)
}
