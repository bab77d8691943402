/*
 * Extends BaseView with callbacks that hand an implementer an ActivityCollect, an Int check
 * result, or a bare completion signal.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ActivityCollect

interface ActivityDetailView : BaseView {
    fun loadSuccess(data: ActivityCollect)

    //检查今天报名活动次数的结果
    fun checkTypeSuccess(data: Int)

    //活动报名成功
    fun activityApplySuccess()

    fun collectionSuccess()
}
