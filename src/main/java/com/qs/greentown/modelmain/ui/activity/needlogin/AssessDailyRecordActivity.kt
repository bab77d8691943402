/*
 * Shows two paged, pull-to-refresh lists on one screen: assessment records and notice messages,
 * switched by two tabs through selectTab. The presenter answers every request through the view
 * callbacks here, which refill the shared lists and page counters; refreshes reset a list and
 * later pages append to it. Record loads always pass the current firstAreaId and secondAreaId,
 * which change only through the two-level area dialog. That dialog opens only after loadAreaData
 * returns, because loadAreaDataSuccess builds its first-level list and then calls showAreaDialog.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.AssessDailyRecordPresenter
import com.qs.greentown.modelmain.ui.adapter.AssessAreaAdapter
import com.qs.greentown.modelmain.ui.adapter.AssessArearAdapter
import com.qs.greentown.modelmain.ui.adapter.AssessMessageAdapter
import com.qs.greentown.modelmain.ui.adapter.AssessRecordAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AssessDailyRecordView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.AssessAreaData
import com.syrira.greentown.mvpbase.model.bean.AssessDailyRecord
import com.syrira.greentown.mvpbase.model.bean.AssessDailyRecordData
import com.syrira.greentown.mvpbase.model.bean.AssessMessage
import com.syrira.greentown.mvpbase.model.bean.AssessMessageData
import com.syrira.greentown.mvpbase.model.bean.AssessMessageIsReadData
import com.syrira.greentown.mvpbase.model.bean.AssessRecordCountData
import com.syrira.greentown.mvpbase.model.bean.BuildProList
import com.syrira.greentown.mvpbase.model.bean.SecondList
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_assess_daily_record.*

@Route(path = "/needLogin/assessDailyRecord")
class AssessDailyRecordActivity : BaseActivity<AssessDailyRecordPresenter>(), AssessDailyRecordView {

    /**
    *@Description: 考核记录列表适配器 一个是普通的考核记录列表适配器 一个是消息通知的列表
    */
    private lateinit var adapter: AssessRecordAdapter
    // Adapter for the notice list; it wraps list1 the same way adapter wraps list.
    private lateinit var adapter1: AssessMessageAdapter


    /**
     *@Description: 考核记录的列表
     */
    private val list: MutableList<AssessDailyRecord> = ArrayList()
    // Next page to request on load-more. A refresh sets it to 2 because page 1 has just arrived.
    private var pageIndex = 0    //记录页码
    // Page count from the last refresh. With pages = 3, load-more asks for pages 2 and 3, then
    // pageIndex becomes 4 > 3 and loadMoreEnd stops paging.
    private var totalPage = 0   //记录总页码

    /**
     *@Description: 消息通知的列表数据
     */
    private val list1: MutableList<AssessMessage> = ArrayList()
    private var pageIndex1 = 0    //记录页码
    private var totalPage1 = 0   //记录总页码

    /**
     *@Description: 选择地区的弹窗
     */
    private var areaDialog: Dialog? = null
    private var areaView: View? = null
    // First-level areas. Index 0 is always the synthetic "全部" entry added in loadAreaDataSuccess.
    private val leftList: MutableList<BuildProList> = ArrayList()
    // Second-level areas of the currently clicked first-level entry; rebuilt on every left click.
    private val righteList: MutableList<SecondList> = ArrayList()
    private lateinit var leftAdapter: AssessAreaAdapter
    private lateinit var rightAdapter: AssessArearAdapter

    /**
     *@Description: 选中的一级区域以及二级区域的截取的name和ID
     */
    private var firstAreaName = ""
    // Names must be non-empty before the dialog's confirm accepts a choice.
    private var secondAreaName = ""
    // Ids are "" when "全部" is picked or nothing has been chosen, and are passed to loadData
    // unchanged.
    private var firstAreaId = ""
    private var secondAreaId = ""


    override fun initPresenter() {
        mPresenter = AssessDailyRecordPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_assess_daily_record

    // Wires both tabs, lists and the filter, then fetches only the counts and unread flag. The
    // first record load comes from onResume.
    override fun initData() {

        /**
        *@Description: 设置刷新的的操作
        */
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh.setOnRefreshListener {
            // Pull-down reloads page 1 with the area filter that is currently set.
            mPresenter.loadData(firstAreaId,secondAreaId)
        }


        swipe_refresh1.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipe_refresh1.setOnRefreshListener {
            mPresenter.assessMessageList()
        }

        tv_daily_record.clickWithTrigger {
            selectTab(true)
        }
        tv_notice.clickWithTrigger {
            selectTab(false)
        }


        // The adapter gets the same list instance that loadDataSuccess later clears and refills,
        // so click positions index into list directly.
        adapter = AssessRecordAdapter(list)
        adapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂时还没有考核记录哦~~"))
        adapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) { //根据返回总页码 如果当前页码大于总页数 说明已经加载完毕
                adapter.loadMoreEnd()
            } else {
                // Requests page pageIndex. pageIndex advances only when loadMoreSuccess arrives,
                // so a failed page is requested again on the next scroll.
                mPresenter.loadMoreData(firstAreaId,secondAreaId, pageIndex)
            }
        }, rv_list)
        adapter.adapterClickWithTrigger {
            ARouterCenter.goAssessRecordDetailActivity(list[it].recordId)
        }
        rv_list.adapter = adapter

        adapter1 = AssessMessageAdapter(list1)
        adapter1.setEmptyView(ParkUtils.getEmptyView(mContext, "暂时还没有消息通知哦~~"))
        rv_list1.adapter = adapter1
        adapter1.setOnLoadMoreListener({
            if (pageIndex1 > totalPage1) { //根据返回总页码 如果当前页码大于总页数 说明已经加载完毕
                adapter1.loadMoreEnd()
            } else {
                mPresenter.moreAssessMessageList(pageIndex1)
            }
        }, rv_list1)

        // Opens the add-record route via ARouterCenter.interceptActivity.
        tv_add_assess.clickWithTrigger { ARouterCenter.interceptActivity(this, "/needLogin/addAssessRecord") }

        /**
        *@Description: 筛选区域的点击事件
        */
        area_select_rel.clickWithTrigger {
            // No dialog appears here; loadAreaDataSuccess shows it once the areas arrive.
            mPresenter.loadAreaData()
        }

        // Both area adapters are created once and reused on every opening of the dialog.
        leftAdapter = AssessAreaAdapter(leftList)
        rightAdapter = AssessArearAdapter(righteList)

        mPresenter.recordCount()
        mPresenter.notRead()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, e.g. after adding a record, so the list and counts
        // are re-fetched with the current filter.
        mPresenter.loadData(firstAreaId, secondAreaId)
        mPresenter.recordCount()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    /**
    *@Description: 获取统计的总数据成功
    */
    override fun recordCountSuccess(data: AssessRecordCountData) {
        weekNum_tv.text = data.weekNum.toString()
        monthNum_tv.text = data.monthNum.toString()
        companyNum_tv.text = data.companyNum.toString()
        noRead_tv.text = data.noRead.toString()
    }

    /**
     *@Description: 获取统计的消息是否已读
     */
    override fun notReadSuccess(data: AssessMessageIsReadData) {
        // Only shows the badge; it is hidden again in selectTab(false) when the notice tab is
        // opened.
        if (data.notRead != 0)
            iv_notice_have.visibility = View.VISIBLE
    }

    /**
     *@Description: 获取考核记录列表成功
     */
    override fun loadDataSuccess(data: AssessDailyRecordData) {
        // The record list is made visible only while the notice tab is not selected, so a record
        // reload from onResume leaves the notice tab in front.
        if (v_2.visibility != View.VISIBLE) {
            swipe_refresh.visibility = View.VISIBLE
            swipe_refresh1.visibility = View.INVISIBLE
        }
        swipe_refresh.isRefreshing = false
        // Resets paging for a fresh page 1 and replaces the list contents instead of appending.
        totalPage = data.pages
        pageIndex = 2
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    /**
     *@Description: 加载更多数据的时候调用
     */
    override fun loadMoreSuccess(data: AssessDailyRecordData) {
        // Advances to the next page to ask for, then appends the rows and ends the loading footer.
        pageIndex++
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }


    /**
     *@Description: 获取通知列表数据成功
     */
    override fun loadMessageSuccess(data: AssessMessageData) {
        // Unlike loadDataSuccess, this always brings the notice list to the front; it is requested
        // only from the notice tab or its refresh.
        swipe_refresh.visibility = View.INVISIBLE
        swipe_refresh1.visibility = View.VISIBLE
        swipe_refresh1.isRefreshing = false
        totalPage1 = data.pages
        pageIndex1 = 2
        list1.clear()
        list1.addAll(data.list)
        adapter1.setNewData(list1)
    }

    /**
    *@Description: 加在更多消息列表成功
    */
    override fun loadMoreMessageSuccess(data: AssessMessageData) {
        pageIndex1++
        adapter1.addData(data.list)
        adapter1.loadMoreComplete()
    }


    /**
     *@Description: 加载地区数据成功
     */
    override fun loadAreaDataSuccess(data: AssessAreaData) {
        leftList.clear()
        // Prepends a synthetic "全部" entry so the user can pick all parks. Only its name is set.
        val list = BuildProList()
        list.areaName = "全部"
        leftList.add(0, list)
        leftList.addAll(data.buildProList)
        showAreaDialog()
    }


    // Highlights the chosen tab with a 16sp title against 15sp and its underline view. It swaps
    // the two lists, and fetches a list only when it is still empty. v_2's visibility is what
    // loadDataSuccess reads to tell which tab is active.
    private fun selectTab(isRecord: Boolean) {
        if (isRecord) {
            tv_daily_record.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            v_1.visibility = View.VISIBLE
            tv_notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            v_2.visibility = View.INVISIBLE
            swipe_refresh.visibility = View.VISIBLE
            swipe_refresh1.visibility = View.INVISIBLE
            if (list.isEmpty()) {
                mPresenter.loadData(firstAreaId, secondAreaId)
            }
            tv_add_assess.visibility =  View.VISIBLE
            area_select_rel.visibility =  View.VISIBLE
        } else {
            iv_notice_have.visibility = View.INVISIBLE
            tv_daily_record.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            v_1.visibility = View.INVISIBLE
            tv_notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            v_2.visibility = View.VISIBLE
            swipe_refresh.visibility = View.INVISIBLE
            swipe_refresh1.visibility = View.VISIBLE
            if (list1.isEmpty()) {
                mPresenter.assessMessageList()
            }
            // The add button and the area filter apply only to records, so they are hidden on the
            // notice tab.
            tv_add_assess.visibility = View.INVISIBLE
            area_select_rel.visibility =  View.INVISIBLE
        }
    }


    /**
     *@Description: 显示地区的选择
     */
    private fun showAreaDialog() {
        // The dialog and its view are built once and reused. The click listeners below are set
        // again on each opening.
        if (areaDialog == null) {
            areaDialog = Dialog(mContext, R.style.CustomDialog)
        }
        if (areaView == null) {
            areaView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_area_select, null)
        }
        val quxiao_tv = areaView!!.findViewById<TextView>(R.id.quxiao_tv)
        val queren_tv = areaView!!.findViewById<TextView>(R.id.queren_tv)
        val leftRv = areaView!!.findViewById<RecyclerView>(R.id.left_rv)
        val rightRv = areaView!!.findViewById<RecyclerView>(R.id.right_rv)
        quxiao_tv.clickWithTrigger {
            disMissareaDialog()
        }
        queren_tv.clickWithTrigger {
            // Both levels must be picked. For example, left "全部" then right "全部" gives the text
            // "全部/全部" and loadData("", "").
            if (firstAreaName == "") {
                "请选择园区".toast()
                return@clickWithTrigger
            }
            if (secondAreaName == "") {
                "请选择区域编号".toast()

                return@clickWithTrigger
            }
            area_select_show.text = "$firstAreaName/$secondAreaName"
            mPresenter.loadData(firstAreaId,secondAreaId)
            disMissareaDialog()
        }
        val leftManager = LinearLayoutManager(mContext)
        leftManager.orientation = RecyclerView.VERTICAL
        // Only the left list gets its adapter here. The right RecyclerView receives its adapter
        // and layout manager inside the left click listener, so it stays blank until a park is
        // clicked.
        leftRv.adapter = leftAdapter
        leftRv.layoutManager = leftManager

        // 左侧 列表
        if (leftList.size == 0) {
            return
        } else {
            rightAdapter.setEmptyView(ParkUtils.getEmptyView(mContext,"没有信息~~"))
            val rightManager = LinearLayoutManager(mContext)
            rightManager.orientation = RecyclerView.VERTICAL
            righteList.clear()
            // Preloads the right data from leftList[0], the "全部" entry.
            righteList.addAll(leftList[0].secondList)
            rightAdapter.setNewData(righteList)
        }
        // Single selection: only the clicked entry keeps lif_selected = "1". The second-level
        // choice is cleared, so confirm needs a fresh right-side pick.
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            // 改变状态 之后 让右侧列表更新
            leftList[position].lif_selected = "1"
            var size = leftList.size
            for (i in 0 until size) {
                if (i != position) {
                    leftList[i].lif_selected = ""
                } else {
                    leftList[i].lif_selected = "1"
                    firstAreaId = leftList[i].areaId.toString()
                    firstAreaName = leftList[i].areaName
                    secondAreaId = ""
                    secondAreaName = ""
                    if (leftList[i].areaName == "全部") {
                        firstAreaId = ""
                    }
                }
            }
            leftAdapter.notifyDataSetChanged()

            val rightManager1 = LinearLayoutManager(mContext)
            rightManager1.orientation = RecyclerView.VERTICAL
            righteList.clear()
            // "全部" on the left offers a single synthetic "全部" second-level entry, not the real
            // sub-areas.
            if (leftList[position].areaName == "全部") {
                val second = SecondList()
                second.areaName = "全部"
                righteList.add(0, second)
            } else {
                righteList.addAll(leftList[position].secondList)
            }
            rightAdapter.setNewData(righteList)
            rightRv.adapter = rightAdapter
            rightRv.layoutManager = rightManager1
        }
        // Single selection on the right; choosing "全部" stores its name but leaves secondAreaId as
        // "".
        rightAdapter.setOnItemClickListener { adapter, view, position ->
            // 改变选中状态 之后 刷新右侧列表
            val areaName = righteList[position].areaName
            var size = righteList.size
            for (i in 0 until size) {
                if (i != position) {
                    righteList[i].rif_selected = ""
                } else {
                    righteList[i].rif_selected = "1"
                    secondAreaId = righteList[i].areaId.toString()
                    secondAreaName = righteList[i].areaName
                    if (righteList[i].areaName == "全部") {
                        secondAreaId = ""
                    }
                }
            }
            rightAdapter.notifyDataSetChanged()
        }
        areaDialog!!.setContentView(areaView)
        // Back can close the dialog but a touch outside cannot, so a selection is not dropped by
        // accident.
        areaDialog!!.setCanceledOnTouchOutside(false)
        areaDialog!!.setCancelable(true)
        areaDialog!!.window!!.setGravity(Gravity.BOTTOM)
        //获取当前Activity所在窗体的显示屏
        val dm = windowManager.defaultDisplay
        val dialogWindow: Window = areaDialog!!.window
        // Bottom sheet sized from the display, which is full width and a third of the height: a
        // 1920-pixel-tall display gives 640.
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        //获取对话框当前的参数值
        lp.width = dm.width
        //宽度设置
        lp.height = dm.height / 3
        //高度设置
        areaDialog!!.window!!.attributes = lp
        areaDialog!!.show()
    }

    // Safe to call at any time; it does nothing when the dialog was never built or is already
    // closed.
    private fun disMissareaDialog() {
        if (areaDialog != null) {
            if (areaDialog!!.isShowing) {
                areaDialog!!.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a still-open area dialog along with the activity.
        disMissareaDialog()
    }

    // The error carries no hint of which request failed. So both spinners stop and both load-more
    // footers switch to their failed state.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
        swipe_refresh1.isRefreshing = false
        adapter.loadMoreFail()
        adapter1.loadMoreFail()
    }

}
