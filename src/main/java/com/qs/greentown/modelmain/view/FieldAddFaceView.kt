/*
 * Extends BaseView with an upload endpoint callback and a data-less success and failure pair for
 * adding.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface FieldAddFaceView : BaseView {

    fun uploadOssSuccess(systemOssEndpoint: String)
    fun addSuccess()
    fun addFail()

}
