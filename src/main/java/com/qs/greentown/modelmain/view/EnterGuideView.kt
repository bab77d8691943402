/*
 * Extends BaseView with one callback that receives EnterGuideData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.EnterGuideData

interface EnterGuideView : BaseView {

    fun loadSuccess(data: EnterGuideData)
}
