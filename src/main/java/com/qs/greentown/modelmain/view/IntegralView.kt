/*
 * Extends BaseView with points callbacks for detail, gain instructions, display and sign-in, each
 * with its own bean type, plus two commodity list callbacks.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailData
import com.syrira.greentown.mvpbase.model.bean.IntegralGetInstructionData
import com.syrira.greentown.mvpbase.model.bean.IntegralShowBean
import com.syrira.greentown.mvpbase.model.bean.IntegralSignInBean
import com.syrira.greentown.mvpbase.model.bean.MallListData

interface IntegralView : BaseView {
    fun pointsDetailSuccess(data: IntegralDetailData)
    fun pointsGainInstructionSuccess(data: IntegralGetInstructionData)
    fun pointsShowSuccess(data: IntegralShowBean)
    fun signInSuccess(data: IntegralSignInBean)
    fun getCommodityListSuccess(data: MallListData)
    /**
     * Takes the same MallListData as the callback above, so the method called is the only mark of
     * a further list.
     */
    fun getMoreCommodityListSuccess(data: MallListData)
}
