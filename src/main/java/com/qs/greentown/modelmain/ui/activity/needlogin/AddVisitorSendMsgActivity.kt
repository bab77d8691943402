/*
 * Shows a visitor-invite form and sends an invite message through the presenter. initData builds a
 * registration-page URL from the stored base URL, token and phone, the channel id and the incoming
 * visitorReviewId. The send button then checks the visitor's name and phone and passes them, the
 * user's own phone and that URL to sendMessageForInvite. The presenter answers through
 * sendMessageForInviteSuccess, which closes the screen, while a failed check only shows a toast.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.AddVisitorSendMsgPresenter
import com.qs.greentown.modelmain.util.EditTextLengthFilterUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AddVisitorSendMsgView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil

@Route(path = "/needLogin/addVisitorSendMsg")
class AddVisitorSendMsgActivity : BaseActivity<AddVisitorSendMsgPresenter>(), AddVisitorSendMsgView {

    /**
     * Stays 0 when the launching intent has no "visitorReviewId" extra, and that 0 is then written
     * into the URL.
     */
    private var visitorReviewId: Int = 0

    override fun initPresenter() {
        mPresenter = AddVisitorSendMsgPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_add_visitor_send_msg

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "邀请访客"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }

        visitorReviewId = intent.getIntExtra("visitorReviewId", 0)
        // Built once per initData call and captured by the click handler, so later changes to the
        // stored session values do not reach this URL; the values are inserted without URL
        // encoding.
        val url = "${getSharedPref().baseUrl}#/parkVisitorRegister?" +
                "parkToken=${getSharedPref().token}" +
                "&platform=${"Android"}" +
                "&phone=${getSharedPref().phone}" +
                "&channelId=${ApiConfig.CHANNEL_ID}" +
                "&visitorReviewId=${visitorReviewId}"
        // Assigning the array replaces any filters the layout set on this field.
        findViewById<EditText>(R.id.etVisitorName).filters = arrayOf<InputFilter>(EditTextLengthFilterUtil(10))
        //发送消息
        findViewById<TextView>(R.id.tvSendMsg).clickWithTrigger {
            val etVisitorName = findViewById<EditText>(R.id.etVisitorName)
            val etVisitorPhone = findViewById<EditText>(R.id.etVisitorPhone)
            // The checks run in order: empty name, empty phone, then phone format. The first one
            // that fails shows its toast and nothing is sent. Values are trimmed, so input made
            // only of spaces counts as empty.
            if (etVisitorName.text.toString().trim() == "") {
                ToastUtil.shortShowCenter("请填写访客姓名")
            } else if (etVisitorPhone.text.toString().trim() == "") {
                ToastUtil.shortShowCenter("请输入访客联系方式")
            } else if (!ParkUtils.isPhone(etVisitorPhone.text.toString().trim())) {
                ToastUtil.shortShow("请输入正确的手机号")
            } else {
               // The values are trimmed again here, so the presenter gets exactly the strings that
               // passed the checks above.
               mPresenter.sendMessageForInvite(etVisitorName.text.toString().trim(), etVisitorPhone.text.toString().trim(), getSharedPref().phone, url)
            }
        }
    }

    override fun sendMessageForInviteSuccess() {
        finish()
    }

}
