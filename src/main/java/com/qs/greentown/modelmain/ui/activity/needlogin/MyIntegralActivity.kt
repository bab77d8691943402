/*
 * Shows the user's points balances, a daily sign-in button and a two-column grid of goods from the
 * points mall. initData reads the cached user, wires every click and asks the presenter for the
 * balances and the goods list. The presenter answers through the IntegralView callbacks, which
 * fill the counters, set the sign-in button and replace the shared list. Two flags record whether
 * the user signed in or opened a product, and leaving by the back arrow or the back key then sets
 * result code 300 for the caller.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.IntegralPresenter
import com.qs.greentown.modelmain.ui.adapter.IntegralTicketAdapter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.FunctionUtils
import com.qs.greentown.modelmain.view.IntegralView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.IntegralBean
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailData
import com.syrira.greentown.mvpbase.model.bean.IntegralGetInstructionData
import com.syrira.greentown.mvpbase.model.bean.IntegralShowBean
import com.syrira.greentown.mvpbase.model.bean.IntegralSignInBean
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import kotlinx.android.synthetic.main.activity_my_integral.*

/** 我的积分 */
@Route(path = "/needLogin/check/integral")
class MyIntegralActivity : BaseActivity<IntegralPresenter>(), IntegralView{

    // Backs the adapter and is indexed by position in the item click, so its order must match what
    // the grid shows.
    private var list = arrayListOf<IntegralBean>()
    private lateinit var adapter : IntegralTicketAdapter
    // Set only by signInSuccess and read only when leaving, to decide on result 300.
    private var isSignClick = false
    private var isExchangeClick = false
    // Stays a default bean when no user is cached, so the instruction click reads the default
    // userConfirmState.
    private var userInfoData:UseInfoBean=UseInfoBean()
    //拿缓存
    private val gson: Gson = Gson()
    override fun initPresenter() {
        mPresenter = IntegralPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_integral
    }

    override fun initData() {
        tv_title.text="我的积分"
        // Parses the cached user only when the stored text is non-empty.
        if (getSharedPref(mContext).userInfo!="") { //如果有缓存
            userInfoData= gson.fromJson(getSharedPref(mContext).userInfo, UseInfoBean::class.java)
        }
        iv_back.clickWithTrigger {
            // Same exit rule as onKeyDown: result 300 only if a sign-in or product click happened.
            if (isSignClick || isExchangeClick) {
                setResult(300)
            }
            finish()
        }
        llIntegralText.clickWithTrigger {
            ARouterCenter.interceptActivity(this,"/needLogin/check/integralDetail")
        }

        llGetIntegralInstruction.clickWithTrigger {
            // Any state outside 0 to 4 makes the click do nothing.
            when(userInfoData.user.userConfirmState){
                0-> ARouterCenter.goLoginActivity()
                1->FunctionUtils.showCheckDialog3(this)
                2,4->FunctionUtils.showCheckDialog(this)
                3-> ARouterCenter.goWebActivity(this, ApiConfig.getNewH5Url(mContext,"/IntegralGainExplain").toString(), 0)
            }
        }
        tvEverydaySign.clickWithTrigger {
            // Reads the state from shared preferences, not from userInfoData, so this gate and the
            // instruction gate can disagree.
            if(getSharedPref(this).userConfirmState==3){
                mPresenter.signIn()
            }else if(getSharedPref(this).userConfirmState==1){
                FunctionUtils.showCheckDialog3(this)
            }else{
                FunctionUtils.showCheckDialog(this)
            }
        }
        swipeRefresh.setProgressViewOffset(false, 150, 250)
        swipeRefresh.setColorSchemeResources(
            R.color.holo_blue_bright,
            R.color.holo_orange_light,
            R.color.holo_red_light,
            R.color.holo_green_light
        )
        // A pull reloads both the balances and the goods. The spinner is stopped by the list
        // callback or by showErrorMsg.
        swipeRefresh.setOnRefreshListener {
            mPresenter.pointsShow()
            mPresenter.getCommodityList()
        }
        adapter = IntegralTicketAdapter(list)
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_circle, null)
        val tv_add = emptyView.findViewById<TextView>(R.id.tv_add)
        tv_add.text="去逛逛"
        // Leaves with result 200 whether or not the flags are set, so no 300 is sent on this path.
        tv_add.clickWithTrigger {
            setResult(200)
            finish()
        }
        adapter.setEmptyView(emptyView)
        // The flag is set before opening, so returning by back still reports 300. Request code
        // 1000 is the one onActivityResult checks.
        adapter.adapterClickWithTrigger { position ->
            isExchangeClick = true
            ARouterCenter.goRequestWebActivity(ApiConfig.getMallH5Url(mContext, "/productDetail?id=${list[position].id}").toString(),0,this,1000,true)
        }
        // Two vertical columns, so items of different heights stagger.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        goodsRlv.layoutManager = layoutManager
        goodsRlv.adapter = adapter
        mPresenter.pointsShow()
        mPresenter.getCommodityList()
    }

    override fun pointsShowSuccess(data: IntegralShowBean) {
        tvPersonalIntegral.text = data.balance.toString()
        tvOwnerIntegral.text=data.ownerBalance.toString()
        tvIntegralTodayNum.text = data.getPoints.toString()
        tvIntegralTodayUse.text = data.usePoints.toString()
        //显示签到状态
        if (data.flag == 0) {
            tvEverydaySign.isEnabled=true
            tvEverydaySign.text="每日签到"
            tvEverydaySign.background=mContext.resources.getDrawable(R.drawable.bg_ffffff_radius_2_stroke_42ab4a_1)
        } else {
            tvEverydaySign.isEnabled=false
            tvEverydaySign.text="已签到"
            tvEverydaySign.background=mContext.resources.getDrawable(R.drawable.bg_1a42ab4a_radius_2)
        }
    }

    override fun pointsDetailSuccess(data: IntegralDetailData) {

    }

    override fun pointsGainInstructionSuccess(data: IntegralGetInstructionData) {

    }

    // Replaces the contents of the same list the adapter holds, so the item click still indexes
    // the current goods.
    override fun getCommodityListSuccess(data: MallListData) {
        swipeRefresh.isRefreshing = false
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }

    // Appends a further page without touching the shared list, then ends the load-more state.
    override fun getMoreCommodityListSuccess(data: MallListData) {
        adapter.addData(data.list)
        adapter.loadMoreComplete()
    }

    // Disables the button at once and also reloads the balances, whose callback sets the button
    // again from the server flag.
    override fun signInSuccess(data: IntegralSignInBean) {
        mPresenter.pointsShow()
        tvEverydaySign.isEnabled=false
        tvEverydaySign.text="已签到"
        isSignClick = true
        tvEverydaySign.background=mContext.resources.getDrawable(R.drawable.bg_1a42ab4a_radius_2)
        DialogUtil.showSignInMallSuccessDialog(mContext,data.signPoints)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a product page opened with request code 1000 that returns 1100 refreshes the
        // balances. The goods list is not reloaded.
        if (requestCode == 1000 && resultCode == 1100) {
            mPresenter.pointsShow()
        }
    }

    // Any other key does nothing here and also returns false.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (isSignClick || isExchangeClick) {
                    setResult(300)
                }
                finish()
            }
        }
        return false
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipeRefresh.isRefreshing = false
    }
}
