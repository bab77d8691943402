/*
 * Extends BaseView with one callback that receives a CompanyData list result.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyData

interface CompanyChooseView : BaseView {
    fun getListSuccess(data: CompanyData)
}
