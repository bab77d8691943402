/*
 * Extends BaseView with a UserDetail load callback, an upload callback that receives an endpoint
 * String, and five callbacks without arguments, one for each profile change.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.UserDetail

interface PersonMsgView :BaseView{
    fun loadSuccess(data: UserDetail)
    fun uploadOssSuccess(systemOssEndpoint: String)
    fun changeHeadSuccess()
    fun changeNameSuccess()
    fun changeSexSuccess()
    fun changeBirthdaySuccess()
    fun changeIdCardSuccess()
}
