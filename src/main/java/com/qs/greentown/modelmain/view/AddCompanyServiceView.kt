/*
 * Extends BaseView with callbacks that deliver a service type detail, a user detail and ImgUrlData
 * after an image update. A further callback carries no data and only signals that the company
 * service was added.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeDetail
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceUserDetail
import com.syrira.greentown.mvpbase.model.bean.ImgUrlData

interface AddCompanyServiceView : BaseView {
    fun getTypeDetailSuccess(data: CompanyServiceTypeDetail)
    fun getUserDetailSuccess(data: CompanyServiceUserDetail)
    fun updateImgSuccess(data: ImgUrlData)
    fun addCompanyServiceSuccess()
}
