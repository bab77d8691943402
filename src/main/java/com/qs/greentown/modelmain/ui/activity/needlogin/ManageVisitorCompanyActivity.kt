/*
 * Lists the visitors of one unit with pull-to-refresh and lets the user open or delete each one.
 * Data is loaded through the presenter on every onResume and on each refresh, and loadSuccess
 * replaces the contents of the shared list and refreshes the adapter. A row tap opens the
 * visitor's detail, and a child tap opens a confirmation dialog whose confirm button asks the
 * presenter to delete. deleteSuccess sets a flag and reloads, so the success toast appears only
 * once the refreshed list has arrived.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ManageVisitorCompanyPresenter
import com.qs.greentown.modelmain.ui.adapter.ManageVisitorSystemAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.ManageVisitorCompanyView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCompanyData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorSystem
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_manage_visitor_company.*

/**
 * 管理一个单位的访客
 */
@Route(path = "/needLogin/manageVisitorCompany")
class ManageVisitorCompanyActivity : BaseActivity<ManageVisitorCompanyPresenter>(),
    ManageVisitorCompanyView {
    // Set in deleteSuccess and cleared in the next loadSuccess, so the toast shows once, after the
    // reload.
    private var deleteSuccess = false
    private lateinit var adapter: ManageVisitorSystemAdapter

    // The same list object is given to the adapter and read by the click handlers through
    // list[position], so it is refilled in place and never reassigned.
    private val list = arrayListOf<ManageVisitorSystem>()


    // Created on first use and reused for later confirmations.
    private var dialog: Dialog? = null

    override fun initPresenter() {
        mPresenter = ManageVisitorCompanyPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_visitor_company
    }

    override fun initData() {
        tv_title.text = "访客管理"

        iv_back.clickWithTrigger { finish() }

        swipe_refresh.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light
        )
        swipe_refresh.setOnRefreshListener {
            // loadSuccess stops the spinner when the data returns.
            mPresenter.loadData()
        }
        adapter = ManageVisitorSystemAdapter(list)
        adapter.apply {
            setHeaderView(ParkUtils.getWhiteHead(mContext))
            setEmptyView(ParkUtils.getEmptyVisitorView(mContext))
            adapterClickWithTrigger { position ->
                ARouterCenter.goManageVisitorManageDetailActivity(
                    list[position].visitorId,
                    true
                )
            }
            adapterChildClickWithTrigger { position ->
                showAckDialog(position)
            }
        }

        rv_list.apply {
            adapter = this@ManageVisitorCompanyActivity.adapter
        }

        tv_add_visitor.clickWithTrigger {
            // Opens the add-visitor screen with argument 0.
            ARouterCenter.goAddManageVisitorActivity(0)

        }

    }


    override fun loadSuccess(data: ManageVisitorCompanyData) {
        // Stops the spinner for refresh loads and for loads started from onResume.
        swipe_refresh.isRefreshing=false//取消刷新
        rv_list.visibility = View.VISIBLE
        // Clearing and refilling in place keeps the adapter and the handlers on the same list.
        list.clear()
        list.addAll(data.visitors)
        // The right-hand title action is shown only when at least one visitor exists.
        if (list.isNotEmpty()) {
            tv_right.visibility = View.VISIBLE
        } else {
            tv_right.visibility = View.GONE
        }
        adapter.setNewData(list)
        if (deleteSuccess) {
            deleteSuccess = false
            ToastUtil.shortShow("删除成功")
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first display, since initData starts no load of its own.
        mPresenter.loadData()
    }

    /**
     * 删除访客前的确认提示框
     */
    private fun showAckDialog(position: Int) {
        // Only the dialog is reused; its content is inflated anew below on every call, so the
        // buttons capture this call's position.
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvMsg = inflate.findViewById<TextView>(R.id.tv_msg)
        val tvSure = inflate.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = inflate.findViewById<TextView>(R.id.tv_cancel)

        tvMsg.text = "是否确定删除？"

        tvSure.setOnClickListener {
            dialog!!.dismiss()
            // The visitor id is sent as a string; on success the presenter calls deleteSuccess.
            mPresenter.delVisitors(list[position].visitorId.toString())
        }
        tvCancel.setOnClickListener {
            dialog!!.dismiss()
        }


        dialog!!.setContentView(inflate)
        // Touches outside the dialog do not close it, but the back key does.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()

    }

    override fun onDestroy() {
        if (dialog != null) {
            // Dismisses a dialog still on screen before the activity is destroyed.
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
                dialog=null
            }
        }
        super.onDestroy()
    }

    override fun deleteSuccess() {
        // The flag must be set before reloading, because loadSuccess reads it.
        deleteSuccess = true
        mPresenter.loadData()
    }
}
