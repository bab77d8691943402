/*
 * Extends BaseView with a record-detail callback and a delete callback whose result is typed Any.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AssessRecordDetailData

interface AssessDetailView : BaseView {
    fun getrRcordDetailSuccess(data: AssessRecordDetailData)
    fun deleteRecordSuccess(data: Any)
}
