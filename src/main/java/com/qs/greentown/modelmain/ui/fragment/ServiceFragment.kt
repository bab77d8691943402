/*
 * Shows the park's services in two grids, recommended services and company-plus-park services, and
 * turns a tapped entry into a web page, a native route or a dialog. initData first fills both
 * lists from the ServiceData JSON cached in shared preferences, so content can appear before the
 * network answers. Each time the fragment becomes visible, the presenter reloads and loadSuccess
 * refills the same list objects and rewrites the cache. Some taps call back into the presenter,
 * and its answers arrive in getOrderHandlePermissionSuccess, checkIsCanSuccess or showErrorMsg.
 */
package com.qs.greentown.modelmain.ui.fragment

import android.app.Activity
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ServicePresenter
import com.qs.greentown.modelmain.ui.activity.main.MainActivity
import com.qs.greentown.modelmain.ui.adapter.ServiceAdapter
import com.qs.greentown.modelmain.ui.adapter.ServiceHeadAdapter
import com.qs.greentown.modelmain.util.FunctionUtils
import com.qs.greentown.modelmain.view.ServiceView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.greentown.mvpbase.model.bean.ServiceBean
import com.syrira.greentown.mvpbase.model.bean.ServiceData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.BaseUtils
import com.syrira.greentown.mvpbase.utils.SharedPref
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_service.*

class ServiceFragment: BaseFragment<ServicePresenter>(), ServiceView {
    // Both adapters are assigned only in initData and are built over companyList and headList, so
    // later changes to those lists are what the adapters display.
    private lateinit var headAdapter: ServiceHeadAdapter
    private lateinit var companyAdapter: ServiceAdapter

    // Holds company services followed by park services; click positions index into this list, so
    // its order must match what companyAdapter shows.
    private val companyList = arrayListOf<ServiceBean>()
    private val headList = arrayListOf<ServiceBean>()
    // Filled in onAttach by casting the host to MainActivity; itemClick reads user state from its
    // userInfoData, so any other host makes the cast throw ClassCastException.
    private lateinit var parentActivity: MainActivity

    override fun initPresenter() {
        mPresenter = ServicePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_service
    }

    // Reloads on every change to visible, not just the first, so returning to the tab refreshes
    // the lists.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mPresenter.loadData()
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        parentActivity = getActivity() as MainActivity
    }

    override fun initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        // With an empty cache the default ServiceData is used and scrollView keeps the layout's
        // visibility until loadSuccess shows it.
        var serviceData = ServiceData()
        if (mContext.getSharedPref().serviceData != "") {
            scrollView.visibility = View.VISIBLE
            serviceData = Gson().fromJson(mContext.getSharedPref().serviceData, ServiceData::class.java)
        }

        // Company and park services share one four-column vertical grid; recommended services use
        // three columns below.
        val layoutManager = StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL)

        companyList.addAll(serviceData.companyService)
        companyList.addAll(serviceData.parkService)


        companyAdapter = ServiceAdapter(companyList)
        companyAdapter.adapterClickWithTrigger {
            itemClick(companyList, it)
        }
        companyRlv.layoutManager = layoutManager
        companyRlv.adapter = companyAdapter
        // Turning off nested scrolling leaves scrolling to the enclosing scrollView, so both grids
        // scroll together with the page.
        companyRlv.isNestedScrollingEnabled = false

        //推荐服务
        val headLayoutManager = StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL)

        headList.addAll(serviceData.recommendService)

        headAdapter = ServiceHeadAdapter(headList)
        headAdapter.adapterClickWithTrigger {
            itemClick(headList, it)
        }
        headRlv.layoutManager = headLayoutManager
        headRlv.adapter = headAdapter
        headRlv.isNestedScrollingEnabled = false
    }

    // Checks are ordered and the first match wins: serviceType 5, then a fixed name, then
    // serviceState 0, 19, 20 or 28, then the remaining service names. For example, an entry with
    // serviceState 0 opens its URL even if its name matches a later branch. Names are compared as
    // exact strings, so any name not listed falls through to the last branch.
    private fun itemClick(list:ArrayList<ServiceBean>, position:Int) {
        if (list[position].serviceType == 5) {
            if (list[position].isUrl == 1) {
                // When isUrl is 1 the serviceUrl is opened as given; otherwise the page comes from
                // the H5 URL for "serviceName" with the entry's serviceId appended as id.
                ARouterCenter.goWebActivity(list[position].serviceUrl)
            } else {
                ARouterCenter.goServiceWebActivity(mActivity, "${ApiConfig.getH5Url(mContext, "serviceName")}&id=${list[position].serviceId}", "0")
            }
        } else if (list[position].serviceName == "扫码核销") {
            ARouterCenter.interceptActivity(mActivity, "/needLogin/cancelAfterVerification")
        } else {
            if (list[position].serviceState == 0) {
                ARouterCenter.goWebActivity(ApiConfig.getUserInfoUrl(mContext, list[position].serviceUrl),1)
            } else if (list[position].serviceState == 19) {
                // This reads userConfirmState from shared preferences: 1 shows dialog 3, 2 and 4
                // show the check dialog, 3 opens the full H5 URL, and any other value shows the
                // login dialog.
                if (mContext.getSharedPref().userConfirmState == 1 ) {
                    FunctionUtils.showCheckDialog3(mActivity)
                } else if (mContext.getSharedPref().userConfirmState == 2 ) {
                    FunctionUtils.showCheckDialog(mActivity)
                } else if (mContext.getSharedPref().userConfirmState == 3 ) {
                    ARouterCenter.goWebActivity(ApiConfig.getFullH5Url(mContext, list[position].serviceUrl),1)
                } else if (mContext.getSharedPref().userConfirmState == 4 ) {
                    FunctionUtils.showCheckDialog(mActivity)
                } else {
                    FunctionUtils.showLoginDialog(mActivity)
                }
            } else if  (list[position].serviceState == 20 || list[position].serviceState == 28) {
                ARouterCenter.goWebActivity(ApiConfig.getFullH5Url(mContext, list[position].serviceUrl))
            } else if (list[position].serviceName == "智慧门禁") {
                // Unlike the state-19 branch, this one reads confirmation state from
                // parentActivity.userInfoData. Position states 1 and 2 need a company and a
                // userGuardState other than 1; states 3 and 4 need only a company; any other
                // position state leads to no action.
                if (parentActivity.userInfoData.user.userConfirmState != 3) {
                    parentActivity.showCheckDialog(0)
                    return
                } else if (parentActivity.userInfoData.user.userPostionState == 1 || parentActivity.userInfoData.user.userPostionState == 2) {
                    if (!parentActivity.userInfoData.havaCompany) {
                        ToastUtil.shortShow("请联系园区管理人员为您的企业添加位置")
                    } else if (parentActivity.userInfoData.user.userGuardState == 1) {
                        ToastUtil.shortShow("请联系园区管理人员为您开启该服务")
                    } else {
                        ARouterCenter.goDoorCheckActivity()
                    }
                } else if (parentActivity.userInfoData.user.userPostionState == 3 || parentActivity.userInfoData.user.userPostionState == 4) {
                    if (!parentActivity.userInfoData.havaCompany) {
                        ToastUtil.shortShow("请联系园区管理人员为您添加通行区域")
                    } else {
                        ARouterCenter.goDoorCheckActivity()
                    }
                }
            } else if (list[position].serviceName == "用户审核") {
                ARouterCenter.interceptActivity(mActivity, "/needLogin/userAudit")
            } else if (list[position].serviceName == "投诉建议") {
                ARouterCenter.interceptActivity(mActivity, "/needLogin/check/proFeedback")
            } else if (list[position].serviceName == "企业通讯录") {
                ARouterCenter.interceptActivity(mActivity, "/needLogin/companyUserPhone")
            } else if (list[position].serviceName == "服务热线") {
                ARouterCenter.interceptActivity(mActivity, "/needLogin/servicePhone")
            }  else if (list[position].serviceName == "场地预约") {
                // Users with userIsAdmin 1 get the manager route for site booking; all others get
                // the booking route.
                if(parentActivity.userInfoData.user.userIsAdmin == 1){
                    ARouterCenter.interceptActivity(mActivity, "/needLogin/fieldOrderManager")
                }else{
                    ARouterCenter.interceptActivity(mActivity, "/needLogin/fieldOrder")
                }
            } else if (list[position].serviceName == "来访登记") {
                ARouterCenter.interceptActivity(mActivity, "/needLogin/myVisitor")
            } else if (list[position].serviceName == "访客管理") {
                ARouterCenter.interceptActivity(mActivity, "/needLogin/check/manageVisitorSystem")
            }else if (list[position].serviceName == "工单处理") {
                // Navigation waits for the presenter's reply, which arrives in
                // getOrderHandlePermissionSuccess or, for a permission error, in showErrorMsg.
                mPresenter.getOrderHandlePermission()
            } else if (list[position].serviceName == "物业服务") {
                // Uses the same userConfirmState ladder as the state-19 branch, except that state
                // 3 asks the presenter and goes on in checkIsCanSuccess.
                if (mContext.getSharedPref().userConfirmState == 1 ) {
                    FunctionUtils.showCheckDialog3(mActivity)
                } else if (mContext.getSharedPref().userConfirmState == 2 ) {
                    FunctionUtils.showCheckDialog(mActivity)
                } else if (mContext.getSharedPref().userConfirmState == 3 ) {
                    mPresenter.checkIsCan()
                } else if (mContext.getSharedPref().userConfirmState == 4 ) {
                    FunctionUtils.showCheckDialog(mActivity)
                } else {
                    FunctionUtils.showLoginDialog(mActivity)
                }
            }  else if (list[position].serviceName == "考核") {
                // A null or empty archivesUrl is handled like an expired session: stored data is
                // cleared, login opens and the host activity finishes. Otherwise, an archivesUrl X
                // becomes "X/#/examinationRecord" before getUserInfoAssesUrl adds its own parts.
                if (mContext.getSharedPref().archivesUrl.isNullOrEmpty()) {
                    BaseUtils.clean()
                    ARouter.getInstance().build("/login/login").navigation()
                    mActivity.finish()
                } else {
                    ARouterCenter.goWebActivity(ApiConfig.getUserInfoAssesUrl(mContext, "${mContext.getSharedPref().archivesUrl}/#/examinationRecord"),1)
                }
            }   else if (list[position].serviceName == "服务工作台") {
                ARouterCenter.interceptActivity(mActivity, "/needLogin/serviceDest")
            } else if (list[position].serviceName == "智慧安防") {
                ARouterCenter.goWebActivity("${ApiConfig.getH5Url(mContext, "securityHome")}")
            } else if (list[position].serviceName == "移动巡检") {
                // The token, phone and channelId go straight into the query string. Because "?" is
                // added directly, serviceUrl is expected to have no query of its own; for example
                // "/p" becomes "/p?platform=Android&parkToken=…&phone=…&channelId=…".
                val token: String = mContext.getSharedPref().token
                val phone: String = mContext.getSharedPref().phone
                val channelId = SharedPref.newInstance().channelId
                ARouterCenter.goWebActivity("${list[position].serviceUrl}?platform=Android&parkToken=${token}&phone=$phone&channelId=$channelId")
            } else if(list[position].serviceName == "园区大脑" || list[position].serviceName == "园企工作流" || list[position].serviceName == "公寓服务" || list[position].serviceName == "缴费中心" || list[position].serviceName == "营业额填报"){
                // replaceFirst removes the first "/" wherever it is, and trim removes surrounding
                // spaces; for example "/pay/index" becomes "pay/index" before getBaseH5Url joins
                // it to its base.
                ARouterCenter.goWebActivity(ApiConfig.getBaseH5Url(mContext, list[position].serviceUrl.replaceFirst("/","").trim()))
            } else {
                ARouterCenter.goWebActivity(ApiConfig.getH5Url(mContext, list[position].serviceUrl))
            }
        }
    }

    // Clears and refills the same list objects the adapters were built on, in the same
    // company-then-park order as initData, then passes them to setNewData.
    override fun loadSuccess(data: ServiceData) {
        scrollView.visibility = View.VISIBLE
        companyList.clear()
        headList.clear()

        companyList.addAll(data.companyService)
        companyList.addAll(data.parkService)
        companyAdapter.setNewData(companyList)

        // An empty recommended list hides headRlv instead of showing an empty grid; a later
        // non-empty reply shows it again.
        if (data.recommendService.isEmpty()) {
            headRlv.visibility = View.GONE
        } else {
            headRlv.visibility = View.VISIBLE
            headList.addAll(data.recommendService)
            headAdapter.setNewData(headList)
        }

        // Saves the reply as JSON so that initData on the next creation can draw these lists
        // before any network result.
        mContext.getSharedPref().serviceData = Gson().toJson(data,ServiceData::class.java)
    }
    // departmentAdmin 0 and 1 pick different work-order routes; any other value opens nothing.
    override fun getOrderHandlePermissionSuccess(data: OrderHandlePermissionData) {
        if(data.departmentAdmin==0){
            ARouterCenter.interceptActivity(mActivity, "/needLogin/orderHandle0")
        }else if(data.departmentAdmin==1){
            ARouterCenter.interceptActivity(mActivity, "/needLogin/orderHandle1")
        }

    }
    // Reached after itemClick calls mPresenter.checkIsCan() for a user whose userConfirmState is
    // 3.
    override fun checkIsCanSuccess() {
        ARouterCenter.interceptActivity(mActivity, "/needLogin/check/propertyServiceCenter")
    }

    // Code 2 logs out in the same way as the missing-archivesUrl case: data is cleared, login
    // opens and the activity finishes. One specific message literal shows dialog 2, and every
    // other error is ignored without notice.
    override fun showErrorMsg(msg: String,code: Int) {
        if (code == 2) {
            BaseUtils.clean()
            ARouter.getInstance().build("/login/login").navigation()
            mActivity.finish()
        } else if (msg == "暂无权限") {
            FunctionUtils.showCheckDialog2(mActivity)
        }
    }
}
