/*
 * Shows the points-earning instructions as rich text. initData sets the RichText cache directory
 * and asks the presenter for the instructions. The success callback renders the returned
 * directions into tvContent. onDestroy clears the RichText state bound to this activity. The other
 * IntegralView callbacks must be implemented for the shared view interface but have empty bodies
 * here.
 */
package com.qs.greentown.modelmain.ui.activity.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.IntegralPresenter
import com.qs.greentown.modelmain.view.IntegralView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailData
import com.syrira.greentown.mvpbase.model.bean.IntegralGetInstructionData
import com.syrira.greentown.mvpbase.model.bean.IntegralShowBean
import com.syrira.greentown.mvpbase.model.bean.IntegralSignInBean
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_integral_get_instruction.*

@Route(path = "/main/integralGetInstruction")
class IntegralGetInstructionActivity : BaseActivity<IntegralPresenter>(), IntegralView {
    override fun initPresenter() {
        mPresenter = IntegralPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_get_instruction
    }

    override fun initData() {
        tv_title.text = "积分获取说明"
        iv_back.clickWithTrigger {
            finish()
        }
        // The cache directory is set before the request, so it exists when the success callback
        // renders.
        RichText.initCacheDir(this)
        mPresenter.pointsGainInstruction()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what RichText holds for this activity, which was registered through bind(this)
        // in the success callback.
        RichText.clear(this)
    }


    override fun pointsGainInstructionSuccess(data: IntegralGetInstructionData) {
        // Parses the directions markup and binds the render to this activity so
        // RichText.clear(this) can release it. autoFix(true) and resetSize(false) are passed to
        // RichText's image sizing.
        RichText.from(data.directions).bind(this).autoFix(true).resetSize(false).into(tvContent)
    }

    // This and the callbacks below do nothing, because this screen only requests the instructions.
    override fun pointsDetailSuccess(data: IntegralDetailData) {

    }

    override fun pointsShowSuccess(data: IntegralShowBean) {

    }

    override fun getMoreCommodityListSuccess(data: MallListData) {

    }

    override fun getCommodityListSuccess(data: MallListData) {

    }

    override fun signInSuccess(data: IntegralSignInBean) {
    }
}
