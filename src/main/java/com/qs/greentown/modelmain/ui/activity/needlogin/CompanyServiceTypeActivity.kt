/*
 * Shows the service types returned by the presenter as a list and opens the add-company-service
 * screen with the tapped item's orderTypeId. initData sets up the toolbar, back button and adapter
 * before it asks the presenter to load, and loadSuccess later fills the shared list.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.CompanyServiceTypePresenter
import com.qs.greentown.modelmain.ui.adapter.CompanyServiceTypeAdapter
import com.qs.greentown.modelmain.view.CompanyServiceTypeView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeData
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_company_service_type.*

@Route(path = "/needLogin/companyServiceType")
class CompanyServiceTypeActivity : BaseActivity<CompanyServiceTypePresenter>(), CompanyServiceTypeView {
    private lateinit var adapter: CompanyServiceTypeAdapter
    // The adapter and the click handler both use this one list instance, so click positions match
    // the loaded items.
    private var list = arrayListOf<CompanyServiceTypeData>()

    override fun initPresenter() {
        mPresenter = CompanyServiceTypePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_service_type
    }

    override fun initData() {
        toolbar.setBackgroundResource(R.drawable.order_toolbar_bg)
        tv_title.text = "选择服务类型"

        iv_back.clickWithTrigger {
            finish()
        }

        adapter = CompanyServiceTypeAdapter(list)
        adapter.adapterClickWithTrigger {
            // it is the tapped position, used as an index into list.
            ARouterCenter.goAddCompanyServiceActivity(list[it].orderTypeId)
        }
        rv_list.adapter = adapter

        // The load starts only after the adapter is assigned, because loadSuccess uses the
        // lateinit adapter.
        mPresenter.loadData()
    }

    override fun loadSuccess(data: List<CompanyServiceTypeData>) {
        // Refilling in place keeps the shared list reference, and an empty result leaves the list
        // empty.
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
