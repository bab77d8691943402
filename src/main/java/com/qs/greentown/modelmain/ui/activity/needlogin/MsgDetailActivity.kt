/*
 * Shows the detail of one message and lets the user delete it or follow the jump it carries.
 * initData reads the id, text and time from the intent and wires the buttons. It then asks the
 * presenter for the detail, which arrives in loadSuccess. detailData stays null until then, so the
 * tvGo click does nothing before the load. tvGo is shown only for jump types 1, 2 and 3, the same
 * types its click handler dispatches on. Both success callbacks post a MsgEvent tagged "msg" on
 * RxBus, with code 1003 after loading and 1006 after deleting.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MsgDetailPresenter
import com.qs.greentown.modelmain.view.MsgDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MessageDetailData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_msg_detail.*

@Route(path = "/isLogin/myMsg")
class MsgDetailActivity : BaseActivity<MsgDetailPresenter>(), MsgDetailView {
    override fun initPresenter() {
        mPresenter = MsgDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_detail
    }

    override fun initData() {
        // Falls back to 0 when the intent has no "id" extra; the same id is used for both loading
        // and deleting.
        val id = intent.getLongExtra("id", 0)
        tv_title.text = "系统通知"
        tv_right.text = "删除"
        tv_right.setTextColor(resources.getColor(R.color.FF434343))
        iv_back.clickWithTrigger { finish() }
        tv_right.clickWithTrigger { mPresenter.deleteMsg(id) }
        tv_msg.text = intent.getStringExtra("msg")
        tv_time.text = intent.getStringExtra("time")
        tvGo.clickWithTrigger {
            // Type 1 opens an H5 page, passing the jump parameter as the feedId query value.
            if (detailData?.messageInfo != null && detailData?.messageInfo!!.messageJumpType == 1) {
                ARouterCenter.goWebActivity(ApiConfig.getH5Url(mContext, "proDetails?feedId=${detailData?.messageInfo?.messageJumpParameter}"))
            } else if (detailData?.messageInfo != null && detailData?.messageInfo!!.messageJumpType == 2) {
                val addressAdapterIntent = Intent(mContext, FieldOrderRecordActivity::class.java)
                // The jump parameter must parse as a Long, otherwise toLong throws.
                addressAdapterIntent.putExtra("appId", detailData?.messageInfo?.messageJumpParameter?.toLong())
                // The record screen is started for a result with request code 123.
                startActivityForResult(addressAdapterIntent, 123)
            } else if (detailData?.messageInfo != null && detailData?.messageInfo!!.messageJumpType == 3) {
                // The parameter must be non-null and parse as an Int, or this line throws.
                ARouterCenter.goManageVisitorCheckDetailActivity(detailData?.messageInfo?.messageJumpParameter!!.toInt())
            }
        }
        mPresenter.loadData(id)
    }

    //详情
    private var detailData: MessageDetailData? = null
    override fun loadSuccess(data: MessageDetailData) {
        detailData = data
        // The event is posted on every successful load, before tvGo's visibility is set.
        RxBus.post(MsgEvent("msg", 1003))
        if (data.messageInfo.messageJumpType == 1 ||
                data.messageInfo.messageJumpType == 2 ||
                data.messageInfo.messageJumpType == 3) {
            tvGo.visibility = View.VISIBLE
        } else {
            tvGo.visibility = View.GONE
        }
    }

    override fun deleteSuccess() {
        ToastUtil.shortShow("删除成功")
        // The delete event is posted before the screen closes itself.
        RxBus.post(MsgEvent("msg", 1006))
        finish()
    }
}
