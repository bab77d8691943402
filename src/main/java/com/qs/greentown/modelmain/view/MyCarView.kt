/*
 * Extends BaseView with car callbacks; a list load and a further load share MyCarData, while the
 * detail callback uses MyCarDetailData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MyCarData
import com.syrira.greentown.mvpbase.model.bean.MyCarDetailData

interface MyCarView : BaseView {
    fun myCarsListSuccess(data: MyCarData)
    fun myCarsMoreListSuccess(data: MyCarData)
    fun getCarDetailSuccess(data:MyCarDetailData)
}
