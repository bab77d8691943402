/*
 * User audit detail contract: it receives one UserAuditBean, plus a no-data callback for a
 * successful rejection.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.UserAuditBean

/**
 * 类描述：用户审核详情
 */
interface UserAuditDetailView : BaseView {
    fun getUserByIdSuccess(data: UserAuditBean)
    fun noPassMhUserSuccess()
}
