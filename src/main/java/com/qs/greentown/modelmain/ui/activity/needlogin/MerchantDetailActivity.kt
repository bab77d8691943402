/*
 * Shows one merchant's header (image, name, address, introduction) above a three-tab ViewPager of
 * coupon lists. The merchant id comes from the Intent's "id" extra and is passed to both the
 * fragment adapter and the presenter. loadSuccess fills the header and stores the phone number
 * that the call button reads.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.widget.ImageView
import android.widget.TextView
import android.text.Html
import android.support.v4.view.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.MerchantPresenter
import com.qs.greentown.modelmain.ui.adapter.MerchantDetailFragAdapter
import com.qs.greentown.modelmain.ui.widget.morelinetextview.MoreLineTextView
import com.qs.greentown.modelmain.ui.widget.tablayout.XTabLayout
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.MerchantView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.MerchantData
import com.syrira.greentown.mvpbase.utils.BaseUtils
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

@Route(path = "/needLogin/merchantDetail")
class MerchantDetailActivity : BaseActivity<MerchantPresenter>(), MerchantView {

    private var merchantId: Long = 0

    /**
     * Tab labels in page order. The adapter receives this list along with the merchant id.
     */
    private val tabTitles = arrayListOf("全部", "消费券", "功能券")

    override fun initPresenter() {
        mPresenter = MerchantPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_detail
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "商家详情"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }

        merchantId = intent.getLongExtra("id", 0)
        findViewById<XTabLayout>(R.id.tabLayout).setxTabDisplayNum(3)
        findViewById<ViewPager>(R.id.viewPager).adapter =
            MerchantDetailFragAdapter(supportFragmentManager, merchantId, tabTitles)
        // With three tabs, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the fragments.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
        // Runs after the adapter is set so the tab layout can build its tabs from the pager's
        // pages.
        findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

        findViewById<ImageView>(R.id.ivCall).clickWithTrigger {
            // The phone field stays empty until loadSuccess runs, so a tap before the data arrives
            // shows the no-phone dialog.
            if (phone == "") {
                DialogUtil.showNoPhoneDialog(this)
            } else {
                DialogUtil.showIsCallDialog(this, phone, object : DialogUtil.OnIsCallListener {
                    override fun call() {
                        // Called only after the user confirms in the dialog.
                        BaseUtils.Call(phone, mContext)
                    }
                })
            }
        }

        mPresenter.loadData(merchantId)
    }

    /**
     * Written by loadSuccess and read by the call button's listener.
     */
    private var phone: String = ""

    override fun loadSuccess(data: MerchantData) {
        GlideImageLoader.loadShapeImage(this, data.imgUrl, findViewById(R.id.ivMerchantIcon))
        phone = data.phone
        findViewById<TextView>(R.id.tvName).text = data.name.toString()
        findViewById<TextView>(R.id.tvAddress).text = data.locationDescription.toString()
        // Html.fromHtml followed by toString turns the introduction's HTML into plain text,
        // keeping its words and dropping the tags.
        findViewById<MoreLineTextView>(R.id.tvMerchantIntroduce).setText(
                Html.fromHtml(data.introduction).toString())
    }
}
