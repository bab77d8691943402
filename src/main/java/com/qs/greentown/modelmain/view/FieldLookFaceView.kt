/*
 * Has the same edit, upload and photo-check callbacks as FieldFaceAckView, plus one that delivers
 * LookFaceData for the issued state.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.LookFaceData

interface FieldLookFaceView : BaseView {
    fun getFieldPhotoIssuedStateSuccess(data: LookFaceData)
    fun editFieldPhotoSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
    fun checkPhotoSuccess(photoUrl: String)
}
