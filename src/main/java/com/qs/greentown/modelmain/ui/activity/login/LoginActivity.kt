/*
 * A login screen that checks a phone number, asks LoginPresenter to send an SMS code, and logs in
 * once a channel is chosen and the agreement box is ticked. Choosing a channel rewrites
 * ApiConfig's base URL and channel id and resets HttpModule, so later requests go to that
 * channel's server. loginSuccess stores the token, user fields and channel endpoints in shared
 * preferences, then asks the presenter for user info. loadUserSuccess saves that info, picks the
 * next screen from isLogin and closes this one.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.annotation.SuppressLint

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.LoginPresenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.Installation
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.LoginView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.Channel
import com.syrira.greentown.mvpbase.model.bean.LoginData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.model.http.HttpModule
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_login.*

@Route(path = "/login/login")
class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {
    // Copied from LoginData.isLogin in loginSuccess; loadUserSuccess sends the user to the type
    // choice screen when it is 2, otherwise to the main screen.
    private var isLogin: Int = 0
    private var deviceId: String = ""//设备id
    private var mChooseParkName: String = ""
    // -1 means no channel is chosen yet, and login stops with a toast while it stays -1.
    private var channelId: Long = -1

    // Replaced only together with channelId, so once channelId is not -1 this holds a real
    // selection whose URLs loginSuccess saves.
    private var channelData = Channel()//选中的渠道
    private val gson = Gson()
    override fun initPresenter() {
        mPresenter = LoginPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initData() {
        //获取手机验证码
        tv_send.clickWithTrigger {
            getCode(et_phone.text.toString())
        }
        //登陆
        btn_login.clickWithTrigger {
            login(et_phone.text.toString())
        }
        //服务协议
        tv_service.clickWithTrigger {
            ARouterCenter.goWebActivity("http://portal.example/fuwuxieyi-lc.html")
        }
        //隐私政策
        tv_yinsi.clickWithTrigger {
            ARouterCenter.goWebActivity("http://portal.example/yinsizhengce-lc.html")
        }
        // The same id is saved to preferences below and sent with the login request.
        deviceId = Installation.id(mContext!!)
        // Restores the channel saved by an earlier loginSuccess; an empty string means nothing was
        // saved, so channelId stays -1.
        if(getSharedPref().channelData != ""){
            channelData = gson.fromJson(getSharedPref().channelData,Channel::class.java)
            mChooseParkName = channelData.channelName
            tvChoosePark.text = mChooseParkName
            channelId = channelData.channelId
        }
        // With a remembered phone number, focus moves straight to the code field.
        if (getSharedPref().phone != "") {
            et_phone.setText(getSharedPref().phone)
            et_code.isFocusable = true
            et_code.isFocusableInTouchMode = true
            et_code.requestFocus()
        }
        getSharedPref().deviceId = deviceId
        llChoosePark.setOnClickListener {
            ARouterCenter.goParkChooseActivity("")
        }

    }
    override fun fitSystem() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }
    //获取验证码
    private fun getCode(
            phone: String
    ) {
        if (!ParkUtils.isPhone(phone)) {
            ToastUtil.shortShow("请输入正确的手机号")
            return
        }
        // Sends to whatever ApiConfig.BASE_URL holds at that moment.
        mPresenter.sendCode(ApiConfig.BASE_URL, phone)
    }

    override fun sendSuccess() {
        ToastUtil.shortShow("发送成功")
        // The presenter's countdown then calls countdown(aLong) below with the seconds left.
        mPresenter.countdown()
    }

    @SuppressLint("SetTextI18n")
    override fun countdown(aLong: Long) {
        // Zero re-enables the button; any other value, for example 45, shows "45S" and keeps it
        // disabled so the code cannot be requested again.
        if (aLong == 0L) {
            tv_send.text = "获取"
            tv_send.isEnabled = true
        } else {
            tv_send.text = "${aLong}S"
            tv_send.isEnabled = false
        }
    }

    /**
     * 选择渠道
     */
    override fun chooseChannel(msg: String) {
        // msg is a Channel in JSON form.
        channelData = Gson().fromJson(msg, Channel::class.java)
        tvChoosePark.text = channelData.channelName
        channelId = channelData.channelId
        this.mChooseParkName = channelData.channelName
        //更改baseurl
        ApiConfig.BASE_URL = channelData.channelMediaFrontUrl
        ApiConfig.CHANNEL_ID = channelData.channelId
        // Called after BASE_URL changes so later requests use the new channel's front URL.
        HttpModule.getInstance().resetUrl()
    }

    override fun loginSuccess(data: LoginData) {
        getSharedPref().token = data.userToken
        getSharedPref().phone = data.userMobile
        getSharedPref().userConfirmState = data.userConfirmState
        getSharedPref().userId = data.userId
        getSharedPref().userType = data.roleName
        getSharedPref().baseUrl = channelData.channelMediaFrontUrl
        getSharedPref().channelId = channelData.channelId
        getSharedPref().channelData = gson.toJson(channelData, Channel::class.java)
        // When companys is null, any companyData already in preferences is left unchanged.
        if(data.companys != null) {
            getSharedPref().companyData = gson.toJson(data.companys)
        }
        getSharedPref().mortarUrl = channelData.channelMortarApiUrl
        getSharedPref().userPostionState = data.userPostionState
        getSharedPref().companyUrl = channelData.channelCompanyApiUrl
        getSharedPref().archivesUrl = channelData.channelArchivesApiUrl
        //添加别名
        ParkUtils.addAlias(data.userMobile)
        // Built from the current BASE_URL plus the "#/" hash route.
        ApiConfig.WEB_URL = "${ApiConfig.BASE_URL}#/"
        isLogin = data.isLogin
        //用户信息
        mPresenter.loadUserInfo()
    }

    override fun loadUserSuccess(data: UseInfoBean) {
        getSharedPref().userInfo = Gson().toJson(data, UseInfoBean::class.java)
        if (isLogin == 2) {
            ARouterCenter.goTypeChooseActivity()
        } else {
            ARouterCenter.goMainActivity()
        }
        // Finishing removes the login screen, so Back does not return to it.
        finish()
    }

    //登录
    private fun login(phone: String) {
        // Checks run in order: phone format, channel, non-empty code, then agreement. The first
        // one that fails shows a toast and nothing is sent.
        if (!ParkUtils.isPhone(phone)) {
            ToastUtil.shortShow("请输入正确的手机号")
            return
        }
        if (channelId == -1L) {
            ToastUtil.shortShow("请选择渠道")
            return
        }
        if (et_code.text.isEmpty()) {
            ToastUtil.shortShow("请输入验证码")
            return
        }
        if (!cb_service.isChecked) {
            ToastUtil.shortShow("请同意服务协议与隐私政策")
            return
        }
        mPresenter.login(phone, et_code.text.toString(), deviceId)
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // Only code 0 shows a dialog saying the account was cancelled. Both button callbacks are
        // empty, so the dialog only informs, and other codes show nothing here.
        if (code == 0) {
            DialogUtil.showNormalDialog2(
                    this,
                    "账号已被注销，如需重新登录请联系园区运营方处理",
                    "确定",
                    "",
                    object : DialogUtil.OnNormalDialogListener {
                        override fun leftClick() {
                        }

                        override fun rightClick() {
                        }

                    })
        }
    }
}
