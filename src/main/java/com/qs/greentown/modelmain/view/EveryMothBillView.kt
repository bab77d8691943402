/*
 * Extends BaseView with one callback that receives EveryMothBillData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.EveryMothBillData

interface EveryMothBillView : BaseView {
    fun loadSuccess(data: EveryMothBillData)
}
