/*
 * Extends BaseView with one callback that receives CompanyServiceDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceDetailData

interface CompanyServiceDetailView : BaseView {
    fun loadSuccess(data: CompanyServiceDetailData)
}
