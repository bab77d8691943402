/*
 * Extends BaseView with a ManageVisitorCheckDetailData load callback and a pass callback that
 * takes no arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckDetailData

interface ManageVisitorCheckDetailView :BaseView{
    fun loadSuccess(data: ManageVisitorCheckDetailData)
    fun passSuccess()
}
