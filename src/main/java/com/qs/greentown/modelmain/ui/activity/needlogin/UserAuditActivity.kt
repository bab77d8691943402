/*
 * Shows a searchable, pull-to-refresh, paged list of users awaiting review, and opens a detail
 * screen for the tapped user. Startup, search edits and pull-to-refresh all call mhUserListServer
 * for the first page. That call's success callback replaces the rows and sets pageIndex to 2.
 * Load-more then calls moreMhUserListServer with pageIndex until pageIndex passes totalPage. The
 * adapter holds the same list instance that the callbacks change. When the detail screen returns
 * result 102 for request 101, the row at clickPosition is removed, so clickPosition must still
 * point at the tapped row.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.text.Editable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.UserAuditPresenter
import com.qs.greentown.modelmain.ui.adapter.UserAuditAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.UserAuditView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.UserAuditBean
import com.syrira.greentown.mvpbase.model.bean.UserAuditData
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import kotlinx.android.synthetic.main.activity_user_audit.*

@Route(path = "/needLogin/userAudit")
class UserAuditActivity : BaseActivity<UserAuditPresenter>(), UserAuditView{
    override fun initPresenter() {
        mPresenter = UserAuditPresenter(mContext)
    }
    private lateinit var userAuditAdapter: UserAuditAdapter
    private val list = ArrayList<UserAuditBean>()//用户数据
    private var searchStr = ""//搜索字段
    private var totalPage = 0//总页数
    // Set to 2 after a first page loads and raised by one after each extra page, so it is the page
    // number the next load-more requests.
    private var pageIndex = 0//下一页页码
    private var clickPosition = 0 //点击项角标

    override fun getLayoutId(): Int {
        return R.layout.activity_user_audit
    }

    override fun initData() {
        tv_title.text = "用户审核"

        iv_back.clickWithTrigger {
            finish()
        }

        //初始化刷新数据
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light,
                R.color.holo_red_light,
                R.color.holo_green_light)
        // Reloads from the first page with the current search text; the spinner is cleared in the
        // success or error callback.
        swipeRefresh.setOnRefreshListener { mPresenter.mhUserListServer(searchStr, 10) }

        //搜索框输入变化监听
        etSearch.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Every edit, including clearing the box, starts a fresh first-page query, so the
                // list follows the filter as the user types.
                searchStr = if (editable.isNotEmpty()) {
                    editable.toString()
                } else {
                    ""
                }
                mPresenter.mhUserListServer(searchStr, 10)
            }
        })

        //初始化适配器
        userAuditAdapter = UserAuditAdapter(list)
        userAuditAdapter.emptyView = ParkUtils.getNewEmptyView(mContext, "暂无待审核用户信息", -1)
        userAuditAdapter.setOnLoadMoreListener({
            // Example: with totalPage 3, pageIndex is 2 after the first load, 3 after page 2
            // arrives and 4 after page 3 arrives; 4 > 3 then ends loading.
            if (pageIndex > totalPage) {
                //数据全部加载完毕
                userAuditAdapter.loadMoreEnd()
            } else {
                mPresenter.moreMhUserListServer(searchStr, pageIndex, 10)
            }
        }, userAuditRlv)

        //适配器点击
        userAuditAdapter.adapterClickWithTrigger { position ->
            clickPosition = position
            // Request code 101 is matched in onActivityResult, and clickPosition is stored first
            // so the reviewed row can be removed on return.
            ARouter.getInstance()
                    .build("/needLogin/userAuditDetail")
                    .withLong("userId",list[position].userId)
                    .withString("userPostionState",list[position].userPostionState)
                    .withString("userMobile",list[position].userMobile)
                    .withString("userName",list[position].userName)
                    .navigation(this,101)
        }

        userAuditRlv.adapter = userAuditAdapter
        mPresenter.mhUserListServer(searchStr, 10)
    }

    override fun mhUserListServerSuccess(data: UserAuditData) {
        swipeRefresh.isRefreshing = false
        // An empty result only clears the rows, so the adapter can show the empty view set above.
        if (data.list1.isEmpty()) {
            //此时说明数据为空
            list.clear()
            userAuditAdapter.notifyDataSetChanged()
        } else {
            totalPage = data.totalPage
            // Page 1 has just been loaded, so the next load-more asks for page 2.
            pageIndex = 2
            list.clear()
            list.addAll(data.list1)
            userAuditAdapter.setNewData(list)
        }
    }

    override fun moreMhUserListServerSuccess(data: UserAuditData) {
        pageIndex ++
        userAuditAdapter.addData(data.list1)
        userAuditAdapter.loadMoreComplete()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == 101&&resultCode==102){
            // The detail screen sets result 102 after a rejection or an approval, so the handled
            // user leaves the pending list.
            list.removeAt(clickPosition)
            userAuditAdapter.notifyDataSetChanged()
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // A failure stops both the refresh spinner and the load-more footer, so either one can be
        // retried.
        swipeRefresh.isRefreshing = false
        userAuditAdapter.loadMoreFail()
    }
}
