/*
 * Extends BaseView with one data-less callback for a sent report.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface CircleReportView : BaseView {
    fun circleToReportSuccess()
}
