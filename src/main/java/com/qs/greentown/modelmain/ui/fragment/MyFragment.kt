/*
 * Shows the user's profile page inside MainActivity: avatar, name, company, park, a message dot,
 * and counts of tickets, points and lucky-draw chances, plus entries that route to other screens.
 * Data goes from MyPresenter's loadData and getMyDetail into the MyView callbacks loadSuccess and
 * getMyDetailSuccess, which fill the views. The same requests are started by pull-to-refresh, by
 * the tab becoming visible and by MainActivity's refresh listener. userInfoData is the shared
 * state: it is seeded from cached JSON in shared preferences, replaced on each load, and its
 * userConfirmState decides what several taps do. Choosing a park rewrites the ApiConfig endpoints,
 * resets HttpModule and logs in again, and loginSuccess then stores the new session before
 * reloading.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MyPresenter
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.util.FunctionUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MyView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.Channel
import com.syrira.greentown.mvpbase.model.bean.LoginData
import com.syrira.greentown.mvpbase.model.bean.MyDetailData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.model.http.HttpModule
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_my.*

class MyFragment : BaseFragment<MyPresenter>(), MyView {

    // One Dialog instance is shared by showRecallDialog and checkDialog, and each call swaps in
    // its own content view; onDestroy dismisses it if it is still showing.
    private var dialog: Dialog? = null
    // Set in onAttach by casting the host activity, so this fragment must be hosted by
    // MainActivity; initData uses it to register the refresh listener.
    private lateinit var mainActivity: MainActivity

    // Starts as an empty bean and is replaced by cached data, by loadSuccess, and by a fresh empty
    // bean in loginOut; click handlers branch on whichever value is current.
    private var userInfoData: UseInfoBean = UseInfoBean()

    private val gson = Gson()

    // Holds the park chosen in chooseChannel; loginSuccess reads its URLs and id when saving the
    // session.
    private var channelData = Channel()

    override fun initPresenter() {
        mPresenter = MyPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads only when the tab becomes visible after the view exists; calls made before the
        // view is built are skipped here and handled by initData instead.
        if (isVisibleToUser && view != null) {
            mPresenter.loadData()
            mPresenter.getMyDetail()
        }
    }

    override fun initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Covers the case where the fragment is already visible when its view is built, since
        // setUserVisibleHint ignored that moment.
        if (userVisibleHint) {
            mPresenter.loadData()
            mPresenter.getMyDetail()
        }
        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        swipeRefresh.setOnRefreshListener {
            mPresenter.loadData()
            mPresenter.getMyDetail()
        }
        // Shows cached user info at once, before any network reply; the cache is the JSON written
        // by loadSuccess, and an empty string means nothing is cached.
        if (mContext.getSharedPref().userInfo != "") {
            userInfoData = gson.fromJson<UseInfoBean>(mContext.getSharedPref().userInfo, UseInfoBean::class.java)
            loadUpdateCacheData()
        }
        // A refresh triggered from MainActivity reloads only the detail counts, not the user info.
        mainActivity.setRefreshDataListener(object : MainActivity.OnRefreshData {
            override fun refreshData() {
                swipeRefresh.isRefreshing = true
                mPresenter.getMyDetail()
            }
        })
        //切换楼盘
        changeParkCtl.clickWithTrigger {
            ARouterCenter.goParkChooseActivity("")
        }
        changeCompanyCtl.clickWithTrigger {
            // Only confirm state 3 may switch company; every other state gets the "no company"
            // toast.
            if (userInfoData.user.userConfirmState == 3) {
                ARouterCenter.goChangeCompanyActivity()
            } else {
                ToastUtil.shortShowCenter("暂无企业")
            }
        }
        //消息
        msgCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/myMsg")
        }
        view_bg.clickWithTrigger {
            // State 0 goes to login, state 2 offers to edit or withdraw the submitted
            // verification, and any other state opens the personal info page through the login
            // interceptor.
            when (userInfoData.user.userConfirmState) {
                0 -> {
                    ARouterCenter.goLoginActivity()
                }
                2 -> {
                    showRecallDialog()
                }
                else -> {
                    ARouterCenter.interceptActivity(mActivity, "/needLogin/check/personMsg")
                }
            }
        }
        //收藏
        collectCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/collect")
        }
        setCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/setting")
        }
        shareCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/share")
        }
        //签到
        signUpCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/sign")
        }
        //票包
        ticketPackageCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/ticketPackage")
        }
        //积分
        integralCtl.clickWithTrigger {
            ARouterCenter.goMyIntegralActivity(mActivity, 100)
        }
        //抽奖
        tvGoLuckyDraw.clickWithTrigger {
            // States 1, 2 and 4 show check dialogs, and state 3 opens the mall lucky-draw page
            // built for the current context; any other value does nothing, because this when has
            // no else branch.
            when (userInfoData.user.userConfirmState) {
                0 -> ARouterCenter.goLoginActivity()
                1 -> {
                    FunctionUtils.showCheckDialog3(mActivity)
                }
                2 -> {
                    FunctionUtils.showCheckDialog(mActivity)
                }
                3 -> ARouterCenter.goRequestWebActivity("${ApiConfig.getMallH5Url(mContext, "/luckyDraw")}", mActivity, 400)
                4 -> {
                    FunctionUtils.showCheckDialog(mActivity)
                }
            }
        }
        //积分明细
        integralDetailCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/integralDetail")
        }
        //我的人像
        myFaceCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/check/faceEntry")
        }
        //我的车位
        myCarCtl.clickWithTrigger {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/myCar")
        }
        iv_go_perfect.clickWithTrigger {
            ARouterCenter.goMsgPerfectActivity()
        }
    }

    // Copies userInfoData into the header views and mirrors key user fields into shared
    // preferences; it runs for cached data at start and after each loadSuccess.
    private fun loadUpdateCacheData() {
        //头像
        if (userInfoData.user.userHeadThumb == null) {
            iv_head.setImageResource(R.drawable.ic_default_head)
        } else {
            GlideImageLoader.loadHead(mContext, userInfoData.user.userHeadThumb, iv_head)
        }

        if (userInfoData.haveRemind) {
            ivHaveMsgPoint.visibility = View.VISIBLE
        } else {
            ivHaveMsgPoint.visibility = View.GONE
        }
        //姓名
        tv_name.text = userInfoData.user.userName
        //公司
        tv_company.text = userInfoData.user.companyName
        //园区
        tv_park.text = userInfoData.channelName
        // All three optional views are hidden first, and the confirm state then shows the ones it
        // needs, so a state change cannot leave a stale view visible. State 2 shows the company
        // and the audit mark, state 3 shows only the company, and any other state shows the
        // complete-profile arrow and labels an empty name as a visitor.
        tv_company.visibility = View.GONE
        iv_go_perfect.visibility = View.GONE
        iv_audit.visibility = View.GONE
        when (userInfoData.user.userConfirmState) {
            2 ->  {
                tv_company.visibility = View.VISIBLE
                iv_audit.visibility = View.VISIBLE
            }
            3 -> {
                tv_company.visibility = View.VISIBLE
            }
            else -> {
                if (tv_name.text.isEmpty()) {
                    tv_name.text = "访客"
                }
                iv_go_perfect.visibility = View.VISIBLE
            }
        }
        mContext.getSharedPref().userConfirmState = userInfoData.user.userConfirmState
        // roleName is written only when present; otherwise the previously stored userType is kept.
        if (userInfoData.user.roleName != null) {
            mContext.getSharedPref().userType = userInfoData.user.roleName
        }
        mContext.getSharedPref().userId = userInfoData.user.userId
        mContext.getSharedPref().userPostionState = userInfoData.user.userPostionState
    }

    // Order matters here: the views are updated from the new data first, then the same data is
    // serialized as the cache that initData reads on the next start.
    override fun loadSuccess(data: UseInfoBean) {
        swipeRefresh.isRefreshing = false
        userInfoData = data;
        loadUpdateCacheData()
        mContext.getSharedPref().userInfo = gson.toJson(userInfoData, UseInfoBean::class.java)
    }

    override fun getMyDetailSuccess(data: MyDetailData) {
        // Stops the refresh spinner and shows each count as text, so a zero appears as 0.
        swipeRefresh.isRefreshing = false
        tvTicketNum.text = "${data.couponCount}"
        tvIntegralNum.text = "${data.points}"
        tvLuckyDrawNum.text = "${data.remainingTimes}"
    }

    // Inflates a fresh layout into the shared dialog each time; tv_sure opens the profile
    // completion screen, and tv_recall closes this dialog and opens the withdrawal confirmation.
    private fun showRecallDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recall_msg, null)
        val tv_sure = view.findViewById<TextView>(R.id.tv_sure)
        val tv_recall = view.findViewById<TextView>(R.id.tv_recall)
        tv_sure.clickWithTrigger {
            dialog!!.dismiss()
            ARouterCenter.goMsgPerfectActivity()
        }
        tv_recall.clickWithTrigger {
            dialog!!.dismiss()
            checkDialog()
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Reuses the same dialog with a confirm layout; confirming calls cancelCheck, and its success
    // comes back through cancelSuccess.
    private fun checkDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tv_sure = view.findViewById<TextView>(R.id.tv_sure)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = "是否确认撤回已提交的认证信息？"
        tv_sure.clickWithTrigger {
            mPresenter.cancelCheck()
            dialog!!.dismiss()
        }
        tv_cancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    override fun cancelSuccess() {
        ToastUtil.shortShow("认证撤回成功")
        // Reloading user info after a withdrawal refreshes the confirm state and the header views.
        mPresenter.loadData()
    }

    // Resets the views to the logged-out look and replaces userInfoData with an empty bean, so
    // later taps branch on that empty bean's confirm state.
    override fun loginOut() {
        tv_name.visibility = View.VISIBLE
        tv_company.visibility = View.VISIBLE
        ivHaveMsgPoint.visibility = View.GONE
        //个人信息完善
        iv_go_perfect.visibility = View.GONE
        iv_audit.visibility = View.GONE
        tv_name.text = "未登录"
        tv_company.text = "请登录您的账户"
        iv_head.setImageResource(R.drawable.ic_default_head)
        userInfoData = UseInfoBean()
    }

    override fun chooseChannel(msg: String) {
        channelData = gson.fromJson(msg, Channel::class.java)
        tv_park.text = channelData.channelName
        // Switching park changes global endpoints: the base URL and channel id in ApiConfig are
        // overwritten, and HttpModule resets its URL before the next request.
        ApiConfig.BASE_URL = channelData.channelMediaFrontUrl
        ApiConfig.CHANNEL_ID = channelData.channelId

        HttpModule.getInstance().resetUrl()
        // A saved phone means a previous session existed, so it logs in again against the new
        // park; loginSuccess then persists the result.
        if (mContext.getSharedPref().phone != "") {
            mPresenter.login(mContext.getSharedPref().phone, "9876", mContext.getSharedPref().deviceId)
        }
    }

    override fun chooseCompany(data: String) {
        mPresenter.loadData()
    }

    // Persists the session together with the park from chooseChannel, so the stored base URL,
    // channel id and service URLs match the new token; the company list is saved only when
    // present.
    override fun loginSuccess(data: LoginData) {
        mContext.getSharedPref().token = data.userToken
        mContext.getSharedPref().phone = data.userMobile
        mContext.getSharedPref().userConfirmState = data.userConfirmState
        mContext.getSharedPref().userId = data.userId
        mContext.getSharedPref().userType = data.roleName

        mContext.getSharedPref().baseUrl = channelData.channelMediaFrontUrl
        mContext.getSharedPref().channelId = channelData.channelId
        mContext.getSharedPref().channelData = gson.toJson(channelData, Channel::class.java)
        data.companys?.let {
            mContext.getSharedPref().companyData = gson.toJson(it)
        }
        mContext.getSharedPref().mortarUrl = channelData.channelMortarApiUrl
        mContext.getSharedPref().userPostionState = data.userPostionState
        mContext.getSharedPref().companyUrl = channelData.channelCompanyApiUrl
        mContext.getSharedPref().archivesUrl = channelData.channelArchivesApiUrl

        ParkUtils.addAlias(data.userMobile)
        // WEB_URL is derived from the BASE_URL set in chooseChannel, so a base ending in "x/"
        // becomes "x/#/".
        ApiConfig.WEB_URL = ApiConfig.BASE_URL + "#/"
        mPresenter.loadData()
        mPresenter.getMyDetail()
        // After the reloads are started, an isLogin value of 2 also opens the type chooser screen.
        if (data.isLogin == 2) {
            ARouterCenter.goTypeChooseActivity()
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // Any request error also stops the pull-to-refresh spinner.
        swipeRefresh.isRefreshing = false
    }

    override fun onDestroy() {
        // Dismisses a still-open dialog before the fragment is destroyed.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        super.onDestroy()
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // The cast throws ClassCastException if the host is not a MainActivity.
        mainActivity = activity as MainActivity
    }
}
