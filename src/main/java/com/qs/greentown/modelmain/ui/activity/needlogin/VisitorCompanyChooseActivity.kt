/*
 * Lets the user pick a company to visit and sends the choice back to the caller as an activity
 * result. initData builds the adapter on `list` and adds a text watcher that switches the adapter
 * between `list` and a filtered `searchList`. It then asks the presenter for companies, and
 * getListSuccess fills `list` when they arrive. Tapping a row puts the company's id, virtual id,
 * name and park flag into a result Intent, sets RESULT_OK and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.text.Editable

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.VisitorCompanyChoosePresenter
import com.qs.greentown.modelmain.ui.adapter.VisitorCompanyChooseAdapter
import com.qs.greentown.modelmain.view.VisitorCompanyChooseView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.VisitorCompany
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import kotlinx.android.synthetic.main.activity_visitor_company_choose.*

@Route(path = "/needLogin/visitorCompanyChoose")
class VisitorCompanyChooseActivity : BaseActivity<VisitorCompanyChoosePresenter>(), VisitorCompanyChooseView {



    // Full set of companies from the latest getListSuccess; the adapter shows this list whenever
    // the search text is empty.
    private val list = ArrayList<VisitorCompany>()
    // Rebuilt from `list` on every non-empty text change and holds only the matching companies.
    private val searchList = ArrayList<VisitorCompany>()

    private lateinit var adapter: VisitorCompanyChooseAdapter

    override fun initPresenter() {
        mPresenter = VisitorCompanyChoosePresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_visitor_company_choose

    override fun initData() {
        tv_title.text = "选择拜访企业"

        iv_back.clickWithTrigger { finish() }

        adapter = VisitorCompanyChooseAdapter(list)
        // The item is read from the adapter's current data, so a tap while filtered returns the
        // entry from `searchList` at that position.
        adapter.adapterClickWithTrigger { adapter, _, position ->
            val item = adapter.getItem(position) as VisitorCompany
            val intent = Intent()
            intent.putExtra("visitorReviewCompanyId", item.companyId)
            intent.putExtra("virtualId", item.companyContractVirtualId)
            intent.putExtra("companyName", item.companyName)
            intent.putExtra("visitorReviewIsPark", item.companyIsPark)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        et_name.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Case-sensitive substring match: typing "科技" keeps every company whose name
                // contains those two characters, in the original order.
                if (s.toString().length > 0) {
                    searchList.clear()
                    list.forEach {
                        if (it.companyName.contains(s.toString())) {
                            searchList.add(it)
                        }
                    }
                    adapter.setNewData(searchList)
                } else {
                    adapter.setNewData(list)
                }
            }
        })
        rv_list.adapter = adapter

        mPresenter.getCompanyList()
    }

    // The adapter is reset to the full list even if search text is present, so an active filter is
    // not reapplied to newly loaded data.
    override fun getListSuccess(data: ArrayList<VisitorCompany>) {
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
    }

}
