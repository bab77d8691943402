/*
 * Share screen that offers the app download link in two ways: a share action through ShareUtil and
 * a QR code image of the same link. Results from the share targets come back through
 * onActivityResult and are handed to UMShareAPI.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.utils.QRCodeUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_share.*

/**
 * 描述： 分享
 */
@Route(path = "/needLogin/share")
class ShareActivity : SimpleActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }

    override fun initData() {
        tv_title.text = "分享"
        iv_back.clickWithTrigger {
            finish()
        }
        tv_share.clickWithTrigger {
            ShareUtil.share(this, "https://a.app.qq.com/o/simple.jsp?pkgname=com.qs.greentownpark", "“灵机LinkG”智慧园区app，致力于为园区提供一站式服务。", "灵机LinkG","")
        }
        // Width and height are both 144 dp converted to pixels, so the QR code stays square at any
        // screen density.
        val logoBitmap = QRCodeUtil.createQRCodeBitmap("https://a.app.qq.com/o/simple.jsp?pkgname=com.qs.greentownpark", ParkUtils.dip2px(mContext, 144f), ParkUtils.dip2px(mContext, 144f))
        iv_code.setImageBitmap(logoBitmap)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets the Umeng share SDK finish its callback after another app
        // returns here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
