package com.qs.greentown.modelmain.ui.activity.needlogin

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import com.syrira.greentown.mvpbase.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InstrumentActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        SharedPref.newInstance().apply {
            token = "t1"; mortarUrl = "http://mortar.example/"
            userInfo = """{"havaCompany":true,"user":{"userName":"王小明","companyId":21}}"""
        }
    }

    private fun row(activity: InstrumentActivity, position: Int): View? =
        activity.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(position)?.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun open(): InstrumentActivity {
        ARouter.getInstance().build("/needLogin/instrument").navigation()
        val meters = Host.next<InstrumentActivity>()
        Host.idleUntil { row(meters, 1) != null }
        return meters
    }

    private fun requests() = Host.server.requests("api/recoreApi/instrumentList")

    @Test
    fun electricityMetersOfTheUsersCompanyOpenForReading() {
        val meters = open()
        val first = requests()[0]
        assertEquals(listOf("2", "1", "21"), listOf(first.param("instrumentType"), first.param("pageIndex"), first.param("instrumentCompanyId")))
        assertEquals(listOf("电表号：E-0001", "A座5楼配电间", "上期抄表读数：1200", "上期抄表人：王小明"),
            row(meters, 0)!!.run { listOf(text(R.id.tv_sequence), text(R.id.tv_position), text(R.id.tv_number), text(R.id.tv_executor)) })

        row(meters, 1)!!.performClick()
        val detail = Host.next<InstrumentDetailActivity>()
        assertEquals(listOf(2, 32), listOf(detail.intent.getIntExtra("instrumentType", 0), detail.intent.getIntExtra("instrumentId", 0)))
    }

    @Test
    fun waterTabAndSearchAskForTheirMeters() {
        val meters = open()
        meters.findViewById<View>(R.id.tv_instrument_water).performClick()
        Host.idleUntil { requests().size == 2 && row(meters, 0)!!.text(R.id.tv_sequence) == "水表号：E-0001" }
        assertEquals("1", requests()[1].param("instrumentType"))
        assertEquals(View.VISIBLE, meters.findViewById<View>(R.id.v_2).visibility)

        val search = meters.findViewById<EditText>(R.id.et_search)
        search.setText(" E-0002 ")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.idleUntil { requests().size == 3 }
        assertEquals(listOf("1", "E-0002"), listOf(requests()[2].param("instrumentType"), requests()[2].param("instrumentNo")))
    }

    @Test
    fun theNextPageOfASearchKeepsItsCondition() {
        val meters = open()
        VisitorsKit.answerChanged("api/recoreApi/instrumentList", "\"total\":1" to "\"total\":2")
        val search = meters.findViewById<EditText>(R.id.et_search)
        search.setText("E-000")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.idleUntil { requests().size == 2 }
        Host.settle()
        val list = meters.findViewById<RecyclerView>(R.id.rv_list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Host.idleUntil { requests().size == 3 }
        assertEquals(listOf("2", "E-000"), listOf(requests()[2].param("pageIndex"), requests()[2].param("instrumentNo")))
    }

    @Test
    fun aFailedRefreshStopsTheSpinner() {
        val meters = open()
        val swipe = meters.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.swipe_refresh)
        Host.answer("api/recoreApi/instrumentList", """{"code":5,"message":"仪表暂不可用","data":null}""")
        Host.pull(swipe)
        Host.idleUntil { !swipe.isRefreshing }
        assertEquals("仪表暂不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
