/*
 * Extends BaseView with load and load-more callbacks that both receive CompanyUserPhoneData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyUserPhoneData

interface CompanyUserPhoneView:BaseView {
    fun loadSuccess(data: CompanyUserPhoneData)
    fun loadMoreSuccess(data: CompanyUserPhoneData)
}
