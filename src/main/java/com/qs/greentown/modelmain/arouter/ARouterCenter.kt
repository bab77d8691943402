/*
 * Opens the app's pages through ARouter: each function builds a postcard for a fixed route path,
 * attaches its arguments as typed extras under fixed keys and starts navigation. Most calls pass
 * no context and no callback, so ARouter starts the page from its own initialised context and an
 * interceptor that stops the navigation shows the user nothing. Some pass an Activity and a
 * request code, so the result comes back to that Activity's onActivityResult. Four entry points
 * attach a NavCallback that reads the interceptor's Throwable message and shows a login or
 * verification dialog on the UI thread. goTargetActivity dispatches free-form targets to the
 * service-web, routed or web entry points by substring tests.
 */
package com.qs.greentown.modelmain.arouter

import android.app.Activity
import android.support.v4.app.ActivityOptionsCompat
import android.view.View

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.util.FunctionUtils
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import com.syrira.greentown.mvpbase.utils.ToastUtil

import java.util.ArrayList

/**
 * Declared as an object with no fields, so its functions share no state and need no particular
 * call order.
 */
object ARouterCenter {
    /**
     * 拦截器路由
     */
    fun interceptActivity(mActivity: Activity, targetActivity: String) {
        // Passing the Activity as context lets ARouter start the target without the new-task flag
        // it adds for a non-Activity context. The same reference also feeds the dialogs below.
        ARouter.getInstance().build(targetActivity).navigation(mActivity, object : NavCallback() {
            // ARouter runs its interceptor chain on a worker pool, so this callback can arrive off
            // the main thread. That is why every branch posts through runOnUiThread before
            // creating a dialog.
            override fun onInterrupt(postcard: Postcard?) {
                // The interceptor's Throwable is the postcard's tag; its message picks the dialog.
                // A null postcard or a message not listed below matches no branch, so the
                // interruption is silent.
                val tag = (postcard?.tag as? Throwable)?.message
                // Kotlin == on strings is equals, so only an exact match selects a branch. "认证中"
                // and "认证驳回" both open showCheckDialog, while "未认证" opens showCheckDialog3.
                if (tag == "需要登录") {
                    mActivity.runOnUiThread(Runnable {
                        FunctionUtils.showLoginDialog(mActivity)
                    })
                } else if (tag == "未认证") {
                    mActivity.runOnUiThread(Runnable {
                        FunctionUtils.showCheckDialog3(mActivity)
                    })
                } else if (tag == "认证中") {
                    mActivity.runOnUiThread(Runnable {
                        FunctionUtils.showCheckDialog(mActivity)
                    })
                } else if (tag == "认证驳回") {
                    mActivity.runOnUiThread(Runnable {
                        FunctionUtils.showCheckDialog(mActivity)
                    })
                }
            }

            // NavCallback leaves onArrival abstract, so it must be overridden even though nothing
            // runs after a successful start.
            override fun onArrival(postcard: Postcard) {

            }
        })
    }

    /**
     * 页面跳转
     */
    fun goTargetActivity(mActivity: Activity, targetActivity: String, state: Int) {
        if (targetActivity.contains("serviceName")){
            // The status is fixed to the string "0" here, and no Int "state" extra is sent on this
            // path.
            goServiceWebActivity(mActivity, targetActivity, "0")
        }else if (!targetActivity.contains("http")) {
            // Anything without "http" is treated as a route path, for example "/main/news". It is
            // navigated with the interception dialogs, and state is unused here as well.
            interceptActivity(mActivity, targetActivity)
        } else {
            goWebActivity(mActivity, targetActivity, state)
        }
    }


    /**
     * 登录页面
     */
    fun goLoginActivity() {
        // FunctionUtils.dialogMarge() runs before the postcard is built, so it takes effect ahead
        // of the login page starting.
        FunctionUtils.dialogMarge()
        // navigation() with no arguments uses ARouter's initialised context and no callback, so an
        // interrupted navigation here gives no feedback. The same holds for every bare
        // navigation() in this object.
        ARouter.getInstance()
            .build("/login/login")
            .navigation()
    }

    /**
     * 主页面
     */
    fun goMainActivity() {
        ARouter.getInstance()
            .build("/main/main")
            .navigation()
    }

    /**
     * ----------------------------------------- 主页面
     */
    /**
     * 活动页面
     */
    fun goActivityActivity() {
        ARouter.getInstance()
            .build("/main/activity")
            .navigation()
    }

    /**
     * 商家中心页
     */
    fun goBusinessActivity() {
        ARouter.getInstance()
            .build("/main/business")
            .navigation()
    }

    /**
     * 园区信息页面
     */
    fun goParkMsgActivity() {
        ARouter.getInstance()
            .build("/main/parkMsg")
            .navigation()
    }

    /**
     * 公司详情页面
     */
    fun goCompanyDetailActivity(id: Long, url: String) {
        // The extra types are part of the contract. The page must read "id" as a Long, because
        // Bundle returns the default value when a Long is read with getInt.
        ARouter.getInstance()
            .build("/main/companyDetail")
            .withLong("id", id)
            .withString("url", url)
            .navigation()
    }

    /**
     * 搜索页面
     */
    fun goSearchActivity() {
        ARouter.getInstance()
            .build("/main/search")
            .navigation()
    }

    /**
     * 搜索商城页面
     */
    fun goSearchMallActivity(mActivity: Activity, requestCode: Int) {
        // navigation(activity, requestCode) uses startActivityForResult only when requestCode >=
        // 0. With -1 the page still opens, but no result is delivered.
        ARouter.getInstance()
            .build("/main/searchMall")
            .navigation(mActivity, requestCode)
    }

    /**
     * 入园导引页面
     */
    fun goEnterGuideActivity() {
        ARouter.getInstance()
            .build("/main/enterGuide")
            .navigation()
    }

    /**
     * 我要入驻页
     */
    fun goTypeChooseActivity() {
        // This route lives in the /login group, although the function sits among the main-page
        // helpers.
        ARouter.getInstance()
            .build("/login/typeChoose")
            .navigation()
    }

    /**
     * 完善信息页面
     */
    fun goMsgPerfectActivity() {
        // Like goLoginActivity, it calls dialogMarge() before the route is built.
        FunctionUtils.dialogMarge()
        ARouter.getInstance()
            .build("/login/msg")
            .navigation()
    }

    /**
     * 选择公司页面
     */
    fun goCompanyChooseActivity(mActivity: Activity, code: Int) {
        // code is the request code, so the chosen company comes back through mActivity's
        // onActivityResult under that number.
        ARouter.getInstance()
            .build("/login/company")
            .navigation(mActivity, code)
    }

    /**
     * 完善信息成功页面
     */
    fun goMsgSuccessActivity() {
        ARouter.getInstance()
            .build("/login/success")
            .navigation()
    }

    /**
     * 公告页面
     */
    fun goNoticeActivity() {
        ARouter.getInstance()
            .build("/main/notice")
            .navigation()
    }

    /**
     * 资讯页面
     */
    fun goNewsActivity() {
        // This overload sends no "type" extra, so the receiving page falls back to whatever
        // default it reads for that key.
        ARouter.getInstance()
            .build("/main/news")
            .navigation()
    }

    /**
     * 资讯页面
     * 类型
     */
    fun goNewsActivity(type: Int) {
        // Same route as the no-argument overload, plus an Int "type" extra.
        ARouter.getInstance()
            .build("/main/news")
            .withInt("type", type)
            .navigation()
    }

    /**
     * 公告圈详情页面
     */
    fun goCircleDetailActivity(id: Long) {
        // Sends the id as a Long under "id".
        ARouter.getInstance()
            .build("/main/circleDetail")
            .withLong("id", id)
            .navigation()
    }

    /**
     * 发布公告圈页面
     */
    fun goCircleAddActivity() {
        // The path sits under "/needLogin/check" but has no callback, so if an interceptor stops
        // it the user gets no dialog. goMyIntegralActivity shows the callback-based alternative.
        ARouter.getInstance()
            .build("/needLogin/check/circleAdd")
            .navigation()
    }

    /**
     * 我的消息页面
     */
    fun goMyMsgActivity() {
        // Uses the route "/needLogin/myMsg". goMsgDetailActivity uses "/isLogin/myMsg", a
        // different path.
        ARouter.getInstance()
            .build("/needLogin/myMsg")
            .navigation()
    }

    /**
     * 积分明细页面
     */
    fun goMyIntegralDetailActivity() {
        ARouter.getInstance()
            .build("/needLogin/check/integralDetail")
            .navigation()
    }

    /**
     * 我的优惠券包页面
     */
    fun goMyTicketPackageActivity() {
        ARouter.getInstance()
            .build("/needLogin/check/ticketPackage")
            .navigation()
    }

    /**
     * 跳转电子优惠券详情页面
     */
    fun goTicketDetailActivity(id: Long, type: Int, state: Int, activity: Activity, requestCode: Int) {
        // Sends the same three extras as goEstimateTicketActivity but to a different route, and
        // the result returns to activity under requestCode.
        ARouter.getInstance()
            .build("/needLogin/ticketDetail")
            .withLong("id", id)
            .withInt("type", type)
            .withInt("state", state)
            .navigation(activity, requestCode)
    }

    /**
     * 跳转可预约的电子优惠券详情页面
     */
    fun goEstimateTicketActivity(
        id: Long,
        type: Int,
        state: Int,
        activity: Activity,
        requestCode: Int
    ) {
        // Mirrors goTicketDetailActivity's extras and result handling, differing only in the route
        // path.
        ARouter.getInstance()
            .build("/needLogin/estimateTicket")
            .withLong("id", id)
            .withInt("type", type)
            .withInt("state", state)
            .navigation(activity, requestCode)
    }

    /**
     * 选择园区页面
     */
    fun goParkChooseActivity(name: String) {
        // Sends name as a String extra under "name".
        ARouter.getInstance()
            .build("/login/choosePark")
            .withString("name", name)
            .navigation()
    }

    /**
     * 更换公司/添加公司页面
     */
    fun goChangeCompanyActivity() {
        ARouter.getInstance()
            .build("/needLogin/check/changeCompany")
            .navigation()
    }

    /**
     * 消息详情页面
     */
    fun goMsgDetailActivity(id: Long, msg: String, time: String) {
        // The path prefix is "/isLogin", not "/needLogin", so it resolves to a different route
        // from goMyMsgActivity's despite the shared "myMsg" suffix.
        ARouter.getInstance()
            .build("/isLogin/myMsg")
            .withLong("id", id)
            .withString("msg", msg)
            .withString("time", time)
            .navigation()
    }

    /**
     * 访客人脸拍照页面
     */
    fun goVisitorFacePhotoActivity(type: Int, visitorFaceId: Int) {
        // Sends both values as Int extras.
        ARouter.getInstance()
            .build("/needLogin/visitorFacePhoto")
            .withInt("type", type)
            .withInt("visitorFaceId", visitorFaceId)
            .navigation()
    }

    /**
     * 资讯详情页面
     */
    fun goNewsDetailActivity(id: String, url: String) {
        // Unlike the other detail helpers, this one sends "id" as a String, so the receiver must
        // use getString for it.
        ARouter.getInstance()
            .build("/main/newsDetail")
            .withString("id", id)
            .withString("url", url)
            .navigation()
    }

    /**
     * 活动详情页面
     */
    fun goActivityDetailActivity(id: Long, url: String) {
        ARouter.getInstance()
            .build("/main/activityDetail")
            .withLong("id", id)
            .withString("url", url)
            .navigation()
    }

    /**
     * 活动详情页面
     */
    fun goActivityDetailActivityWithAnimation(mActivity: Activity, view: View, id: Long, url: String) {
        // The shared element is registered under the name "sharedView". The detail page's view
        // must carry the same transition name, or the animation has nothing to pair with.
        var optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                android.support.v4.util.Pair<View, String>(view, "sharedView"))

        // An Activity context is required here, because a scene transition belongs to the starting
        // Activity's window. Same route and extras as goActivityDetailActivity, plus the options
        // bundle.
        ARouter.getInstance()
                .build("/main/activityDetail")
                .withLong("id", id)
                .withString("url", url)
                .withOptionsCompat(optionsCompat)
                .navigation(mActivity)
    }

    /**
     * 商家中心详情页面
     */
    fun goBusinessDetailActivity(id: Long, url: String) {
        ARouter.getInstance()
            .build("/main/businessDetail")
            .withLong("id", id)
            .withString("url", url)
            .navigation()
    }

    /**
     * 商家详情页面
     */
    fun goMerchantDetailActivity(id: Long) {
        ARouter.getInstance()
            .build("/needLogin/merchantDetail")
            .withLong("id", id)
            .navigation()
    }

    /**
     * 跳转web页面
     */
    fun goWebActivity(url: String) {
        // Delegates with state 0, and isShare falls to its default of false.
        goWebActivity(url, 0)
    }

    fun goWebActivity(url: String, state: Int, isShare: Boolean = false) {
        ARouter.getInstance()
            .build("/webView/webActivity")
            .withString("url", url)
            .withInt("state", state)
            .withBoolean("isShare", isShare)
            .navigation()
    }

    /**
     * 跳转web页面 可以接收活动结果跳转
     */
    fun goRequestWebActivity(url: String, activity: Activity, requestCode: Int) {
        // Fixes state to 0 and leaves isShare false.
        goRequestWebActivity(url, 0, activity, requestCode)
    }

    /**
     * 跳转web页面 可以接收活动结果跳转
     */
    fun goRequestWebActivity(url: String, state: Int, activity: Activity, requestCode: Int, isShare: Boolean = false) {
        // requestCode is sent twice: as an Int extra the web page can read, and as the
        // startActivityForResult code used when it is >= 0.
        ARouter.getInstance()
            .build("/webView/webActivity")
            .withString("url", url)
            .withInt("state", state)
            .withInt("requestCode", requestCode)
            .withBoolean("isShare", isShare)
            .navigation(activity, requestCode)
    }


    /**
     * 跳转web页面
     */
    fun goWebActivity(mActivity: Activity, url: String, state: Int) {
        // Same web route as the other web helpers, but with an Activity context and an
        // interception callback. It sends no isShare extra.
        ARouter.getInstance()
            .build("/webView/webActivity")
            .withString("url", url)
            .withInt("state", state)
            .navigation(mActivity, object : NavCallback() {
                // Handles the same four tags as interceptActivity, plus one extra case.
                override fun onInterrupt(postcard: Postcard?) {
                    val tag = (postcard?.tag as? Throwable)?.message
                    if (tag == "需要登录") {
                        mActivity.runOnUiThread(Runnable {
                            FunctionUtils.showLoginDialog(mActivity)
                        })
                    } else if (tag == "未认证") {
                        mActivity.runOnUiThread(Runnable {
                            FunctionUtils.showCheckDialog3(mActivity)
                        })
                    } else if (tag == "认证中") {
                        mActivity.runOnUiThread(Runnable {
                            FunctionUtils.showCheckDialog(mActivity)
                        })
                    } else if (tag == "认证驳回") {
                        mActivity.runOnUiThread(Runnable {
                            FunctionUtils.showCheckDialog(mActivity)
                        })
                    } else if (tag == "未开放") {
                        mActivity.runOnUiThread(Runnable {
                            ToastUtil.shortShow("敬请期待")
                        })
                    }
                }

                override fun onArrival(postcard: Postcard) {

                }
            })
    }

    /**
     * 服务详情
     */
    fun goServiceWebActivity(mActivity: Activity, url: String, status: String) {
        // Sends status as a String under "status" rather than an Int "state". goTargetActivity
        // always passes "0".
        ARouter.getInstance()
                .build("/webView/webActivity")
                .withString("url", url)
                .withString("status", status)
                .navigation(mActivity, object : NavCallback() {
                    // Handles exactly the four tags of interceptActivity. Any other message,
                    // including "未开放", is ignored here.
                    override fun onInterrupt(postcard: Postcard?) {
                        val tag = (postcard?.tag as? Throwable)?.message
                        if (tag == "需要登录") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showLoginDialog(mActivity)
                            })
                        } else if (tag == "未认证") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showCheckDialog3(mActivity)
                            })
                        } else if (tag == "认证中") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showCheckDialog(mActivity)
                            })
                        } else if (tag == "认证驳回") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showCheckDialog(mActivity)
                            })
                        }
                    }

                    override fun onArrival(postcard: Postcard) {

                    }
                })
    }

    /**
     * 安全预警页面
     */
    fun goSecurityActivity() {
        ARouter.getInstance()
            .build("/main/security")
            .navigation()
    }

    /**
     * 预警详情
     */
    fun goWarnDetailActivity(warnID: Int, statusID: Int, imageUrl: String) {
        // The keys are "id" and "status", not the parameter names warnID and statusID, and both
        // are Int extras.
        ARouter.getInstance()
            .build("/main/warndetail")
            .withInt("id", warnID)
            .withInt("status", statusID)
            .withString("imageUrl", imageUrl)
            .navigation()
    }

    /**
     * 考核记录
     */
    fun goAssessRecordActivity() {
        ARouter.getInstance()
            .build("/needLogin/assessDailyRecord")
            .navigation()
    }

    /**
     * 考核记录详情
     */
    fun goAssessRecordDetailActivity(recordId: Int) {
        // Sends recordId as an Int extra.
        ARouter.getInstance()
            .build("/needLogin/assessRecordDetail")
            .withInt("recordId", recordId)
            .navigation()
    }

    /**
     * 去添加考核记录
     */
    fun goAddAssessRecordActivity(companyId: Int, companyName: String) {
        // The key "CompanyId" starts with a capital letter. Bundle keys are case-sensitive, so the
        // page must read exactly "CompanyId".
        ARouter.getInstance()
            .build("/needLogin/addAssessRecord")
            .withInt("CompanyId", companyId)
            .withString("companyName", companyName)
            .navigation()
    }

    /**
     * 进入选择
     */
    fun goCompanySelecctActivity(projectId: Int, type: Int) {
        // Sends projectId and type as Int extras.
        ARouter.getInstance()
            .build("/needLogin/assessSelectItem")
            .withInt("projectId", projectId)
            .withInt("type", type)
            .navigation()
    }

    /**
     * 进入充电详情
     */
    fun goRHydroelectricityRuleActivity(eqId: Int) {
        // Sends eqId as an Int extra under the same key used by goRWaterRechargeActivity.
        ARouter.getInstance()
            .build("/needLogin/rRHydroelectricityRule")
            .withInt("eqId", eqId)
            .navigation()
    }

    /**
     * 进入充电购买界面
     */
    fun goRWaterRechargeActivity(eqId: Int) {
        ARouter.getInstance()
            .build("/needLogin/rWaterRecharge")
            .withInt("eqId", eqId)
            .navigation()
    }

    /**
     * 进入账单详情界面
     */
    fun goRMonthBillDetailActivity(month: String) {
        // The month travels as a String, in whatever format the caller supplies.
        ARouter.getInstance()
            .build("/needLogin/rMothBillDetail")
            .withString("month", month)
            .navigation()
    }

    /**
     * 进入查看监控界面
     */
    fun goSelectVedioActivity(viewNum:Int, position:Int) {
        // Sends two Int extras, viewNum and position.
        ARouter.getInstance()
            .build("/main/selectveido")
            .withInt("viewNum",viewNum)
            .withInt("position",position)
            .navigation()
    }

    /**
     * --------------------------访客system--------------------------
     */

    /**
     * 园区授权门岗界面
     */
    fun goDoorCheckActivity() {
        ARouter.getInstance()
            .build("/main/doorCheck")
            .navigation()
    }

    /**
     * 进入访客审核界面--(需要审核权限)
     */
    fun goManageVisitorSystemActivity() {
        // The route is under "/needLogin/check" and has no callback, so an interceptor stop is
        // silent here.
        ARouter.getInstance()
            .build("/needLogin/check/manageVisitorSystem")
            .navigation()
    }

    /**
     * 访客添加界面
     */
    fun goDoorGuideActivity() {
        ARouter.getInstance()
            .build("/main/doorGuide")
            .navigation()
    }

    /**
     * 进入照片上传界面
     */
    fun goFacePhotoActivity(isAdd: Boolean) {
        // isAdd is passed under the same key by goFacePhotoActivity, goFaceAckActivity and
        // goFaceEntryResultActivity.
        ARouter.getInstance()
            .build("/needLogin/facePhoto")
            .withBoolean("isAdd",isAdd)
            .navigation()
    }

    /**
     * 进入现场照片上传界面
     */
    fun goFieldFacePhotoActivity(appId: Int) {
        ARouter.getInstance()
                .build("/needLogin/fieldFacePhoto")
                .withInt("appId",appId)
                .navigation()
    }

    /**
     * 界面转跳--人脸确认
     */
    fun goFaceAckActivity(faceFilePath: String, isAdd: Boolean) {
        // The file path goes under the key "path", not "faceFilePath".
        ARouter.getInstance()
            .build("/needLogin/faceAck")
            .withString("path", faceFilePath)
            .withBoolean("isAdd",isAdd)
            .navigation()
    }

    /**
     * 人脸录入结果反馈
     * isSuccess -- 是否成功
     * isAdd -- 是否是录入还是修改
     */
    fun goFaceEntryResultActivity(isAdd: Boolean, isSuccess: Boolean) {
        // Sends both flags as Boolean extras.
        ARouter.getInstance()
            .build("/needLogin/faceEntryResult")
            .withBoolean("isAdd", isAdd)
            .withBoolean("isSuccess", isSuccess)
            .navigation()
    }

    /**
     * 进入场地详情页面
     */
    fun goFieldDetailActivity(fieldId: Int, tvMoney: String, fee: Float, haveFee: Int, eveningFee: String, restDayFee: String) {
        // Takes the same six values as goFieldAckActivity but in a different parameter order: fee
        // before haveFee here, tvMoney and fee last there. Positional callers must match each
        // signature.
        ARouter.getInstance()
                .build("/needLogin/fieldDetail")
                .withInt("fieldId", fieldId)
                .withString("tvMoney", tvMoney)
                .withInt("haveFee",haveFee)
                .withString("eveningFee",eveningFee)
                .withString("restDayFee",restDayFee)
                .withFloat("fee",fee)
                .navigation()
    }

    /**
     * 进入场地预约界面
     */
    fun goFieldAckActivity(fieldId: Int, haveFee: Int, eveningFee: String, restDayFee: String, tvMoney: String, fee: Float) {
        // Sends the same keys and types as goFieldDetailActivity, only to the reservation route.
        ARouter.getInstance()
                .build("/needLogin/fieldReserve")
                .withInt("fieldId", fieldId)
                .withInt("haveFee",haveFee)
                .withString("eveningFee",eveningFee)
                .withString("restDayFee",restDayFee)
                .withString("tvMoney",tvMoney)
                .withFloat("fee",fee)
                .navigation()
    }

    /**
     * 进入预约记录
     */
    fun goFieldRecordActivity(isRecord:Boolean) {
        // Sends the same isRecord key as goFieldRecordManagerActivity, to a different route.
        ARouter.getInstance()
                .build("/needLogin/fieldOrder")
                .withBoolean("isRecord",isRecord)
                .navigation()
    }

    /**
     * 进入场地记录管理
     */
    fun goFieldRecordManagerActivity(isRecord:Boolean) {
        ARouter.getInstance()
                .build("/needLogin/fieldOrderManager")
                .withBoolean("isRecord",isRecord)
                .navigation()
    }

    /**
     * 进入一步预约界面
     */
    fun goFieldReserveAckActivity(fieldId: Int, appRemark: String, appointmentServiceTagName: String, list: ArrayList<FieldSelectItem>) {
        // The list is put into the bundle as Parcelables, so FieldSelectItem must stay Parcelable
        // for this call to compile.
        ARouter.getInstance()
                .build("/needLogin/fieldReserveAck")
                .withInt("fieldId",fieldId)
                .withString("appRemark",appRemark)
                .withString("appointmentServiceTagName",appointmentServiceTagName)
                .withParcelableArrayList("list",list)
                .navigation()
    }

    /**
     * 跳转自己照片(审核人脸照片后确认)
     */
    fun goFieldFaceActivity(fieldFaceId: Int){
        // Sends fieldFaceId as an Int extra.
        ARouter.getInstance()
            .build("/needLogin/fieldFace")
            .withInt("fieldFaceId",fieldFaceId)
            .navigation()
    }

    /**
     * 进入访客管理列表详情
     */
    fun goVisitorReviewDetailActivity(reviewId: Int) {
        // Sends reviewId as an Int extra.
        ARouter.getInstance()
                .build("/needLogin/visitorReviewDetail")
                .withInt("reviewId", reviewId)
                .navigation()
    }

    /**
     * 进入访客人脸查看
     */
    fun goVisitorLookFaceActivity(photoServiceUrl: String, visitorFaceId: Int) {
        // Passes the photo URL as a String next to the face id.
        ARouter.getInstance()
                .build("/needLogin/visitorLookFace")
                .withString("photoServiceUrl",photoServiceUrl)
                .withInt("visitorFaceId",visitorFaceId)
                .navigation()
    }

    /**
     * 进入场地审核详情
     */
    fun goFieldExamineDetailActivity(appId : Long, appMrId : Long) {
        // Unlike most field helpers, these ids go as Long extras.
        ARouter.getInstance()
            .build("/needLogin/fieldExamineDetail")
            .withLong("appId", appId)
            .withLong("appMrId",appMrId)
            .navigation()
    }

    /**
     * 进入场地人脸查看
     */
    fun goFieldLookFaceActivity(photoServiceUrl: String, appId: Int) {
        // Here appId is an Int, while goFieldExamineDetailActivity sends appId as a Long. The
        // receiving page must read the type its own route was given.
        ARouter.getInstance()
                .build("/needLogin/fieldLookFace")
                .withString("photoServiceUrl",photoServiceUrl)
                .withInt("appId",appId)
                .navigation()
    }

    /**
     * 进入访客管理审核审核
     */
    fun goManageVisitorCheckDetailActivity(visitorReviewId:Int) {
        // Sends visitorReviewId as an Int extra.
        ARouter.getInstance()
                .build("/needLogin/manageVisitorCheckDetail")
                .withInt("visitorReviewId",visitorReviewId)
                .navigation()
    }

    /**
     * 进入访客管理审核详情页面
     */
    fun goManageVisitorManageDetailActivity(visitorId:Int,isCompany:Boolean = false) {
        // isCompany defaults to false, so callers that omit it still send an explicit false extra.
        ARouter.getInstance()
                .build("/needLogin/manageVisitorSystemDetail")
                .withInt("visitorId",visitorId)
                .withBoolean("isCompany",isCompany)
                .navigation()
    }

    /**
     * 访客更改
     * PersonName 访客姓名
     */
    fun updateVisitorReview(visitorReviewFaceId: Int, visitorReviewStartTime: String, visitorReviewEndTime: String, visitorReviewVisitType: Int, visitorReviewCompanyId: Int, visitorReviewId: Int, visitorReviewCreateTime: String, visitorReviewName: String, visitorReviewContract: String, visitorReviewIdcard: String, visitorReviewRemark: String, startTime: Long, endTime: Long, companyName: String, visitorReviewNum: Int, visitorReviewIsPark: Int, photoServiceUrl: String, carList : ArrayList<String> ,visitorReviewAuditUserId : Int,visitorReviewPersonName: String) {
        // isUpdate is always true here, so this helper only opens the page in update mode. The
        // visit window goes both as Strings (visitorReviewStartTime/EndTime) and as Longs
        // (startTime/endTime), and carList is a String array list.
        ARouter.getInstance()
                .build("/needLogin/addVisitorReview")
                .withBoolean("isUpdate", true)
                .withInt("visitorReviewFaceId", visitorReviewFaceId)
                .withString("visitorReviewStartTime", visitorReviewStartTime)
                .withString("visitorReviewEndTime", visitorReviewEndTime)
                .withInt("visitorReviewVisitType", visitorReviewVisitType)
                .withInt("visitorReviewCompanyId", visitorReviewCompanyId)
                .withInt("visitorReviewId", visitorReviewId)
                .withString("visitorReviewCreateTime", visitorReviewCreateTime)
                .withString("visitorReviewName", visitorReviewName)
                .withString("visitorReviewContract", visitorReviewContract)
                .withString("visitorReviewIdcard", visitorReviewIdcard)
                .withString("visitorReviewRemark", visitorReviewRemark)
                .withLong("startTime", startTime)
                .withLong("endTime", endTime)
                .withString("companyName", companyName)
                .withInt("visitorReviewNum", visitorReviewNum)
                .withInt("visitorReviewIsPark", visitorReviewIsPark)
                .withString("photoServiceUrl", photoServiceUrl)
                .withStringArrayList("carList",carList)
                .withInt("visitorReviewAuditUserId",visitorReviewAuditUserId)
                .withString("visitorReviewPersonName",visitorReviewPersonName)
                .navigation()
    }

    /**
     * 门岗添加访客
     */
    fun goAddManageVisitorActivity(isPark : Int) {
        // This route differs from the "/needLogin/addVisitorReview" path used by
        // updateVisitorReview.
        ARouter.getInstance()
                .build("/needLogin/addManageVisitorReview")
                .withInt("isPark",isPark)
                .navigation()
    }

    /**
     * 发送访客信息
     */
    fun goAddVisitorSendMsgActivity(visitorReviewId: Int) {
        // Sends visitorReviewId as an Int extra.
        ARouter.getInstance()
                .build("/needLogin/addVisitorSendMsg")
                .withInt("visitorReviewId", visitorReviewId)
                .navigation()
    }



    /**
     * ------------------------ 工单服务 -------------------------
     */

    /**
     * 生活缴费详情页面
     */
    fun goInstrumentDetailActivity(instrumentType: Int, instrumentId: Int) {
        // Both identifiers are Int extras.
        ARouter.getInstance()
                    .build("/needLogin/instrumentDetail")
                    .withInt("instrumentType",instrumentType)
                    .withInt("instrumentId",instrumentId)
                    .navigation()
    }

    /**
     * 工单C端详情跳转
     */
    fun goOrderHandleDetail1Activity(odId: Int) {
        // Only the order id is sent, under "odId".
        ARouter.getInstance()
                .build("/needLogin/orderHandleDetail1")
                .withInt("odId",odId)
                .navigation()
    }

    /**
     * 工单B端处理详情跳转
     * opId -- 节点处理id
     * odId -- 工单id
     * isPool -- 是否是抢单进入
     */
    fun goOrderHandleDetail0Activity(opId: Int,odId : Int, isPool : Boolean) {
        // opId and odId are both Int extras, and isPool is a Boolean.
        ARouter.getInstance()
                .build("/needLogin/orderHandleDetail0")
                .withInt("opId",opId)
                .withInt("odId",odId)
                .withBoolean("isPool",isPool)
                .navigation()
    }

    /**
     * 工单处理结果反馈
     */
    fun goOrderHandleResultActivity(departmentAdmin: Int, odId: Int, isFee : Int, isAddBill : Boolean) {
        // isFee is an Int, while isAddBill is a Boolean.
        ARouter.getInstance()
                .build("/needLogin/orderHandleResult")
                .withInt("departmentAdmin",departmentAdmin)
                .withInt("odId",odId)
                .withInt("isFee",isFee)
                .withBoolean("isAddBill",isAddBill)
                .navigation()
    }

    /**
     * 工单跳转指派后跳转
     */
    fun goOrderAssignActivity(odId : Int, odDepartmentId : Int, staffList : ArrayList<Int>) {
        // withIntegerArrayList needs an ArrayList of boxed Integers, which Kotlin's ArrayList<Int>
        // provides.
        ARouter.getInstance()
                .build("/needLogin/orderAssign")
                .withInt("odId",odId)
                .withInt("odDepartmentId",odDepartmentId)
                .withIntegerArrayList("staffList",staffList)
                .navigation()
    }

    /**
     * 服务报事--详情
     */
    fun goOrderServiceDetailActivity(osId: Int) {
        // Sends osId, the key also used by the service-dest helpers.
        ARouter.getInstance()
                .build("/needLogin/orderServiceDetail")
                .withInt("osId",osId)
                .navigation()
    }

    /**
     * 服务报事--评价
     */
    fun goOrderServiceCommentActivity(commentServiceOrderId: Int, isFee : Int) {
        // isFee goes as an Int under the same key that goOrderHandleResultActivity uses.
        ARouter.getInstance()
                .build("/needLogin/orderServiceComment")
                .withInt("commentServiceOrderId",commentServiceOrderId)
                .withInt("isFee",isFee)
                .navigation()
    }

    /**
     * 添加服务订单
     * 服务id -- osTypeId
     * 服务名称 -- orderTypeName
     */
    fun goAddOrderServiceActivity(orderTypeName: String, osTypeId: Int) {
        // Sends the name as a String and the type id as an Int.
        ARouter.getInstance()
                .build("/needLogin/addOrderService")
                .withString("orderTypeName",orderTypeName)
                .withInt("osTypeId",osTypeId)
                .navigation()
    }

    /**
     * 进入服务处理详情
     * osId - 服务id
     */
    fun goServiceDestDetailActivity(osId: Int) {
        // Sends osId as an Int extra.
        ARouter.getInstance()
                .build("/needLogin/serviceDestDetail")
                .withInt("osId",osId)
                .navigation()
    }

    /**
     * 服务商服务反馈
     */
    fun goServiceDestResultActivity(osId: Int) {
        // Same key and type as goServiceDestDetailActivity, to the result route.
        ARouter.getInstance()
                .build("/needLogin/serviceDestResult")
                .withInt("osId",osId)
                .navigation()
    }

    /**
     * 客户端取消服务 -- 服务商取消服务
     */
    fun goServiceCancelActivity(osStatus: Int, osId: Int, fromWhere: Int, osDealPersons: String) {
        // fromWhere is an Int, and osDealPersons is sent as one String.
        ARouter.getInstance()
                .build("/needLogin/serviceDestCancel")
                .withInt("osStatus",osStatus)
                .withInt("osId",osId)
                .withInt("fromWhere",fromWhere)
                .withString("osDealPersons",osDealPersons)
                .navigation()
    }

    /**
     * 指派商家部门
     */
    fun goServiceDestDepartmentActivity(osId: Int) {
        // Sends osId as an Int extra.
        ARouter.getInstance()
                .build("/needLogin/serviceDestDepartment")
                .withInt("osId",osId)
                .navigation()
    }

    /**
     * 商家客户端创建证明工单
     */
    fun goAddCompanyServiceActivity(orderTypeId: Int) {
        // Sends orderTypeId as an Int extra.
        ARouter.getInstance()
                .build("/needLogin/addCompanyService")
                .withInt("orderTypeId",orderTypeId)
                .navigation()
    }

    /**
     * 工单详情页面
     */
    fun goCompanyServiceDetailActivity(odId: Int) {
        // Sends odId, the same key as goOrderHandleDetail1Activity, to a different route.
        ARouter.getInstance()
                .build("/needLogin/companyServiceDetail")
                .withInt("odId",odId)
                .navigation()
    }

    /**
     * 工单评价界面
     */
    fun goCompanyServiceCommentActivity(commentDepartmentOrderId: Int) {
        // Sends commentDepartmentOrderId as an Int extra.
        ARouter.getInstance()
                .build("/needLogin/companyServiceComment")
                .withInt("commentDepartmentOrderId",commentDepartmentOrderId)
                .navigation()
    }

    /**
     * 撤销核销结果
     */
    fun goCancelAfterVerificationResultActivity(verificationCode: String, commodityName: String, specificationName: String, validType: Int, endTime: Long, name: String, locationDescription: String, activity: Activity, requestCode: Int) {
        // validType and endTime are sent as Int and Long, the rest as Strings. The page reports
        // back to activity under requestCode, which must be >= 0 for a result to arrive.
        ARouter.getInstance()
                .build("/needLogin/cancelAfterVerificationResult")
                .withString("verificationCode",verificationCode)
                .withString("commodityName",commodityName)
                .withString("specificationName",specificationName)
                .withString("name",name)
                .withString("locationDescription",locationDescription)
                .withInt("validType",validType)
                .withLong("endTime",endTime)
                .navigation(activity,requestCode)
    }

    /**
     * 我的积分页面
     */
    fun goMyIntegralActivity(mActivity:Activity, requestCode: Int) {
        // This is the only helper that both waits for a result and handles interception.
        ARouter.getInstance()
                .build("/needLogin/check/integral")
                .navigation(mActivity, requestCode,object : NavCallback(){
                    // Applies the same four-tag mapping as interceptActivity and ignores any other
                    // message.
                    override fun onInterrupt(postcard: Postcard?) {
                        val tag = (postcard?.tag as? Throwable)?.message
                        if (tag == "需要登录") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showLoginDialog(mActivity)
                            })
                        } else if (tag == "未认证") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showCheckDialog3(mActivity)
                            })
                        } else if (tag == "认证中") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showCheckDialog(mActivity)
                            })
                        } else if (tag == "认证驳回") {
                            mActivity.runOnUiThread(Runnable {
                                FunctionUtils.showCheckDialog(mActivity)
                            })
                        }
                    }

                    // Left empty, since onArrival is abstract in NavCallback.
                    override fun onArrival(postcard: Postcard) {

                    }

                })
    }

}
