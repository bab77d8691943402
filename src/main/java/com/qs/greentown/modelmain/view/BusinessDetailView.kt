/*
 * Extends BaseView with callbacks for InfoCollection data, an Int check result, and a data-less
 * collection completion.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.InfoCollection

interface BusinessDetailView : BaseView {

    fun loadSuccess(data: InfoCollection)

    fun checkTypeSuccess(data: Int)

    /** 信息收藏成功 */
    fun collectionSuccess()

}
