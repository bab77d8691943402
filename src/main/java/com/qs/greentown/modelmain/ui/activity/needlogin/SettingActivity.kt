/*
 * Settings screen that wires each row to an action: web pages opened through ARouterCenter, a push
 * toggle backed by JPush, a local logout, and account cancellation. Cancellation is the only path
 * through SettingPresenter. It is confirmed in a dialog, then calls accountLogout, and the
 * presenter reports back through accountLogoutSuccess, which clears state and routes to the login
 * page.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.SettingPresenter
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.SettingView
import com.syrira.greentown.mvpbase.App
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.start
import com.syrira.greentown.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 描述： 设置
 */
@Route(path = "/needLogin/setting")
class SettingActivity : BaseActivity<SettingPresenter>(), SettingView {

    override fun initPresenter() {
        mPresenter = SettingPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        tv_title.text = "设置"
        iv_back.clickWithTrigger {
            finish()
        }
        btn_login_out.clickWithTrigger {
            // Local logout clears stored data, drops Glide's in-memory image cache on the main
            // thread as clearMemory requires, syncs cookies, and opens LoginActivity. Unlike
            // accountLogoutSuccess, it does not call finish, so this screen stays on the back
            // stack.
            BaseUtils.clean()
            Glide.get(this).clearMemory()
            ParkUtils.synCookies(mContext)
            start(LoginActivity::class.java)
        }
        tv_about.clickWithTrigger {
            ARouterCenter.goWebActivity("http://park.example/guanyuwomen-lc.html")
        }
        tvService.clickWithTrigger {
            ARouterCenter.goWebActivity("http://park.example/fuwuxieyi-lc.html")
        }
        tvPrivate.clickWithTrigger {
            ARouterCenter.goWebActivity("http://park.example/yinsizhengce-lc.html")
        }
        tvFaceAgreement.clickWithTrigger {
            ARouterCenter.goWebActivity("https://park.example/yinsizhengce-renlian.html")
        }
        // The switch starts from JPush's current state for the application context, so a change
        // made earlier still shows when the screen opens again. Turning it on resumes push and
        // turning it off stops it.
        msgSwitch.setChecked(!JPushInterface.isPushStopped(App.getInstance()))
        msgSwitch.setOnCheckedListener{
            if (it) {
                JPushInterface.resumePush(App.getInstance())
            } else {
                JPushInterface.stopPush(App.getInstance())
            }
        }
        tvCancelAccount.clickWithTrigger {
            DialogUtil.showNormalDialog2(this, "注销后，无法继续使用此账号登录，是否确认注销账号？", "确定", "取消", object : DialogUtil.OnNormalDialogListener{
                override fun leftClick() {
                    // Only leftClick acts: it asks the presenter to cancel the account on the
                    // server, while rightClick does nothing.
                    mPresenter.accountLogout()
                }

                override fun rightClick() {

                }

            })
        }
    }

    override fun accountLogoutSuccess() {
        // The presenter calls this once cancellation succeeds. The login page is reached by
        // ARouter path rather than by class, and finish removes this screen.
        BaseUtils.clean()
        ARouter.getInstance().build("/login/login").navigation()
        finish()
    }
}
