/*
 * Extends BaseView with a single callback whose result is typed Any.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

interface AddCarView : BaseView {
    fun addVisitorCarSuccess(data: Any)
}
