/*
 * Extends BaseView with one callback that receives CodeData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CodeData

interface DoorCheckFraView:BaseView {
    fun getCodeSuccess(data: CodeData)
}
