/*
 * Loads the account's company list through the presenter when the screen opens and on each
 * pull-to-refresh, and shows it in a ChangeCompanyAdapter. Tapping a row asks the presenter to
 * switch to that company. The activity keeps one list object, which the adapter and the click
 * handler share, and the list callback refills it in place. When the switch succeeds, it posts an
 * RxBus event with code 1010 and closes. Any error reported through showErrorMsg also stops the
 * refresh spinner.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.ChooseCompanyPresenter
import com.qs.greentown.modelmain.ui.adapter.ChangeCompanyAdapter
import com.qs.greentown.modelmain.view.ChooseCompanyView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ChangeCompanyData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import kotlinx.android.synthetic.main.activity_change_company.*

/**
 * Lets the user switch to another company under the current account.
 **/
@Route(path = "/needLogin/check/changeCompany")
class ChangeCompanyActivity : BaseActivity<ChooseCompanyPresenter>(), ChooseCompanyView {


    // This is the one backing list, shared by the adapter and the row click handler, so a clicked
    // position indexes the same data that is on screen.
    private val list:ArrayList<ChangeCompanyData> = ArrayList()
    private lateinit var adapter:ChangeCompanyAdapter
    override fun initPresenter() {
        mPresenter = ChooseCompanyPresenter(getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_company
    }

    override fun initData() {
        tv_title.text = "请选择企业"
        iv_back.clickWithTrigger {
            finish()
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipeRefreshLayout.setOnRefreshListener {
            mPresenter.userCompanyList()
        }
        adapter = ChangeCompanyAdapter(list)
        // The position is looked up in list, which matches the rows shown because the adapter was
        // built on the same instance.
        adapter.adapterClickWithTrigger { _, position ->
            mPresenter.chooseCompany(list[position].companyId)
        }
        companyRlv.adapter = adapter
        // This is the first load; its result arrives in userCompanyListSuccess.
        mPresenter.userCompanyList()
    }

    override fun userCompanyListSuccess(data: ArrayList<ChangeCompanyData>) {
        swipeRefreshLayout.isRefreshing = false
        // The list is cleared and refilled rather than replaced, so the click handler keeps using
        // the object the adapter shows. Clearing first stops a repeated refresh from appending the
        // same companies twice.
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
    }

    override fun chooseCompanySuccess() {
        // Posts event code 1010 with an empty message before closing, so subscribers learn the
        // company changed.
        RxBus.post(MsgEvent("", 1010))
        finish()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipeRefreshLayout.isRefreshing = false
    }
}
