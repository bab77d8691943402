/*
 * Extends BaseView with separate callbacks for CodeData and OfflineCodeData; the CodeData callback
 * has the same signature as DoorCheckFraView's.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CodeData
import com.syrira.greentown.mvpbase.model.bean.OfflineCodeData

interface DoorCheckView : BaseView {
    fun getCodeSuccess(data: CodeData)
    fun getOfflineCodeSuccess(data: OfflineCodeData)
}
