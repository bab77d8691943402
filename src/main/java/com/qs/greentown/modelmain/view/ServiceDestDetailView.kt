package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ServiceDestDetailData

/**
 * 类描述：物业服务指定责任部门处理ViewI层
 */

interface ServiceDestDetailView: BaseView{
    /**
     * 获取详情接口成功
     */
    fun loadSuccess(data : ServiceDestDetailData)
    /**
     * 编辑接口成功
     */
    fun editSuccess()
}
