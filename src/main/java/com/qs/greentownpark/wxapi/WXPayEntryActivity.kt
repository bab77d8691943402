/*
 * Receives WeChat payment results and acts on each outcome. onCreate builds two IWXAPI handles,
 * one from the app id kept by FieldReserveAckActivity and one from RWaterRechargeActivity's, and
 * passes the launch intent to the second only if the first did not handle it. Later intents go
 * through api alone. onResp reacts only to pay responses: on success it reads the stored user info
 * and, when ApiConfig.WXPayFrom is 1, opens a field record page; on error or cancel it resets
 * WXPayFrom to 0.
 */
package com.qs.greentownpark.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.google.gson.Gson
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.ui.activity.needlogin.FieldReserveAckActivity
import com.qs.greentown.modelmain.ui.activity.needlogin.RWaterRechargeActivity
import com.qs.greentownpark.R
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付回调类
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI
    private lateinit var api_water: IWXAPI
    /**
     * Replaced by the user JSON decoded from sharedPref when a payment succeeds; only its
     * userIsAdmin flag is read.
     */
    private var userInfoData = UseInfoBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wxpay_entry)
        // Use the app id set by the calling page, falling back to the default one
        if (FieldReserveAckActivity.wxAppId.isNotEmpty()) {
            api = WXAPIFactory.createWXAPI(this, FieldReserveAckActivity.wxAppId)
        } else {

            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        }
        // A false result here is what sends the same intent on to api_water below.
        val handled = api.handleIntent(intent, this)

        if (RWaterRechargeActivity.wxAppId.isNotEmpty()) {
            api_water = WXAPIFactory.createWXAPI(this, RWaterRechargeActivity.wxAppId)
        } else {

            api_water = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        }
        if (!handled) {
            api_water.handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() matching the newest callback intent.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        resp?.let {
            if (it.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                when (it.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        userInfoData = Gson().fromJson(sharedPref.userInfo, UseInfoBean::class.java)
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                        finish()
                        // Only WXPayFrom == 1 leads to a follow-up page; userIsAdmin 1 opens the
                        // manager record page, and any other value opens the ordinary one.
                        if(ApiConfig.WXPayFrom == 1){
                            if (userInfoData.user.userIsAdmin == 1) {
                                ARouterCenter.goFieldRecordManagerActivity(true)
                            } else {
                                ARouterCenter.goFieldRecordActivity(true)
                            }
                        }
                    }
                    BaseResp.ErrCode.ERR_COMM -> {
                        ApiConfig.WXPayFrom = 0
                        Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show()
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        ApiConfig.WXPayFrom = 0
                        Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show()
                    }
                }
                // Any other errCode shows no toast but still reaches this finish, so every pay
                // response closes the activity.
                finish()
            }
        }

    }

}
