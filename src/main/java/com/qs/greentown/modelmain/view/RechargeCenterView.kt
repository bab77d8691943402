/*
 * Recharge center view contract; both callbacks carry RechargeCenterData, split into initial load
 * and load-more results.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.RechargeCenterData

/**
 * 类描述：充值中心接口
 */

interface RechargeCenterView: BaseView{
    fun loadSuccess(data: RechargeCenterData)
    fun loadMoreSuccess(data: RechargeCenterData)
}
