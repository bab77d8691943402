/*
 * Lists the users of one company so the user can pick the person being visited, then returns that
 * choice to the caller. initData binds the adapter to the full list, wires a name filter and row
 * taps, then asks the presenter for the users of the company id from the intent. The presenter's
 * getListSuccess later fills the list. Tapping a row sends back its userId and userName with
 * RESULT_OK and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.text.Editable

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.VisitorChoosePresenter
import com.qs.greentown.modelmain.ui.adapter.VisitorChooseAdapter
import com.qs.greentown.modelmain.view.VisitorChooseView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.VisitorData
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import kotlinx.android.synthetic.main.activity_visitor_choose.*

import java.util.ArrayList

/**
 * 功能描述：选择拜访人
 */
@Route(path = "/needLogin/visitorChoose")
class VisitorChooseActivity : BaseActivity<VisitorChoosePresenter>(), VisitorChooseView {
    /**
     * Holds the full set from the last getListSuccess, while searchList holds the matching subset.
     * searchList is rebuilt on every edit of the name box.
     */
    private val list = ArrayList<VisitorData>()
    private val searchList = ArrayList<VisitorData>()
    private lateinit var adapter: VisitorChooseAdapter

    override fun initPresenter() {
        mPresenter = VisitorChoosePresenter(getMContext())
    }

    override fun getLayoutId() = R.layout.activity_visitor_choose

    override fun initData() {
        tv_title.text = "选择拜访人"
        iv_back.clickWithTrigger { finish() }
        tvCurrentCompany.text = intent.getStringExtra("companyName")
        adapter = VisitorChooseAdapter(list)
        adapter.adapterClickWithTrigger { adapter, _, position ->
            val data = adapter.getItem(position) as VisitorData
            val intent = Intent()
            intent.putExtra("userId", data.userId)
            intent.putExtra("userName", data.userName)
            setResult(RESULT_OK, intent)
            finish()
        }
        et_name.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Substring match on userName with no case folding: typing "an" keeps a name
                // containing "an" but not one spelled "AN". Clearing the box shows the full list
                // again.
                if (editable.toString().isNotEmpty()) {
                    searchList.clear()
                    list.forEach {
                        if (it.userName.contains(editable.toString()))
                            searchList.add(it)
                    }
                    adapter.setNewData(searchList)
                } else adapter.setNewData(list)
            }

        })
        rv_list.adapter = adapter
        // Sends -1 when the caller passed no company id.
        mPresenter.getUserList(intent.getIntExtra("visitorReviewCompanyId", -1))
    }

    override fun getListSuccess(data: ArrayList<VisitorData>) {
        list.clear()
        list.addAll(data)
        // Shows the full list even if filter text is already typed; the filter applies again only
        // on the next edit.
        adapter.setNewData(list)
    }
}
