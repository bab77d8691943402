/*
 * Extends BaseView with an image-update callback carrying ImgUrlData and a data-less comment
 * completion.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ImgUrlData

interface CompanyServiceCommentView : BaseView {
    fun updateImgSuccess(data: ImgUrlData)
    fun commentSuccess()
}
