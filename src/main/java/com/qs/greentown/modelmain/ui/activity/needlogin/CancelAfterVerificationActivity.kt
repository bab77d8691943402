/*
 * Scan-and-verify screen for a redemption clerk: it shows a greeting with weekly and monthly
 * counts from the presenter and looks up verification codes. A code comes from the query box or
 * from the scanner activity's result, and both paths call searchVerificationCode. A successful
 * lookup opens the result screen with request code 1200, and a return from it with result code
 * 1300 reloads the greeting and counts. showErrorMsg shows two specific messages in a dialog and
 * passes all other messages to the base handler.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.CancelAfterVerificationPresenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.CancelAfterVerificationView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationHistoryData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig

/**
desc   :核销后的扫码核销界面
 */
@Route(path = "/needLogin/cancelAfterVerification")
class CancelAfterVerificationActivity :
    BaseActivity<CancelAfterVerificationPresenter>(),
    CancelAfterVerificationView {
    private var scanCodeResult = ""
    /**
     * Request code that marks scanner results in onActivityResult, kept apart from the 1200 used
     * for the result screen.
     */
    val REQUEST_CODE_SCAN = 101

    override fun initPresenter() {
        mPresenter = CancelAfterVerificationPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_after_verification
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "扫码核销"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }

        findViewById<TextView>(R.id.tvQuery).clickWithTrigger {


            // An empty box only shows a toast and sends no request; the text is not trimmed, so a
            // box holding only spaces is still searched.
            if (findViewById<EditText>(R.id.etQuery).text.toString() == "") {
                ToastUtil.shortShow("请输入您要查询的核销码")
                return@clickWithTrigger
            }

            mPresenter.searchVerificationCode(findViewById<EditText>(R.id.etQuery).text.toString())
        }

        findViewById<TextView>(R.id.tvScan).clickWithTrigger {
            // Camera permission is requested on each tap; the scanner starts only if it is
            // granted, and a denial ends silently.
            RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (!granted) return@subscribe
                    val intent = Intent(this@CancelAfterVerificationActivity, CaptureActivity::class.java)
                    val config = ZxingConfig().apply {
                        isShowbottomLayout = true
                        isPlayBeep = true
                        isShake = true
                        isShowAlbum = false
                        isShowFlashLight = false
                    }
                    // The scanner reads its options from the "zxingConfig" extra: bottom bar, beep
                    // and vibration on, album and flashlight off.
                    intent.putExtra("zxingConfig", config)
                    startActivityForResult(intent, REQUEST_CODE_SCAN)

                }
        }

        findViewById<TextView>(R.id.tvHistory).clickWithTrigger {
            ARouterCenter.interceptActivity(
                this@CancelAfterVerificationActivity,
                "/needLogin/cancelAfterVerificationHistory"
            )

        }

        mPresenter.loadData()
    }

    override fun loadSuccess(data: CancelAfterVerificationData) {
        //字体颜色随之变化
        val str = data.merchantName + "的核销员 " + data.personName + " 您好！"

        val ssb = SpannableStringBuilder(str) // 创建SpannableStringBuilder对象
        // Grey runs from 0 up to the last occurrence of personName. With merchantName "A" and
        // personName "B", str is "A的核销员 B 您好！", so grey covers indices 0 to 6.
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.FF333333)), // 设置字体颜色
            0,
            str.lastIndexOf(data.personName.toString()),// 设置字体颜色结束位置
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // Green runs from the name to the space before the closing greeting. In the same example
        // that is indices 6 to 7, so only "B" is green.
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.FF00B87A)), // 设置字体颜色
            str.lastIndexOf(data.personName.toString()),// 设置字体颜色开始位置
            str.lastIndexOf(" 您好！"),// 设置字体颜色结束位置
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.tvHello).text = ssb
        findViewById<TextView>(R.id.tvThisWeekNum).text = data.weekNum.toString()
        findViewById<TextView>(R.id.tvThisMonthNum).text = data.monthNum.toString()
    }

    override fun querySuccess(data: CancelAfterVerificationResultData) {
        // Sends the query box text, which after a scan already holds the scanned code. A null
        // specificationName is passed as an empty string, and 1200 is the request code checked in
        // onActivityResult.
        ARouterCenter.goCancelAfterVerificationResultActivity(
            findViewById<EditText>(R.id.etQuery).text.toString(),
            data.pmMyCoupon.commodityName,
            data.pmMyCoupon.specificationName ?: "",
            data.pmMyCoupon.validType,
            data.pmMyCoupon.endTime,
            data.pmMerchant.name,
            data.pmMerchant.locationDescription,
            this@CancelAfterVerificationActivity,
            1200
        )

    }

    override fun checkSuccess() {
    }

    override fun getHistorySuccess(data: Array<CancelAfterVerificationHistoryData>) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                // The scanner returns the decoded text under "codedContent"; it is put into the
                // query box, so querySuccess reads the same value.
                val bundle = data.getStringExtra("codedContent")

                scanCodeResult = bundle

                findViewById<EditText>(R.id.etQuery).setText(scanCodeResult)

                mPresenter.searchVerificationCode(scanCodeResult)

            }
        } else if (requestCode == 1200 && resultCode == 1300) {
            // A 1300 result from the result screen refreshes the greeting and the weekly and
            // monthly counts.
            mPresenter.loadData()
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // The message is trimmed and compared against two exact texts. Those open a dialog with a
        // single close button whose listener does nothing.
        if (msg.trim() == "核销码不存在！" || msg.trim() == "该商品不在您的核销范围内！") {
            DialogUtil.showCancelAfterVerificationMsgDialog(
                this,
                msg.trim(),
                "关闭",
                object : DialogUtil.OnCancelAfterVerificationMsgListener {
                    override fun onClickBtn() {

                    }

                })
        } else {
            super.showErrorMsg(msg, code)
        }

    }
}
