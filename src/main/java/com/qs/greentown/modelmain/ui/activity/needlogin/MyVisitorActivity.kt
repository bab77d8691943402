/*
 * Shows the signed-in user's visitor registration records in a pull-to-refresh list and lets the
 * user open or delete them. The presenter's loadData runs on every resume and on each swipe, and
 * its result lands in loadSuccess, which refills the shared list in place. A child tap stores that
 * row's visitorReviewId and opens a confirm dialog, whose confirm button asks the presenter to
 * delete it. deleteSuccess reloads the list and sets a flag, so the success toast appears only
 * once the refreshed data arrives.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MyVisitorPresenter
import com.qs.greentown.modelmain.ui.adapter.MyVisitorAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MyVisitorView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MyVisitorData
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_my_visitor.*

@Route(path = "/needLogin/myVisitor")
class MyVisitorActivity : BaseActivity<MyVisitorPresenter>(), MyVisitorView {
    
    private val list = arrayListOf<MyVisitorData>()
    // Holds the visitorReviewId of the row whose child view was tapped last; it stays -1 until
    // such a tap, and the dialog's confirm button reads it at click time.
    private var needDeleteId = -1
    private lateinit var adapter: MyVisitorAdapter
    // Set by deleteSuccess and cleared in loadSuccess, so an ordinary refresh never shows the
    // delete toast and a delete shows it exactly once.
    private var deleteSuccess = false
    
    override fun initPresenter() {
        mPresenter = MyVisitorPresenter(mContext)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_my_visitor
    }
    
    override fun initData() {
        tv_title.text = "来访登记"
        iv_back.clickWithTrigger {
            finish()
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }
        // The adapter gets the same list instance that loadSuccess refills and that the click
        // callbacks index with list[it].
        adapter = MyVisitorAdapter(list)
        adapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setEmptyView(ParkUtils.getEmptyVisitorView(mContext))
        adapter.adapterClickWithTrigger {
            ARouterCenter.goVisitorReviewDetailActivity(list[it].visitorReview.visitorReviewId)
        }
        adapter.adapterChildClickWithTrigger {
            needDeleteId = list[it].visitorReview.visitorReviewId
            showAckDialog()
        }
        rv_list.adapter = adapter
        tv_add_visitor.clickWithTrigger {
            ARouterCenter.interceptActivity(this@MyVisitorActivity, "/needLogin/addVisitorReview")
        }
    }
    
    override fun onResume() {
        super.onResume()
        // initData never calls loadData, so this is also the first load; it reloads the list
        // whenever the screen comes back into view.
        mPresenter.loadData()
    }
    
    private var dialog: Dialog? = null
    
    // One Dialog is created lazily and reused, but its content view is inflated again on each call
    // with new click listeners.
    private fun showAckDialog() {
        if (dialog == null)
            dialog = Dialog(mContext, R.style.CustomDialog)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvMsg: TextView = inflate.findViewById(R.id.tv_msg)
        val tvSure: TextView = inflate.findViewById(R.id.tv_sure)
        val tvCancel: TextView = inflate.findViewById(R.id.tv_cancel)
        tvMsg.text = "是否确定删除？"
        tvSure.clickWithTrigger {
            dialog!!.dismiss()
            mPresenter.deleteVisitorRecord(needDeleteId.toString())
        }
        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(inflate)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }
    
    override fun onDestroy() {
        // The dialog is dismissed and released only if it is still showing; a hidden dialog is
        // left referenced.
        if (null != dialog) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        super.onDestroy()
    }

    override fun loadSuccess(data: List<MyVisitorData>) {
        swipe_refresh.isRefreshing = false
        rv_list.visibility = View.VISIBLE
        // Cleared and refilled rather than reassigned, because the adapter and the click callbacks
        // hold this exact list object.
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
        if (deleteSuccess) {
            deleteSuccess = false
            ToastUtil.shortShow("删除成功")
        }
    }
    
    override fun deleteSuccess() {
        deleteSuccess = true
        mPresenter.loadData()
    }
    
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // Stops the spinner on failure too, otherwise a failed refresh would leave it spinning.
        swipe_refresh.isRefreshing = false
    }

}
