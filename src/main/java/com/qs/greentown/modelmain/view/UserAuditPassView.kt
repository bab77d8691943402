/*
 * Audit approval view contract with a single no-argument success callback.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

/**
 * 类描述：审核成功
 */
interface UserAuditPassView : BaseView {
    fun passMhUserSuccess()
}
