/*
 * Extends BaseView with photo callbacks; the upload result and the photo check each hand back only
 * a String, an endpoint or a URL.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.LookFaceData

interface LookFaceView :BaseView{
    fun getVisitorPhotoIssuedStateSuccess(data: LookFaceData)
    fun editVisitorPhotoSuccess()
    fun uploadOssSuccess(systemOssEndpoint: String)
    fun checkPhotoSuccess(photoUrl: String)
}
