/*
 * View contract for the water, electricity and gas fee rules, which arrive as one
 * ShuidianRuleData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.ShuidianRuleData

/**
 * 类描述：水电气费规则处理Vi层
 */

interface ShuidianRuleView: BaseView{
    fun loadSuccess(data : ShuidianRuleData)
}
