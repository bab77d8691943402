/*
 * User audit list contract; the initial and additional pages of users both arrive as
 * UserAuditData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.UserAuditData

/**
 * 类描述：任务查询
 */
interface UserAuditView : BaseView {
    fun mhUserListServerSuccess(data: UserAuditData)
    fun moreMhUserListServerSuccess(data: UserAuditData)
}
