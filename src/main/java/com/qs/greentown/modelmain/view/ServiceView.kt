/*
 * Property service handling view contract: it receives ServiceData, a handling-permission result
 * and a no-argument check confirmation.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.greentown.mvpbase.model.bean.ServiceData

/**
 * 类描述：物业服务处理Vi层
 */

interface ServiceView: BaseView{
    fun loadSuccess(data : ServiceData)
    /**
     * This callback carries no data, so being called is the whole signal.
     */
    fun checkIsCanSuccess()
    fun getOrderHandlePermissionSuccess(data: OrderHandlePermissionData)

}
