/*
 * Extends BaseView with a single change callback that takes no arguments.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface MsgPerfectView :BaseView{
    fun changeSuccess()
}
