/*
 * Extends BaseView with two callbacks, each receiving ActivityData: one for the first load and one
 * for a follow-up fetch.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ActivityData

interface ActivityView : BaseView {
    fun loadSuccess(data: ActivityData)

    fun getMoreSuccess(data:ActivityData)
}
