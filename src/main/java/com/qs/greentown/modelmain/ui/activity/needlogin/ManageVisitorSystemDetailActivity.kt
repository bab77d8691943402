/*
 * Shows the detail of one visitor invitation, using the visitor id and a company flag taken from
 * the launching Intent. Each onResume asks the presenter to load the record, and loadSuccess fills
 * the expiry label, the face and QR rows and either the waiting panel or the visitor details. The
 * isOverdue flag and detailData field are shared between loadSuccess and the click listeners set
 * up in initData. The listeners do nothing until a load has cleared isOverdue.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ManageVisitorSystemDetailPresenter
import com.qs.greentown.modelmain.view.ManageVisitorSystemDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorSystemDetailData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil

@Route(path = "/needLogin/manageVisitorSystemDetail")
class ManageVisitorSystemDetailActivity : BaseActivity<ManageVisitorSystemDetailPresenter>(),
    ManageVisitorSystemDetailView {
    /**
     * Set only in loadSuccess. The face click reads it only after isOverdue is false, and only
     * loadSuccess can make it false.
     */
    private lateinit var detailData: ManageVisitorSystemDetailData
    private var visitorId: Int = 0
    private var isCompany: Boolean = false
    /**
     * Starts true so that taps on the face and QR rows are ignored until a record has loaded and
     * shown the invitation as active.
     */
    private var isOverdue: Boolean = true

    override fun initPresenter() {
        mPresenter = ManageVisitorSystemDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_visitor_system_detail
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "访客详情"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // A missing extra leaves the id at 0, and that 0 is still sent to the presenter and put in
        // the QR URL.
        visitorId = intent.getIntExtra("visitorId", 0)
        isCompany = intent.getBooleanExtra("isCompany", false)
        findViewById<TextView>(R.id.tv_face).setOnClickListener {
            if (isOverdue)
                return@setOnClickListener
            // detailData is set here because isOverdue only becomes false inside loadSuccess.
            val photoServiceUrl = detailData.photoServiceUrl
            if (photoServiceUrl.isNullOrEmpty()) {
                ToastUtil.shortShow("该访客未录入人脸")
                return@setOnClickListener
            }
            ARouterCenter.goVisitorLookFaceActivity(
                photoServiceUrl,
                detailData.visitor.visitorFaceId
            )
        }
        findViewById<RelativeLayout>(R.id.rl_qr).setOnClickListener {
            if (isOverdue)
                return@setOnClickListener
            // The two branches differ only in the noPublic query value: 1 for a company visitor
            // and 2 otherwise. Both pass the stored user id and open the page through
            // ARouterCenter.goWebActivity with the same extra arguments.
            if (isCompany) {
                ARouterCenter.goWebActivity(
                    ApiConfig.getH5Url(
                        mContext,
                        "visitingCode?id=" + visitorId + "&noPublic=1&userId=" + sharedPref.userId
                    ),
                    0,
                    true
                )
            } else {
                ARouterCenter.goWebActivity(
                    ApiConfig.getH5Url(
                        mContext,
                        "visitingCode?id=" + visitorId + "&noPublic=2&userId=" + sharedPref.userId
                    ),
                    0,
                    true
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here instead of in initData refreshes the record each time the screen returns,
        // for example after the web or face screen closes.
        mPresenter.loadData(visitorId)
    }

    @SuppressLint("SetTextI18n")
    override fun loadSuccess(data: ManageVisitorSystemDetailData) {
        detailData = data
        // Only state 1 counts as active. Any other value goes down the expired branch and turns
        // the face and QR rows into plain expired labels.
        if (data.visitor.visitorState == 1) {
            isOverdue = false
            findViewById<TextView>(R.id.tvOverdue).setTextColor(Color.parseColor("#999999"))
            // Milliseconds left until the end time. Division below is integer, so 3 days 5 hours
            // (277,200,000 ms) shows as 3 days, and anything under one hour shows as 0 hours.
            val time = data.visitor.visitorEndTime - System.currentTimeMillis()
            if (time > 0) {
                // 86,400,000 ms is one day, so the day format is used only when more than a full
                // day is left.
                if (time > 86400000) {
                    findViewById<TextView>(R.id.tvOverdue).text =
                        "${time / 24 / 60 / 60 / 1000}天后过期"
                } else {
                    findViewById<TextView>(R.id.tvOverdue).text =
                        "${time / 60 / 60 / 1000}小时后过期"
                }
            } else {
                findViewById<TextView>(R.id.tvOverdue).setTextColor(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.tvOverdue).text = "已过期"
            }
            findViewById<TextView>(R.id.tv_face).text = ""
            // One drawable instance is used as the trailing arrow on both the face and QR rows.
            val drawable1 = mContext.resources.getDrawable(R.drawable.ic_my_more)
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first or the arrow would have zero size.
            drawable1.setBounds(0, 0, drawable1.intrinsicWidth, drawable1.intrinsicHeight)
            findViewById<TextView>(R.id.tv_face).setCompoundDrawables(null, null, drawable1, null)
            findViewById<TextView>(R.id.tv_qr).text = ""
            findViewById<TextView>(R.id.tv_qr).setCompoundDrawables(null, null, drawable1, null)
        } else {
            isOverdue = true
            findViewById<TextView>(R.id.tvOverdue).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tvOverdue).text = "已过期"
            findViewById<TextView>(R.id.tv_face).text = "已过期"
            findViewById<TextView>(R.id.tv_face).setCompoundDrawables(null, null, null, null)
            findViewById<TextView>(R.id.tv_qr).text = "已过期"
            findViewById<TextView>(R.id.tv_qr).setCompoundDrawables(null, null, null, null)
        }
        // A value of 0 means the invite has not been accepted. INVISIBLE rather than GONE keeps
        // each hidden panel's space in the layout.
        if (data.visitor.visitorIsReceive == 0) {
            findViewById<TextView>(R.id.tvState).text = "邀请已发送"
            findViewById<LinearLayout>(R.id.ll_content).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_wait).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvState).text = "对方已接受邀请"
            findViewById<LinearLayout>(R.id.ll_wait).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvName).text = data.visitor.visitorName
            findViewById<TextView>(R.id.tv_phone).text = data.visitor.visitorContract
            // a visitor count of 5 stands for "more than four"
            findViewById<TextView>(R.id.tv_number).text =
                if (data.visitor.visitorNum == 5) "4人以上" else "${data.visitor.visitorNum}人"
            // A car count of 0 is shown as the "none" text, and any other count is shown with a
            // vehicle suffix.
            if (data.number == 0) {
                findViewById<TextView>(R.id.tv_car).text = "无"
            } else {
                findViewById<TextView>(R.id.tv_car).text = "${data.number}辆"
            }
        }
    }
}
