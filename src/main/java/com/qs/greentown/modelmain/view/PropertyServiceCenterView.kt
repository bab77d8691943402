/*
 * View contract for the property service center; two callbacks receive the same OrderServiceData
 * type, one for an initial load and one for loading more.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderServiceData

/**
 * 类描述：物业服务中心view层接口
 */

interface PropertyServiceCenterView: BaseView{
    fun loadSuccess(data : OrderServiceData)
    fun loadMoreSuccess(data : OrderServiceData)
}
