/*
 * Hosts a ProgressWebView, created in code, that shows the page passed in the "url" extra, and
 * fetches the company's info by the "id" extra so it can be shared. Links are routed by the
 * WebViewClient: non-http schemes go to external apps, .txt links open in WebActivity, and
 * everything else loads in place. The DownloadListener sends office, text and PDF files to
 * FileDisplayActivity1 and any other download to an ACTION_VIEW intent. The share button reads
 * info, which stays null until loadSuccess runs, so a share made before then passes null message,
 * title and thumbnail. The back key walks the web history first, and onDestroy detaches and
 * destroys the view.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CompanyDetailPresenter
import com.qs.greentown.modelmain.view.CompanyDetailView
import com.qs.greentown.modelthird.FileDisplayActivity1
import com.qs.greentown.modelthird.ProgressWebView
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyShowBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_company_detail.*

@Route(path = "/main/companyDetail")
class CompanyDetailActivity : BaseActivity<CompanyDetailPresenter>(), CompanyDetailView {
    override fun getLayoutId(): Int {
        return R.layout.activity_company_detail
    }

    override fun initPresenter() {
        mPresenter = CompanyDetailPresenter(mContext)
    }

    override fun initData() {
        url = intent.getStringExtra("url")
        // Defaults to 0 when the extra is absent; the same id feeds both the share link and
        // presenter.loadData.
        id = intent.getLongExtra("id", 0L)
        // The view is built with the application context rather than the activity, then added to
        // fl_layout to fill it.
        mWebView = ProgressWebView(applicationContext)
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        mWebView?.layoutParams = params
        fl_layout.addView(mWebView)
        mWebView?.loadUrl(url)
        iv_back.clickWithTrigger {
            finish()
        }
        iv_share.clickWithTrigger {
            // The share link is the share web URL for "enterpriseDetails" with the company id
            // appended.
            var share = ApiConfig.getShareWebUrl("enterpriseDetails") + "&id=" + id
            var shareMsg = info?.showSlogen
            var shareTitle = info?.showName
            ShareUtil.share(this@CompanyDetailActivity, share, shareMsg, shareTitle, info?.showThumbnail)
        }
        mWebView!!.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(s: String, s1: String?, s2: String?, s3: String?, l: Long) {
                // Each test is a substring match anywhere in the URL, so a query such as
                // "?f=a.pdf" also goes to the file viewer, and ".pptx" is already caught by
                // ".ppt".
                if (s.contains(".doc") ||
                        s.contains(".ppt") ||
                        s.contains(".xls") ||
                        s.contains(".txt") ||
                        s.contains(".pdf") ||
                        s.contains(".pptx") ||
                        s.contains(".xlsx") ||
                        s.contains(".docx")) {
                    var intent = Intent(this@CompanyDetailActivity, FileDisplayActivity1::class.java)
                    intent.putExtra("url", s)
                    startActivity(intent)
                } else {
                    // Any other download is handed to whatever app handles ACTION_VIEW for that
                    // URI.
                    val uri = Uri.parse(s)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
            }
        })
        mWebView?.setWebViewClient(object : WebViewClient() {
            override  fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                // A null URL returns false, which leaves loading to the web view itself.
                if (s == null) return false
                try {
                    // Non-http(s) schemes are opened externally. If startActivity throws, for
                    // example because no app handles the scheme, the exception is swallowed and
                    // true is still returned, so the web view never tries to load it.
                    if (!s.startsWith("http://") && !s.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        startActivity(intent)
                        return true

                    }
                } catch (ex: Exception) {
                    return true
                }
                // Links ending in .txt open in WebActivity with state 0 instead of inline.
                if (s.endsWith(".txt")) {
                    val intent = Intent(mContext, WebActivity::class.java)
                    intent.putExtra("url", s)
                    intent.putExtra("state", 0)
                    startActivity(intent)
                    return true
                }
                // The remaining http(s) URLs are loaded manually into the same view; returning
                // true stops the default handling.
                webView?.loadUrl(s)
                return true
            }

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
            }

            override fun onScaleChanged(webView: WebView, v: Float, v1: Float) {
                super.onScaleChanged(webView, v, v1)
                // Focus is requested again after every zoom change.
                webView.requestFocus()
                webView.requestFocusFromTouch()
            }

        })
        // The result arrives in loadSuccess and is used only by the share button.
        mPresenter.loadData(id)
    }

    override fun loadSuccess(data: CompanyShowBean) {
        info = data
    }


    private var mWebView: ProgressWebView? = null
    private var url = ""
    private var id=0L
    private var info: CompanyShowBean? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded to UMShareAPI so share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back steps through web history while possible; otherwise the default handling runs.
            KeyEvent.KEYCODE_BACK -> if (mWebView!!.canGoBack()) {
                mWebView!!.goBack() //goBack()表示返回mWebView的上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onDestroy() {
        // The view is removed from its container before being destroyed, and the field is nulled
        // so later safe calls do nothing.
        fl_layout.removeAllViews();
        mWebView?.destroy()
        mWebView = null
        super.onDestroy()
    }
}
