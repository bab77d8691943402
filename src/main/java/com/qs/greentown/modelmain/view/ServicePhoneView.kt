/*
 * Service phone view contract with two independent lists, service numbers and contacts, each with
 * its own initial and load-more callback.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ContactPhoneData
import com.syrira.greentown.mvpbase.model.bean.ServicePhoneData

/**
 * 类描述：物业服务电话处理viewI层
 */

interface ServicePhoneView: BaseView{
    fun loadServeSuccess(data: ServicePhoneData)
    fun loadServeMoreSuccess(data: ServicePhoneData)
    fun loadContactSuccess(data : ContactPhoneData)
    fun loadContactMoreSuccess(data : ContactPhoneData)
}
