/*
 * Shows the user's scan-verification history in a pull-to-refresh list. initData builds the title,
 * back button, refresh listener and an adapter over the `list` field, then asks the presenter for
 * the history. The initial load and every pull-to-refresh make the same call. The result comes
 * back through getHistorySuccess, which refills `list` and rebinds the adapter, or through
 * showErrorMsg, which only stops the spinner. The other view callbacks are left empty because this
 * screen requests nothing else.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CancelAfterVerificationPresenter
import com.qs.greentown.modelmain.ui.adapter.CancelAfterVerificationHistoryAdapter
import com.qs.greentown.modelmain.view.CancelAfterVerificationView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationHistoryData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import kotlinx.android.synthetic.main.activity_cancel_after_verification_history.*

@Route(path = "/needLogin/cancelAfterVerificationHistory")
class CancelAfterVerificationHistoryActivity : BaseActivity<CancelAfterVerificationPresenter>(), CancelAfterVerificationView {

    // The adapter's backing list; getHistorySuccess refills this same instance in place instead of
    // replacing it.
    private var list: MutableList<CancelAfterVerificationHistoryData> = ArrayList()
    // Set in initData before the first request, so getHistorySuccess can rely on it.
    private lateinit var adapter: CancelAfterVerificationHistoryAdapter

    override fun initPresenter() {
        mPresenter = CancelAfterVerificationPresenter(mContext)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_after_verification_history
    }

    override fun initData() {

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "扫码核销"

        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }

        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)
        swipeRefresh.setOnRefreshListener {
            mPresenter.getCancelAfterVerificationHistoryList()
        }
        adapter = CancelAfterVerificationHistoryAdapter(list)
        // Inflated without a parent and shown by the adapter only when the list is empty; the add
        // button inside it is hidden.
        val view = LayoutInflater.from(this).inflate(R.layout.empty_circle, null)
        val tvAdd = view.findViewById<TextView>(R.id.tv_add)
        tvAdd.visibility = View.GONE
        adapter.emptyView = view

        historyRlv.adapter = adapter
        // Initial load, the same request a pull-to-refresh makes.
        mPresenter.getCancelAfterVerificationHistoryList()

    }

    override fun getHistorySuccess(data: Array<CancelAfterVerificationHistoryData>) {
        // Covers both the initial load and a pull, so the spinner stops in either case.
        swipeRefresh.isRefreshing = false
        // Clearing before adding replaces the old rows, so repeated refreshes never append
        // duplicates; an empty array leaves the list empty and brings up the empty view.
        list.clear()
        list.addAll(data.toMutableList())
        adapter.setNewData(list)
    }

    override fun checkSuccess() {
    }

    override fun loadSuccess(data: CancelAfterVerificationData) {
    }

    override fun querySuccess(data: CancelAfterVerificationResultData) {
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
    }
}
