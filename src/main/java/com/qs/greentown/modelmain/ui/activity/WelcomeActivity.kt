/*
 * Shows the service agreement and privacy dialog. Agreeing clears isFirstUse, opens LoginActivity
 * and closes this page, while rejecting only closes this page. The layout is all the activity
 * shows on its own.
 */
package com.qs.greentown.modelmain.ui.activity

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.login.LoginActivity
import com.qs.greentown.modelmain.util.DialogUtil
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.start

/**
 * 欢迎页面
 * 第一次打开时显示服务协议与隐私政策，同意后进入登录页面，不同意则退出
 */
class WelcomeActivity : SimpleActivity() {

    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun initData() {
        DialogUtil.showAgreeYinSiDialog(this, object : DialogUtil.OnAgreeYinSiListener {
            override fun agree() {
                DialogUtil.dismissLoading()
                // The flag is saved before navigating, so it is already cleared by the time the
                // login page starts.
                getSharedPref(this@WelcomeActivity).isFirstUse = false
                start(this@WelcomeActivity, LoginActivity::class.java)
                // finish removes this page, so pressing back on the login page does not return
                // here.
                finish()
            }

            override fun reject() {
                DialogUtil.dismissLoading()
                // Closing the page is the only effect of rejecting: isFirstUse is left as it was.
                finish()
            }
        })
    }
}
