/*
 * Shows a confirmation screen after profile details are submitted, with a fixed title. Back closes
 * only this screen, while tv_go_index routes to the main activity without finishing this one.
 */
package com.qs.greentown.modelmain.ui.activity.login

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger

import kotlinx.android.synthetic.main.activity_msg_success.*

@Route(path = "/login/success")
class MsgSuccessActivity : SimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_msg_success
    }

    override fun initData() {
        tv_title.setText("完善信息")
        iv_back.clickWithTrigger{
            finish()
        }
        tv_go_index.clickWithTrigger{
            ARouterCenter.goMainActivity()
        }
    }
}
