/*
 * Extends BaseView with a single callback delivering MothBillDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MothBillDetailData

interface MothBillDetailView :BaseView{
    fun loadSuccess(data: MothBillDetailData)
}
