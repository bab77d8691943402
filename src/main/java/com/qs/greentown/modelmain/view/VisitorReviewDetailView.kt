/*
 * Visitor appointment detail contract; the whole detail arrives at once as
 * VisitorRecordDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.VisitorRecordDetailData

/**
 * 类描述：访客预约详情界面
 */
interface VisitorReviewDetailView : BaseView {
    fun loadSuccess(data: VisitorRecordDetailData)
}
