/*
 * Face entry view contract that receives the user's own face detail as MyFaceDetail.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MyFaceDetail

interface VisitorFaceEntryView : BaseView {
    fun getMyFaceDetailSuccess(data: MyFaceDetail)
}
