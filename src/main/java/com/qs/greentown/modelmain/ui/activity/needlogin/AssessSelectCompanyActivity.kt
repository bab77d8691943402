/*
 * Shows a paged, searchable list of companies, lets the user narrow it by a two-level area picked
 * in a bottom dialog, and returns the chosen company's id and name as the activity result.
 * initData wires the buttons and starts the first load through the presenter, which answers
 * through loadSuccess, loadMoreSuccess, loadAreaDataSuccess or showErrorMsg. Every list load sends
 * the current firstAreaId, secondAreaId and name text, so the area dialog only changes those
 * fields and reloads. The chosen row is held in the shared selectedCompanyPosition, which each
 * fresh load resets to -1, so a confirmation only uses a row from the current results.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.AssessSelectCompanyPresenter
import com.qs.greentown.modelmain.ui.adapter.AssessAreaAdapter
import com.qs.greentown.modelmain.ui.adapter.AssessArearAdapter
import com.qs.greentown.modelmain.ui.adapter.AssessComapnyAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AssessSelectCompanyView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.AssessAreaData
import com.syrira.greentown.mvpbase.model.bean.AssessCompanyData
import com.syrira.greentown.mvpbase.model.bean.BuildProList
import com.syrira.greentown.mvpbase.model.bean.CompanyListData
import com.syrira.greentown.mvpbase.model.bean.SecondList
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_assess_select_company.*

@Route(path = "/needLogin/assessSelectCompany")
class AssessSelectCompanyActivity : BaseActivity<AssessSelectCompanyPresenter>(), AssessSelectCompanyView {
    override fun initPresenter() {
        mPresenter = AssessSelectCompanyPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_assess_select_company
    }

    // Kept in the companion, so it is shared by every instance and outlives a single screen, which
    // is why initData and each load reset it.
    companion object {
        /**
         * 选中的企业位置。
         */
        var selectedCompanyPosition = -1
    }

    private lateinit var adapter: AssessComapnyAdapter
    // Total page count from the last full load; load-more stops once pageIndex1 passes it.
    private var totalPage1 = 0
    // Next page number to ask for on load-more, set to 2 by loadSuccess and raised by one per page
    // received.
    private var pageIndex1 = 0
    private lateinit var leftAdapter: AssessAreaAdapter
    private lateinit var rightAdapter: AssessArearAdapter
    private var areaDialog: Dialog? = null
    private var areaView: View? = null
    private val leftList = ArrayList<BuildProList>()
    private val righteList = ArrayList<SecondList>()
    private val list = ArrayList<CompanyListData>()
    // Area filters sent with every load; an id is set to empty when the "全部" entry is picked,
    // while its name is kept for the label.
    private var firstAreaId: String = ""
    private var secondAreaId: String = ""
    private var firstAreaName: String = ""
    private var secondAreaName: String = ""
    override fun initData() {
        // Clears any position left over from an earlier use of this screen.
        selectedCompanyPosition = -1
        iv_back.clickWithTrigger {
            finish()
        }
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light,
               R.color.holo_red_light,
               R.color.holo_green_light)
        //下拉刷新
        swipeRefresh.setOnRefreshListener { mPresenter.loadData(firstAreaId, secondAreaId, et_name.text.toString()) }

         adapter = AssessComapnyAdapter(list)
        rv_list.adapter = adapter
        // With data.pages = 3, page 2 and then page 3 are requested, pageIndex1 reaches 4, and the
        // next trigger finds 4 > 3 and ends loading.
        adapter.setOnLoadMoreListener({
            if (pageIndex1 <= totalPage1) {
                mPresenter.loadDataMore(firstAreaId, secondAreaId, et_name.text.toString(), pageIndex1)
            } else {
                adapter.loadMoreEnd()
            }
        }, rv_list)
        tv_search.clickWithTrigger {
            // After a search, no company counts as chosen until a row of the new results is picked.
            selectedCompanyPosition = -1 // 重置选中位置。
            mPresenter.loadData(firstAreaId, secondAreaId, et_name.text.toString())
        }
        company_area_select.clickWithTrigger {
            mPresenter.loadAreaData()
        }
        tv_ack_select.clickWithTrigger {
            // -1 means no row is chosen; any other value is used as an index into list.
            if (selectedCompanyPosition == -1) {
                "请先选择企业".toast()
            } else {
                val intent = Intent()
                intent.putExtra("companyId", list[selectedCompanyPosition].companyId)
                intent.putExtra("companyName",list[selectedCompanyPosition].companyName)
                setResult(RESULT_OK,intent)
                finish()
            }

        }
        // Both area adapters are built once here and reused each time the dialog opens.
        leftAdapter = AssessAreaAdapter(leftList)
        rightAdapter = AssessArearAdapter(righteList)
        // First load runs with empty area ids and whatever text the name field holds.
        mPresenter.loadData(firstAreaId, secondAreaId, et_name.text.toString())
    }

    /**
     * 获取区域信息成功
     */
    override fun loadAreaDataSuccess(data: AssessAreaData) {
        leftList.clear()
        // Puts a synthetic "全部" entry at index 0 ahead of the server areas, before the dialog is
        // built from leftList.
        val buildProList = BuildProList()
        buildProList.areaName = "全部"
        leftList.add(0, buildProList)
        leftList.addAll(data.buildProList)
        showAreaDialog()
    }

    /**
     * 加载数据成功
     */
    override fun loadSuccess(data: AssessCompanyData) {
        swipeRefresh.visibility = View.INVISIBLE
        swipeRefresh.visibility = View.VISIBLE
        swipeRefresh.isRefreshing = false
        // pages is the total page count for the current filters.
        totalPage1 = data.pages
        // This response is treated as page 1, so the next load-more asks for page 2.
        pageIndex1 = 2
        list.clear()
        // Positions from the old results no longer match the rows, so the choice is cleared.
        selectedCompanyPosition = -1
        list.addAll(data.partList)
        adapter.setNewData(list)
    }

    /**
     * 加载更多成功
     */
    override fun loadMoreSuccess(data: AssessCompanyData) {
        // Moves to the following page only after this one arrives, so a failed request is asked
        // for again with the same number.
        pageIndex1 += 1
        adapter.addData(data.partList)
        adapter.loadMoreComplete()
    }

    /**
     * 适应沉浸式状态栏
     */
    override fun fitSystem() {
        SystemFit.fitSystem(this@AssessSelectCompanyActivity)
    }

    private fun showAreaDialog() {
        // Dialog and view are created lazily and reused, but the click handlers below are set
        // again on every call.
        if (areaDialog == null) {
            areaDialog = Dialog(mContext, R.style.CustomDialog)
        }
        if (areaView == null) {
            areaView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_area_select, null)
        }
        val quxiao_tv = areaView!!.findViewById<TextView>(R.id.quxiao_tv)
        val queren_tv = areaView!!.findViewById<TextView>(R.id.queren_tv)
        val left_rv = areaView!!.findViewById<RecyclerView>(R.id.left_rv)
        val right_rv = areaView!!.findViewById<RecyclerView>(R.id.right_rv)
        quxiao_tv.clickWithTrigger {
            disMissareaDialog()
        }
        queren_tv.clickWithTrigger {
            // Label is "first/second", so changing the left side without a new right pick shows a
            // trailing slash, as in "X/".
            company_select_show.setText(
                    "$firstAreaName/$secondAreaName")
            mPresenter.loadData(firstAreaId, secondAreaId, et_name.text.toString())
            disMissareaDialog()
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        left_rv.adapter = leftAdapter
        left_rv.layoutManager = linearLayoutManager
        // If the left list is empty, the method returns here and the dialog is not shown.
        if (leftList.size == 0) {
            return
        }
        rightAdapter.setEmptyView(ParkUtils.getEmptyView(mContext, "没有区域信息~~"))
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        righteList.clear()
        // Right pane starts with the sub-areas of the first left entry.
        righteList.addAll(leftList[0].secondList)
        rightAdapter.setNewData(righteList)
        // Marks only the tapped left row with "1" and clears the mark on all others, recording its
        // id and name as the first-level filter.
        leftAdapter.adapterClickWithTrigger { i ->
            leftList[i].lif_selected = "1"
            for (j in leftList.indices) {
                if (j != i) {
                    leftList.get(j).lif_selected = ""
                } else {
                    leftList.get(j).lif_selected = "1"
                    firstAreaId = leftList[j].areaId.toString()
                    firstAreaName = leftList[j].areaName

                    // Choosing "全部" drops the first-level id so the load is not narrowed by area.
                    if (leftList[j].areaName == "全部") {
                        firstAreaId = ""
                    }

                }
            }
            leftAdapter.notifyDataSetChanged()
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            // Changing the left pick rebuilds the right pane and clears secondAreaId and
            // secondAreaName until a new right pick is made.
            secondAreaId = ""
            secondAreaName = ""
            righteList.clear()
            // Under "全部" the right pane offers only a single "全部" entry instead of sub-areas.
            if (leftList[i].areaName == "全部") {
                val secondList1 = SecondList()
                secondList1.areaName = "全部"

                righteList.add(0, secondList1)
            } else {
                righteList.addAll(leftList[i].secondList)
            }
            rightAdapter.setNewData(righteList)
            right_rv.adapter = rightAdapter
            right_rv.layoutManager = linearLayoutManager
        }
        // Same single-mark scheme for the right pane, recording the second-level id and name; "全部"
        // again clears the id.
        rightAdapter.adapterClickWithTrigger { i ->
            val name = righteList[i].areaName
            for (j in righteList.indices) {
                if (j != i) {
                    righteList.get(j).rif_selected = ""
                } else {
                    righteList.get(j).rif_selected = "1"
                    secondAreaId = righteList.get(j).areaId.toString()
                    secondAreaName = righteList.get(j).areaName
                    if (righteList.get(j).areaName == "全部") {
                        secondAreaId = ""
                    }

                }
            }
            rightAdapter.notifyDataSetChanged()
        }
        val window = areaDialog!!.window
        areaDialog!!.setContentView(areaView!!)
        areaDialog!!.setCanceledOnTouchOutside(false)
        areaDialog!!.setCancelable(true)
        window.setGravity(Gravity.BOTTOM) // dialog显示在底部

        // Sizes the dialog to the full screen width and one third of its height, e.g. a
        // 1920-pixel-high display gives a 640-pixel-high dialog.
        val m = windowManager
        val d = m.defaultDisplay // 获取屏幕宽、高用
        val p = window.attributes // 获取对话框当前的参数值
        p.width = d.width // 宽度设置为屏幕
        p.height = d.height / 3 // 高度设置为屏幕的三分之一
        window.attributes = p
        areaDialog!!.show()

    }

    private fun disMissareaDialog() {
        // Guards against a dialog that was never created or is already closed.
        if (areaDialog != null && areaDialog!!.isShowing) {
            areaDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog so it does not stay attached to a destroyed activity.
        disMissareaDialog()

    }

    // Any failed request stops the refresh spinner and marks load-more as failed, whichever call
    // caused it.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
        adapter.loadMoreFail()
    }
}
