/*
 * Extends BaseView with a ManageVisitorCompanyData load callback and a delete callback that takes
 * no arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCompanyData

interface ManageVisitorCompanyView :BaseView{
    fun loadSuccess(data: ManageVisitorCompanyData)
    fun deleteSuccess()
}
