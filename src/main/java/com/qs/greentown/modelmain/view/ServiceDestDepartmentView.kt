package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.DepartmentNameData

/**
 * 类描述：物业服务指定责任部门处理ViewI层
 */

interface ServiceDestDepartmentView: BaseView{
    /**
     * 获取部门名字接口成功
     */
    fun getNamesSuccess(data : DepartmentNameData)
    /**
     * 添加责任部门接口成功
     */
    fun addOrderDepartmentSuccess()

}
