package com.qs.greentown.modelthird

import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_web_service.*

/**
 * Shows a text file or a picture that a page in WebActivity offers for download (.txt, .png, .jpg): the
 * file's name as the title and the file itself in a ProgressWebView. Extra "url": the file's address.
 */
class WebServiceActivity : SimpleActivity() {

    private var mWebView: ProgressWebView? = null

    override fun getLayoutId(): Int = R.layout.activity_web_service

    override fun initData() {
        val url = intent.getStringExtra("url") ?: ""
        tv_title.text = Uri.parse(url).lastPathSegment ?: url
        iv_back.clickWithTrigger { finish() }

        mWebView = ProgressWebView(this)
        fl_layout.addView(mWebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mWebView!!.loadUrl(url)
    }

    override fun onDestroy() {
        fl_layout.removeView(mWebView)
        mWebView?.destroy()
        mWebView = null
        super.onDestroy()
    }
}
