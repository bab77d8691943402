/*
 * Extends BaseView with a load callback and a load-more callback, both receiving
 * CompanyServiceCenterData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceCenterData

interface CompanyServiceCenterView : BaseView {
    fun loadSuccess(data: CompanyServiceCenterData)
    fun loadMoreSuccess(data: CompanyServiceCenterData)
}
