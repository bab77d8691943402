/*
 * Shows recharge history with two tabs: water fees (recordType 1) and electricity fees (recordType
 * 2). A tab click restyles both tab buttons and their underlines, stores the type and reloads
 * through the presenter. Pull-to-refresh and the first load reuse the stored type. Results come
 * back through loadSuccess, which replaces the contents of the list shared with the adapter, or
 * through showErrorMsg.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.RechargeRecordPresenter
import com.qs.greentown.modelmain.ui.adapter.RechargeRecordAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.RechargeRecordView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.RechargeRecordData
import com.syrira.greentown.mvpbase.model.bean.RecordData
import kotlinx.android.synthetic.main.activity_recharge_record.*

@Route(path = "/needLogin/rechargeRecord")
class RechargeRecordActivity : BaseActivity<RechargeRecordPresenter>(), RechargeRecordView {
    // Holds the selected tab. Refresh reads it, so after the electricity tab is tapped, a swipe
    // refresh requests type 2.
    private var recordType = 1
    private var list = ArrayList<RecordData>()
    private lateinit var adapter: RechargeRecordAdapter

    // Icons for the two tab buttons; they are assigned only inside the tab click handlers, and
    // each click loads them again.
    private lateinit var drawable_shuifei: Drawable
    private lateinit var drawable_dianfei: Drawable

    override fun initPresenter() {
        mPresenter = RechargeRecordPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_record
    }

    override fun initData() {
        tv_title.text = "充值记录"

        iv_back.clickWithTrigger {
            finish()
        }
        // 默认选择了水费充值记录
        shuifei_recharge_record.clickWithTrigger {
            // setCompoundDrawables draws using the drawable's existing bounds, so each icon is
            // sized to its minimum width and height before use.
            drawable_shuifei = resources.getDrawable(R.drawable.shuifei_tab_show)
            drawable_shuifei.setBounds(0, 0, drawable_shuifei.minimumWidth, drawable_shuifei.minimumHeight)

            drawable_dianfei = resources.getDrawable(R.drawable.dianfei_tab_null)
            drawable_dianfei.setBounds(0, 0, drawable_dianfei.minimumWidth, drawable_dianfei.minimumHeight)

            // The selected tab gets white text and the "show" icon, and the other tab gets grey
            // text and the "null" icon.
            shuifei_record_btn.setTextColor(Color.WHITE)
            shuifei_record_btn.setCompoundDrawables(drawable_shuifei, null, null, null)
            dianfei_record_btn.setTextColor(Color.parseColor("#D8D8D8"))
            dianfei_record_btn.setCompoundDrawables(drawable_dianfei, null, null, null)

            // The visible underline marks the selected tab; INVISIBLE rather than GONE keeps the
            // space, so the tabs do not shift.
            v_1.visibility = View.VISIBLE
            v_2.visibility = View.INVISIBLE
            recordType = 1
            mPresenter.loadData(recordType)
        }
        dianfei_recharge_record.clickWithTrigger {
            // Mirrors the water handler with the roles swapped.
            drawable_shuifei = resources.getDrawable(R.drawable.shuifei_tab_null)
            drawable_shuifei.setBounds(0, 0, drawable_shuifei.minimumWidth, drawable_shuifei.minimumHeight)

            drawable_dianfei = resources.getDrawable(R.drawable.dianfei_tab_show)
            drawable_dianfei.setBounds(0, 0, drawable_dianfei.minimumWidth, drawable_dianfei.minimumHeight)

            shuifei_record_btn.setTextColor(Color.parseColor("#D8D8D8"))
            shuifei_record_btn.setCompoundDrawables(drawable_shuifei, null, null, null)
            dianfei_record_btn.setTextColor(Color.WHITE)
            dianfei_record_btn.setCompoundDrawables(drawable_dianfei, null, null, null)

            v_1.visibility = View.INVISIBLE
            v_2.visibility = View.VISIBLE
            recordType = 2
            mPresenter.loadData(recordType)
        }

        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData(recordType)
        }


        // The adapter is built on the same list instance that loadSuccess refills.
        adapter = RechargeRecordAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无数据", -1))

        rv_list.adapter = adapter


        // The first load uses type 1 without running the tab handler, so any tab styling at
        // startup comes from the layout.
        mPresenter.loadData(recordType)
    }


    override fun loadSuccess(data: RechargeRecordData) {

        // Stops the spinner whether or not this load was started by a swipe.
        swipe_refresh.isRefreshing = false

        // Clearing first means a tab switch replaces the rows instead of appending the other
        // type's records.
        list.clear()
        list.addAll(data.list)

        adapter.setNewData(list)
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
    }
}
