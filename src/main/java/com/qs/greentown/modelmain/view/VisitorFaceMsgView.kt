/*
 * Visitor face message contract that receives one VisitorFaceData result through loadFaceSuccess.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.VisitorFaceData

interface VisitorFaceMsgView : BaseView {
     fun loadFaceSuccess(data: VisitorFaceData)
}
