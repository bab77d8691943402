/*
 * Confirms a field reservation. It reads the field id, remark, service tag name and chosen time
 * slots from the intent, shows them, and asks the presenter for the confirmation details. The
 * presenter answers through loadSuccess, paySuccess, pay0Success and setFaceInfo. fieldFaceId is
 * shared state: it starts at -1 and is set by loadSuccess or setFaceInfo, and payment is refused
 * until it has been set. The text of the total label decides between the free booking call (pay0)
 * and WeChat payment (pay).
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FieldReserveAckPresenter
import com.qs.greentown.modelmain.view.FieldReserveAckView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.FieldReserveAckData
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import com.syrira.greentown.mvpbase.model.bean.FieldWxPayData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_field_reserve_ack.*

@Route(path = "/needLogin/fieldReserveAck")
class FieldReserveAckActivity : BaseActivity<FieldReserveAckPresenter>(), FieldReserveAckView {

    companion object {
        /**
         * Set in paySuccess. It lives in the companion object, so it can be read without a
         * reference to this activity.
         */
        var wxAppId: String = ""
    }

    private var ackData: FieldReserveAckData? = null
    private var fieldId = 0
    private var appRemark = ""
    private var appointmentServiceTagName = ""
    // -1 means no face has been chosen yet. The pay button checks for this value.
    private var fieldFaceId = -1
    private var appointmentRecordList = ArrayList<FieldSelectItem>()
    private var userInfoData = UseInfoBean()

    override fun initPresenter() {
        mPresenter = FieldReserveAckPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_reserve_ack
    }

    override fun initData() {
        tv_title.text = "确认预约"
        iv_back.clickWithTrigger { finish() }
        // Parses the stored user JSON. pay0Success reads the admin flag from it to choose the next
        // screen.
        userInfoData = Gson().fromJson(sharedPref.userInfo, UseInfoBean::class.java)
        fieldId = intent.getIntExtra("fieldId",-1)
        appRemark = intent.getStringExtra("appRemark")
        appointmentServiceTagName = intent.getStringExtra("appointmentServiceTagName")
        appointmentRecordList = intent.getParcelableArrayListExtra<FieldSelectItem>("list")
        if (appointmentRecordList.isNotEmpty()) {
            val sb = StringBuffer()
            for (bean in appointmentRecordList) {
                // Takes the first 16 characters of the start time and characters 11 to 15 of the
                // end time. For example, "yyyy-MM-dd 09:00:00" and "yyyy-MM-dd 10:00:00" give
                // "yyyy-MM-dd 09:00-10:00". A time string shorter than 16 characters throws.
                sb.append("${bean.appStartTime.subSequence(0, 16)}-${bean.appEndTime.subSequence(11, 16)}\n")
            }
            // Removes the newline left after the last entry. The isNotEmpty guard matters here,
            // because deleteCharAt(-1) on an empty buffer would throw.
            tvTime.text = sb.deleteCharAt(sb.length - 1).toString()
        }

        rl_face_msg.clickWithTrigger {
            // Branches on ackData, not on the local fieldFaceId. Before loadSuccess has run,
            // ackData is null, so the click opens the add-face screen.
            if (ackData?.fieldFaceId == null) {
                ARouterCenter.interceptActivity(this, "/needLogin/fieldFaceAdd")
            } else {
                ARouterCenter.goFieldFaceActivity(fieldFaceId)
            }
        }

        tv_go_pay.clickWithTrigger {
            if (fieldFaceId == -1) {
                ToastUtil.shortShow("请先选择人脸")
                return@clickWithTrigger
            }
            // Only an exact "￥0.0" label takes the free path. The label text comes from totalFee,
            // formatted in loadSuccess.
            if (tv_total.text == "￥0.0") {
                mPresenter.pay0(fieldId, appRemark, fieldFaceId, appointmentRecordList)
            } else {
                mPresenter.pay(fieldId, appRemark, fieldFaceId, "Android", appointmentRecordList)
            }
        }
        // The result comes back through loadSuccess, which fills in the views and may set
        // fieldFaceId.
        mPresenter.fieldDetailConfirm(fieldId, appointmentRecordList)
    }

    override fun loadSuccess(data: FieldReserveAckData) {
        ackData = data
        if (data.fieldImageList.isNotEmpty()) {
            GlideImageLoader.loadImage(mContext, data.fieldImageList[0], iv_img)
        }
        tv_field_name.text = data.fieldName
        tv_address.text = data.fieldAddress
        tv_capacity.text = "可容纳${data.fieldCapacity}人"
        tv_type.text = data.fieldTypeName
        // When a face name is present, its id is taken from the data. This is what makes the pay
        // button usable without a manual pick.
        if (data.facePersonName is String) {
            fieldFaceId = data.fieldFaceId
            tv_name.text = data.facePersonName.toString()
        }
        tv_total.text = "￥${data.totalFee}"
        if (tv_total.text == "￥0" || tv_total.text == "￥0.0") {
            tv_go_pay.text = "确认预约"
        } else {
            tv_go_pay.text = "前往付款"
        }
    }

    override fun paySuccess(data: FieldWxPayData) {
        // Stores the value 1 in ApiConfig before WeChat is opened for payment.
        ApiConfig.setWXPayFrom(1)
        wxAppId = data.appid
        val api = WXAPIFactory.createWXAPI(mContext, null)
        api.registerApp(data.appid)
        val req = PayReq().apply {
            appId = data.appid
            partnerId = data.partnerid
            prepayId = data.prepayid
            // The WeChat SDK expects this fixed package value. The other fields are copied from
            // the server's prepay response.
            packageValue = "Sign=WXPay"
            nonceStr = data.noncestr
            timeStamp = data.timestamp
            sign = data.sign
        }
        api.sendReq(req)
    }

    override fun pay0Success() {
        ToastUtil.shortShow("支付成功")
        finish()
        // finish() does not stop this method, so the navigation below still runs. An admin
        // (userIsAdmin == 1) goes to the record manager screen; anyone else goes to their own
        // records.
        if (userInfoData.user.userIsAdmin == 1) {
            ARouterCenter.goFieldRecordManagerActivity(true)
        } else {
            ARouterCenter.goFieldRecordActivity(true)
        }
    }

    // facePersonName comes as "name#faceId"
    override fun setFaceInfo(facePersonName: String) {
        // For "name#12", fieldFaceId becomes 12 and the name shown is "name". Input without "#"
        // throws an index error, and a non-numeric id throws NumberFormatException.
        val first = facePersonName.split("#")
        fieldFaceId = Integer.parseInt(first[1])
        tv_name.text = first[0]
    }
}
