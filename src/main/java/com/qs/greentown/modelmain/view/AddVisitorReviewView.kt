/*
 * Extends BaseView with six callbacks: company positions, visit time types, an add completion, a
 * face change returning an Int id, an upload endpoint, and a photo check that hands back a URL
 * string.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.VisitTimeTypeData
import com.syrira.greentown.mvpbase.model.bean.VisitorCompanyPositionData

interface AddVisitorReviewView : BaseView {
    fun loadCompanyPositionSuccess(data: VisitorCompanyPositionData)
    fun getVisitTimeTypeSuccess(data: VisitTimeTypeData)
    fun addSuccess()
    fun faceModifySuccess(visitorReviewFaceId: Int)
    fun uploadOssSuccess(systemOssEndpoint: String)
    fun checkPhotoSuccess(photoUrl: String)
}
