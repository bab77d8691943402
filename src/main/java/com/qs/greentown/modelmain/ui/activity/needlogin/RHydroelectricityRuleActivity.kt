/*
 * Shows the water meter charge rule for one piece of equipment. initData sets up the title and
 * back button, reads eqId from the launching intent and asks ShuidianRulePresenter to load it.
 * loadSuccess, the ShuidianRuleView callback, then copies the equipment name, balance and rule
 * prices into the layout's views.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.ShuidianRulePresenter
import com.qs.greentown.modelmain.view.ShuidianRuleView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ShuidianRuleData
import kotlinx.android.synthetic.main.hydroelectricity_rule_center.*

@Route(path = "/needLogin/rRHydroelectricityRule")
class RHydroelectricityRuleActivity : BaseActivity<ShuidianRulePresenter>(), ShuidianRuleView {

    override fun initPresenter() {
        mPresenter = ShuidianRulePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.hydroelectricity_rule_center
    }

    private var eqId = 0

    override fun initData() {
        tv_title.text = "水表收费规则"

        iv_back.clickWithTrigger {
            finish()
        }

        // A missing eqId extra yields 0, and that 0 is still passed to the presenter.
        eqId = intent.getIntExtra("eqId", 0)
        mPresenter.loadData(eqId)
    }

    override fun loadSuccess(data: ShuidianRuleData) {
        equipment_name.text = data.eqName
        balance_data_tv.text = data.money.toString()

        // Only wrType 1 (fixed) and 2 (tiered) set a label; any other value leaves price_type_tv
        // with whatever text it already had.
        when (data.rule.wrType) {
            1 -> {
                price_type_tv.text = "固定价格"
            }
            2 -> {
                price_type_tv.text = "阶梯价格"
            }
        }

        // Single, first-tier and later-tier fields are written whatever wrType is, so views for
        // the unused pricing mode still receive values.
        sigle_price_tv.text = data.rule.wrPrice.toString()

        thefirst_price_tv.text = data.rule.wrOnePrice.toString()

        thesecond_start_price_tv.text = data.rule.wrTwoNum.toString()
        thesecond_single_price_tv.text = data.rule.wrTwoPrice.toString()

        thethreed_start_price_tv.text = data.rule.wrThreeNum.toString()
        thethreed_single_price_tv.text = data.rule.wrThreePrice.toString()
    }
}
