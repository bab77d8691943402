/*
 * Extends BaseView with an area-data callback and a pair of load and load-more callbacks that both
 * receive AssessCompanyData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AssessAreaData
import com.syrira.greentown.mvpbase.model.bean.AssessCompanyData

interface AssessSelectCompanyView : BaseView {
    fun loadAreaDataSuccess(data: AssessAreaData)

    fun loadSuccess(data: AssessCompanyData)
    fun loadMoreSuccess(data: AssessCompanyData)
}
