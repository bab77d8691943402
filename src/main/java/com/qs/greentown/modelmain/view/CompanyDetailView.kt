/*
 * Extends BaseView with one callback that receives a CompanyShowBean.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyShowBean

interface CompanyDetailView: BaseView {
    fun loadSuccess(data: CompanyShowBean)
}
