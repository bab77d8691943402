package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView

/**
 * 类描述：物业服务指定责任部门处理ViewI层
 */

interface ServiceDestResultView: BaseView{
    /**
     * 处理成功接口成功
     */
    fun finishOrderService()
}
