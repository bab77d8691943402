/*
 * Extends BaseView with a callback receiving the user's companies as a java.util.ArrayList, and a
 * data-less callback for the chosen company.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ChangeCompanyData

import java.util.ArrayList

interface ChooseCompanyView : BaseView {
    fun userCompanyListSuccess(data:ArrayList<ChangeCompanyData>)
    fun chooseCompanySuccess()
}
