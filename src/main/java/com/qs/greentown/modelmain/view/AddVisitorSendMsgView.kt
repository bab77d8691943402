/*
 * Extends BaseView with one data-less callback for the invite message send.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface AddVisitorSendMsgView : BaseView {
    fun sendMessageForInviteSuccess()

}
