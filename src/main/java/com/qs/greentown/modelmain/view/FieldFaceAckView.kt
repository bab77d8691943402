/*
 * Extends BaseView with a data-less photo-edit completion, an upload endpoint, and a photo check
 * returning a URL.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface FieldFaceAckView : BaseView {
    fun editFieldPhotoSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
    fun checkPhotoSuccess(photoUrl: String)
}
