/*
 * Extends BaseView with circle callbacks: CircleTypeData arrives through one method, while a list
 * load and a further load both deliver CircleListData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.CircleListData
import com.syrira.greentown.mvpbase.model.bean.CircleTypeData

interface FriendCircleView :BaseView{
    fun dianZSuccess()
    fun loadSuccess(data: CircleTypeData)
    fun getListSuccess(data: CircleListData)
    fun refreshCircle()
    fun loadMoreDataSuccess(data: CircleListData)
}
