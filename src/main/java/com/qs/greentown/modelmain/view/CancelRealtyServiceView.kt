/*
 * Extends BaseView with one data-less callback for a completed cancel.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface CancelRealtyServiceView: BaseView {
    fun cancelSuccess()
}
