/*
 * Extends BaseView with callbacks for area data, daily records, messages, an unread-state result
 * and a record count. Records and messages each get a load and a load-more variant that take the
 * same type. Because of this, the implementer can only tell a first page from a further page by
 * which of the two methods is called.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.AssessAreaData
import com.syrira.greentown.mvpbase.model.bean.AssessDailyRecordData
import com.syrira.greentown.mvpbase.model.bean.AssessMessageData
import com.syrira.greentown.mvpbase.model.bean.AssessMessageIsReadData
import com.syrira.greentown.mvpbase.model.bean.AssessRecordCountData

interface AssessDailyRecordView : BaseView {
    fun loadAreaDataSuccess(data: AssessAreaData)
    fun loadDataSuccess(data: AssessDailyRecordData)
    fun loadMoreSuccess(data: AssessDailyRecordData)
    fun loadMoreMessageSuccess(data: AssessMessageData)
    fun loadMessageSuccess(data: AssessMessageData)

    fun notReadSuccess(data: AssessMessageIsReadData)
    fun recordCountSuccess(data: AssessRecordCountData)

}
