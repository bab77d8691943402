/*
 * Extends BaseView with a CollectCount header callback and two MyCollect callbacks that tell a
 * first load from a further one.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CollectCount
import com.syrira.greentown.mvpbase.model.bean.MyCollect

interface MyCollectView :BaseView{
    fun getHeadSuccess(data: CollectCount)
    fun loadSuccess(data: MyCollect)
    fun loadMoreSuccess(data: MyCollect)
}
