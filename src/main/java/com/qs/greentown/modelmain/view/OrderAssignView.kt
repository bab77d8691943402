/*
 * Extends BaseView with a callback for a List of DepartmentPersonData and a distribute callback
 * that takes no arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.DepartmentPersonData

interface OrderAssignView :BaseView{
    fun loadSuccess(data: List<DepartmentPersonData>)
    fun addDistributeOrderSuccess()
}
