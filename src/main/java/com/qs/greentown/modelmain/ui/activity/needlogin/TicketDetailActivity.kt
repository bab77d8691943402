/*
 * Coupon detail screen: it reads an id from the launch intent, asks TicketPackagePresenter for the
 * detail, and fills the views in getTicketDetailSuccess. On leaving, whether by the title back
 * button or the hardware back key, it returns result code 300 with the type and state it was
 * launched with. The list callbacks from TicketPackageView and
 * MyTicketPackageActivity.OnRefreshData have empty bodies here.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.graphics.Typeface
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.TicketPackagePresenter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.TicketPackageView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.bean.TicketPackageData
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import kotlinx.android.synthetic.main.activity_ticket_detail.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 描述： 卡券详情
 */
@Route(path = "/needLogin/ticketDetail")
class TicketDetailActivity : BaseActivity<TicketPackagePresenter>(), TicketPackageView,
    MyTicketPackageActivity.OnRefreshData {

    override fun initPresenter() {
        mPresenter = TicketPackagePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_detail
    }

    override fun initData() {
        tv_title.text = "卡券详情"
        iv_back.clickWithTrigger {
            // The launch extras type and state are echoed back unchanged and default to 0 when
            // absent.
            val intent = Intent()
            intent.putExtra("type", this.intent.getIntExtra("type",0))
            intent.putExtra("state", this.intent.getIntExtra("state",0))
            setResult(300, intent)
            finish()
        }
        // A missing id extra yields 0, which is still sent to the presenter.
        mPresenter.getTicketDetail(intent.getLongExtra("id", 0));
    }

    override fun refreshData(type: Int?, state: Int?) {

    }

    override fun getTicketDetailSuccess(data: CancelAfterVerificationResultData) {
        val ivRecommend = data.pmMyCoupon.verificationCodeImg
        GlideImageLoader.loadImage(this, ivRecommend, ivQRCode)
        tvTicketName.text = data.pmMyCoupon.commodityName.toString()
        tvTicketUse.text = data.pmMyCoupon.specificationName.toString()
        tvCancelAfterVerification.text = "核销码：${data.pmMyCoupon.verificationCode}"
        tvTicketFrom.text = data.pmMerchant.name.toString()
        tvAddress.text = data.pmMerchant.locationDescription.toString()
        //判断是否在有效期内
        if (data.pmMyCoupon.validType == 1) {
            // When validType is 1 the coupon shows a no-time-limit label in grey, and no end date
            // is read.
            tvTimeLimit.text = "无时间限制"
            tvTimeLimit.setTextColor(mContext.resources.getColor(R.color.FF999999))
        }else{
            val endTime = data.pmMyCoupon.endTime
            // endTime is taken as epoch milliseconds and formatted in the device's default time
            // zone. The first 10 characters of this text are the yyyy-MM-dd date.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(endTime))
            val dateDiff = ParkUtils.dateDiff(format)
            // More than 6 days left shows the plain date. Otherwise a highlighted countdown adds
            // one, so a dateDiff of "0" reads as 1 day left and "6" as 7. A non-numeric dateDiff
            // makes parseInt throw.
            if (Integer.parseInt(dateDiff) > 6 ) {
                tvTimeLimit.text = format.substring(0, 10) + " 到期"
                tvTimeLimit.setTextColor(mContext.resources.getColor(R.color.FF999999))
            }else {
                tvTimeLimit.text = "还剩${Integer.parseInt(dateDiff) + 1}天到期"
                tvTimeLimit.setBackgroundResource(R.drawable.bg_3342ab4a_radius_3)
                tvTimeLimit.setTextColor(mContext.resources.getColor(R.color.FF42AB4A))
                tvTimeLimit.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    override fun loadSuccess(data: TicketPackageData) {

    }

    override fun loadMoreSuccess(data: TicketPackageData) {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key mirrors the title back button and sends the same result 300 before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            val intent = Intent()
            intent.putExtra("type",this.intent.getIntExtra("type",0))
            intent.putExtra("state", this.intent.getIntExtra("state",0))
            setResult(300, intent)
            finish()
            return false
        }
        return false
    }
}
