/*
 * View contract for assigning a responsible department: it receives order type names, and
 * ServiceDestData through separate initial and load-more callbacks.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderTypeName
import com.syrira.greentown.mvpbase.model.bean.ServiceDestData

/**
 * 类描述：物业服务指定责任部门ViewI层
 */

interface ServiceDestView: BaseView{
    fun getTypeSuccess(data : OrderTypeName)
    fun loadSuccess(data : ServiceDestData)
    fun loadMoreSuccess(data : ServiceDestData)
}
