/*
 * Shows one scanned ticket and lets the user confirm the verification. initData fills the labels
 * from intent extras and builds an expiry label from `validType` and `endTime`. The confirm button
 * opens a dialog, and only that dialog's confirm asks the presenter to check the
 * `verificationCode` extra. checkSuccess then shows a message dialog whose button sets result 1300
 * and finishes, the same as the back button. The history and load callbacks are empty here.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CancelAfterVerificationPresenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.CancelAfterVerificationView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationHistoryData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import kotlinx.android.synthetic.main.activity_cancel_after_verification_result.*

import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/needLogin/cancelAfterVerificationResult")
class CancelAfterVerificationResultActivity : BaseActivity<CancelAfterVerificationPresenter>(), CancelAfterVerificationView {

    override fun initPresenter() {
        mPresenter = CancelAfterVerificationPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_after_verification_result
    }

    override fun initData() {

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "扫码核销"

        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            // Same result code as the success path, so the caller gets 1300 whether the user backs
            // out or verifies.
            setResult(1300)
            finish()
        }
        tvTicketName.text = intent.getStringExtra("commodityName")
        tvTicketDescription.text = intent.getStringExtra("specificationName")
        tvMerchantName.text = intent.getStringExtra("name")
        tvMerchantLocation.text = intent.getStringExtra("locationDescription")
        // A missing `validType` defaults to 1, so the ticket is then shown as having no time
        // limit.
        if (intent.getIntExtra("validType", 1) == 1) {
            tvTicketDate.text = "无时间限制"
            tvTicketDate.setTextColor(resources.getColor(R.color.FF00B87A))
        } else {
            // Milliseconds since the epoch; a missing extra gives 0, the epoch itself.
            val endTime = intent.getLongExtra("endTime", 0)
            // Formatted in the device's default time zone; the pattern yields 19 characters, of
            // which the first 10 are the yyyy-MM-dd part used below.
            val endDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(endTime))
            val day = ParkUtils.dateDiff(endDate)
            // A value above 6 shows the plain expiry date; otherwise the count shown is value plus
            // one, e.g. 0 shows 1 day left and 6 shows 7.
            if (day.toInt() > 6) {
                tvTicketDate.text = "${endDate.substring(0, 10)}到期"
                tvTicketDate.setTextColor(resources.getColor(R.color.FF0090FF))
            } else {
                tvTicketDate.text = "还剩${day.toInt() + 1}天到期"
                tvTicketDate.setTextColor(resources.getColor(R.color.FFFF7502))
                tvTicketDate.typeface = Typeface.DEFAULT_BOLD
            }
        }
        findViewById<TextView>(R.id.tvConfirm).clickWithTrigger {
            DialogUtil.showConfirmCancelAfterVerificationDialog(this, object : DialogUtil.OnConfirmCancelAfterVerificationListener {
                override fun confirm() {
                    // The code is read from the intent only when the user confirms in the dialog.
                    mPresenter.confirmCheck(intent.getStringExtra("verificationCode"))
                }
            })
        }
    }

    /**
     * Its button sets the same result code as back and closes the screen.
     */
    override fun checkSuccess() {
        DialogUtil.showCancelAfterVerificationMsgDialog(this@CancelAfterVerificationResultActivity, "核销成功！", "回到首页", object : DialogUtil.OnCancelAfterVerificationMsgListener {
            override fun onClickBtn() {
                setResult(1300)
                finish()
            }
        })
    }

    override fun getHistorySuccess(data: Array<CancelAfterVerificationHistoryData>) {
    }

    override fun loadSuccess(data: CancelAfterVerificationData) {
    }

    override fun querySuccess(data: CancelAfterVerificationResultData) {
    }
}
