/*
 * Extends BaseView with two CompanyShowData callbacks that tell a first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyShowData

interface ParkShowView :BaseView{
    fun loadSuccess(data: CompanyShowData)
    fun loadMoreSuccess(data: CompanyShowData)
}
