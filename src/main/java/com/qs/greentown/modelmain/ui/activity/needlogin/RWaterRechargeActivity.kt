/*
 * Screen for recharging a water or electricity meter. It reads the device id from the intent and
 * asks the presenter to load recharge details. loadSuccess then stores the rate, the rate unit and
 * the device type, and labels the screen to match. Typing an amount recomputes the payable sum net
 * of the rate. The recharge button asks the presenter for an order, and orderSuccess turns the
 * returned fields into a WeChat pay request and records the app id in the companion field.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.WaterRechargePresenter
import com.qs.greentown.modelmain.util.UtilsBigDecimal
import com.qs.greentown.modelmain.view.WaterRechargeView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MakeOrderData
import com.syrira.greentown.mvpbase.model.bean.RechargeDetailData
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_water_recharge.*

import java.text.DecimalFormat

@Route(path = "/needLogin/rWaterRecharge")
class RWaterRechargeActivity : BaseActivity<WaterRechargePresenter>(), WaterRechargeView {

    /**
     * Raw fee value from the details, read together with rateType: unit 1 means percent, unit 2
     * per mille. Both stay 0 until loadSuccess runs, so no payable amount is shown before then.
     */
    private var rate: Double = 0.0
    private var eqId: Int = 0
    private var eqType: Int = 0
    private var rateType: Int = 0
    private var rateNum: String = ""
    private var successView: View? = null
    private var successDialog: Dialog? = null
    private lateinit var rechargeIcon: Drawable

    override fun initPresenter() {
        mPresenter = WaterRechargePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_water_recharge
    }

    override fun initData() {

        iv_back.clickWithTrigger {
            finish()
        }



        // Defaults to 0 when the extra is absent; the same id feeds both loadData and weixinPay.
        eqId = intent.getIntExtra("eqId", 0)

        recharge_money_edt.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {

                    var feilv = findViewById<TextView>(R.id.feilv_show_tv)
                    // The amount is only computed once loadSuccess has filled the rate label and
                    // set a unit.
                    if (feilv.text != "" && rateType != 0) {
                        when( rateType){
                            1 ->  rateNum = " "+ rate/100
                            2 ->  rateNum = " "+ rate/1000
                        }
                        // Example: input 100 with rate 5 percent multiplies 100 by 0.95, with 2
                        // passed as the third argument. Input that does not parse as a number
                        // returns early and leaves the previous text.
                        reality_pay_money.text = UtilsBigDecimal.mul1(s.toString().toDoubleOrNull() ?: return,
                                1 - rateNum.toDouble(), 2).toString() + "元"
                    }
                } else {
                    // Clearing the amount clears the payable label too.
                    reality_pay_money.text = ""
                }
            }
        })


        electric_recharge_btn.clickWithTrigger{
            // eqType is still 0 here if details have not loaded yet.
            mPresenter.weixinPay(recharge_money_edt.text.toString(),eqId,eqType)
        }
        mPresenter.loadData(eqId)
    }


    override fun SendOpenIdRequestSuccess(data: Any) {
    }
    /**
     * Type 1 is labelled as water with a remaining-quantity caption and type 2 as electricity with
     * a balance caption; any other type leaves the title, caption and icon untouched.
     */
    override fun loadSuccess(data: RechargeDetailData) {

        rateType = data.rateUnit
        rate = data.rate
        eqType = data.type
        when (data.type) {
            1 -> {
                findViewById<TextView>(R.id.tv_title).text = "水费充值"
                now_balance_text.text = "当前余量"
                rechargeIcon = this.resources.getDrawable(R.drawable.water_recharge)
                // setCompoundDrawables does not size the drawable itself, so bounds must be set
                // first or it would not be drawn.
                rechargeIcon.setBounds(0, 0, rechargeIcon.minimumWidth, rechargeIcon.minimumHeight)
                equipment_name_tv.setCompoundDrawables(null, rechargeIcon, null, null)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_title).text = "电费充值"
                now_balance_text.text = "当前余额"
                rechargeIcon = this.resources.getDrawable(R.drawable.electric_recharge)
                rechargeIcon.setBounds(0, 0, rechargeIcon.minimumWidth, rechargeIcon.minimumHeight)
                equipment_name_tv.setCompoundDrawables(null, rechargeIcon, null, null)
            }
        }
        findViewById<TextView>(R.id.equipment_name_tv).text = data.eqName
        findViewById<TextView>(R.id.balance_num_tv).text = data.money.toString()+"kW·h 元"

        // This label, with its percent or per mille suffix, is the text the amount watcher checks
        // before computing.
        when (data.rateUnit) {
            1 -> {
                findViewById<TextView>(R.id.feilv_show_tv).text = "" + data.rate+"%"
            }
            2 -> {
                findViewById<TextView>(R.id.feilv_show_tv).text = "" + data.rate+"‰"
            }
        }
    }

    /**
     * Stores the app id in the companion field, registers it with the WeChat API and sends a
     * PayReq filled from the order fields.
     */
    override fun orderSuccess(data: MakeOrderData) {
        wxAppId = data.appid
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(mContext, null)
        msgApi.registerApp(data.appid)
        val request = PayReq()
        request.appId = data.appid
        request.partnerId = data.partnerid
        request.prepayId = data.prepayid
        request.packageValue = "Sign=WXPay"//固定值
        request.nonceStr = data.noncestr
        request.timeStamp = data.timestamp
        request.sign = data.sign
        msgApi.sendReq(request)

    }

    /**
     * The dialog and its view are created once and reused on later calls, while the button
     * listener is set again on each call.
     */
    private fun showAreaDialog() {



        if (successDialog == null) {
            successDialog = Dialog(mContext, R.style.CustomDialog)
        }

        if (successView == null) {
            successView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recharge_success, null)
        }
        val view = successView!!



        //确定
        view.findViewById<TextView>(R.id.ensure_success_btn).clickWithTrigger() {

            disMissareaDialog()

        }

        successDialog!!.setContentView(view)
        successDialog!!.setCanceledOnTouchOutside(false)
        successDialog!!.setCancelable(true)
        successDialog!!.window.setGravity(Gravity.BOTTOM)

        //设置全屏
        val dm = windowManager.defaultDisplay
        val dialogWindow = successDialog!!.window
        val lp = dialogWindow.attributes //获取对话框当前的布局参数
        // Sizing the window to the display makes the bottom-anchored dialog cover the whole
        // screen.
        lp.width = dm.width
        lp.height = dm.height
        successDialog!!.window.attributes = lp
        successDialog!!.show()
    }


    /**
     * 关闭充值成功弹出框
     */
    private fun disMissareaDialog() {
        // Dismiss only when the dialog exists and is visible.
        if (successDialog != null) {
            if (successDialog!!.isShowing) {
                successDialog!!.dismiss()
            }
        }
    }




    /**
     * 组装微信支付请求
     */
    private fun startVXInPay(
            appid: String,
            partnerId: String,
            nonce_str: String,
            sign: String,
            prepay_id: String,
            time: String
    ) {
        // Fills a PayReq like orderSuccess does, but takes the timestamp from the device clock in
        // whole seconds, e.g. 12345 ms becomes "12".
        val req = PayReq()
        req.appId = appid
        req.partnerId = partnerId
        req.prepayId = prepay_id
        req.packageValue = "Sign=WXPay" //固定值
        req.nonceStr = nonce_str
        val df = DecimalFormat("0")
        req.timeStamp = "" + df.format(System.currentTimeMillis() / 1000)//秒为单位

        req.sign = sign
    }

    companion object{
        /**
         * Shared across instances; empty until the first orderSuccess.
         */
        var wxAppId :String = ""
    }
}
