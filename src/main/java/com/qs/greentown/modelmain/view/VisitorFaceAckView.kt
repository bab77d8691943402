/*
 * Visitor face confirmation contract; its callbacks carry nothing, a photo URL, an endpoint String
 * or an Int review id.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface VisitorFaceAckView : BaseView {
    fun editVisitorPhotoSuccess()
    fun checkPhotoSuccess(photoUrl:String)
    fun uploadOssSuccess(systemOssEndpoint:String)
    fun faceModifySuccess(visitorReviewFaceId:Int)
}
