/*
 * Shows one policy's detail page in a ProgressWebView that is built at runtime, and lets the user
 * collect and share it. initData reads the url and id extras, loads the page and then asks the
 * presenter for data through loadData(id), whose result arrives in loadSuccess and fills info and
 * isCollection. A collect tap calls checkUseState(id), and checkTypeSuccess turns the returned
 * code into one of three dialogs. collectionSuccess flips isCollection and the button, and the
 * three dialog methods share the single dialog field. The web view client and download listener
 * route document links, non-http schemes and .txt links to other activities or to the system.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.BusinessDetailPresenter
import com.qs.greentown.modelmain.view.BusinessDetailView
import com.qs.greentown.modelthird.FileDisplayActivity1
import com.qs.greentown.modelthird.ProgressWebView
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.InfoCollection
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_news_detail.*

@Route(path = "/main/businessDetail")
class BusinessDetailActivity : BaseActivity<BusinessDetailPresenter>(), BusinessDetailView {


    // Created in initData and set to null in onDestroy, so the !! uses in onKeyDown assume a key
    // event only comes between those two calls.
    private var mWebView: ProgressWebView? = null
    // Defaults to 0 when the intent has no id extra. The same value feeds loadData, checkUseState
    // and the share link.
    private var id: Long = 0
    private var url: String = ""
    // Set from the server flag in loadSuccess, then read and flipped by collectionSuccess to pick
    // the toast and the button state.
    private var isCollection = false
    // One Dialog is shared by all three show methods. It is created on first use, and after that
    // only its content view is replaced.
    private var dialog: Dialog? = null
    // Stays null until loadSuccess runs, so sharing earlier passes a null title, description and
    // picture.
    private var info: InfoCollection? = null

    override fun initPresenter() {
        mPresenter = BusinessDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail
    }

    override fun initData() {
        // The field is non-null, so callers are expected to always supply the url extra.
        url = intent.getStringExtra("url")
        id = intent.getLongExtra("id", 0)
        tv_title.text = "政策详情"
        // Built with the application context and added to fl_layout with match-parent params,
        // instead of being declared in the layout.
        mWebView = ProgressWebView(applicationContext)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mWebView?.layoutParams = params
        fl_layout.addView(mWebView)
        mWebView?.loadUrl(url)

        iv_back.clickWithTrigger {
            finish()
        }
        ll_collect.clickWithTrigger {
            mPresenter.checkUseState(id)
        }
        tv_share.clickWithTrigger {
            // The share link adds the id as an extra query parameter, so id 42 appends
            // "&policyId=42". The policy name is used as both title and description.
            val webUrl = ApiConfig.getShareWebUrl("newsDetail") + "&policyId=" + id
            ShareUtil.share(this@BusinessDetailActivity, webUrl, info?.policy?.policyName, info?.policy?.policyName, info?.policy?.policyPic)
        }
        // The extension check is a substring match anywhere in the URL, so "a.pdf?x=1" also
        // counts. Matching files open in FileDisplayActivity1; any other download goes to an
        // ACTION_VIEW intent for the system to handle.
        mWebView!!.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (url.contains(".doc") || url.contains(".ppt") ||
                url.contains(".xls") || url.contains(".txt") || url.contains(".pdf") ||
                url.contains(".pptx") || url.contains(".xlsx") || url.contains(".docx")
            ) {
                val intent = Intent(this@BusinessDetailActivity, FileDisplayActivity1::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            } else {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })
        mWebView?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?):
                    Boolean {
                // Returning false for a null URL leaves the load to the WebView itself.
                if (url == null) return false
                try {
                    // Links with other schemes go to an external app. Any exception from starting
                    // it is swallowed and the link is still reported as handled, so the WebView
                    // never tries to load it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return true
                }
                // http(s) links ending in .txt open in WebActivity with state 0 instead of loading
                // in this view.
                if (url.endsWith(".txt")) {
                    val intent = Intent(mContext, WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("state", 0)
                    startActivity(intent)
                    return true
                }
                // All remaining http(s) links load in the same view and return true, so navigation
                // stays in-app and adds to the history that onKeyDown walks back.
                view?.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            // After a zoom the view asks for focus again, both normally and from touch.
            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                super.onScaleChanged(view, oldScale, newScale)
                view.requestFocus()
                view.requestFocusFromTouch()
            }
        })
        // Called only after the web view is set up; the answer comes back in loadSuccess.
        mPresenter.loadData(id)
    }

    override fun loadSuccess(data: InfoCollection) {
        info = data
        // Only 1 means collected; any other value shows the uncollected state.
        if (data.isCollection() == 1) {
            //收藏
            isCollection = true
            tv_collect.text = "取消收藏"
            iv_collect.setImageResource(R.mipmap.ic_collected)
        } else {
            isCollection = false
            tv_collect.text = "收藏"
            iv_collect.setImageResource(R.mipmap.ic_collect)
        }
    }

    override fun checkTypeSuccess(data: Int) {
        // 0 asks for login, 1 offers information completion, and 2 and 4 show the pending-approval
        // message. Any other code shows nothing.
        when (data) {
            0 -> {
                showLoginDialog()
            }
            1 -> {
                showCheckDialog3()
            }
            2 -> {
                showCheckDialog()
            }
            4 -> {
                showCheckDialog()
            }
        }

    }

    override fun collectionSuccess() {
        // The toggle goes by the state before the call: if it was collected, the success is taken
        // as an uncollect.
        if (isCollection) {
            //取消收藏
            ToastUtil.shortShow("取消收藏成功")
            isCollection = false
            tv_collect.text = "收藏"
            iv_collect.setImageResource(R.mipmap.ic_collect)
        } else {
            ToastUtil.shortShow("收藏成功")
            isCollection = true
            tv_collect.text = "取消收藏"
            iv_collect.setImageResource(R.mipmap.ic_collected)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the UMeng share SDK so it can finish callbacks coming back from
        // share apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the web history first and only falls through to the default
            // finish when there is no history.
            if (mWebView!!.canGoBack()) {
                mWebView!!.goBack() // goBack()表示返回WebView的上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The field is cleared only when the dialog is showing; a dismissed dialog stays
        // referenced.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        // Detaches the web view from the layout before destroying it.
        fl_layout.removeAllViews()
        mWebView?.destroy()
        mWebView = null
        super.onDestroy()
    }


    // Confirming dismisses the dialog and goes to login; cancelling only dismisses it.
    private fun showLoginDialog() {
        if (dialog == null)
            dialog = Dialog(mContext, R.style.CustomDialog)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val msg = view.findViewById<TextView>(R.id.tv_msg)
        val sure = view.findViewById<TextView>(R.id.tv_sure)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        msg.text = "使用此功能需要进行登录，是否进行登录？"
        sure.text = "登录"
        cancel.text = "继续看看"
        sure.clickWithTrigger {
            dialog!!.dismiss()
            ARouterCenter.goLoginActivity()
        }
        cancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        // Replacing the content view drops the previously inflated buttons and their listeners
        // from the shared dialog.
        dialog!!.setContentView(view)
        // Outside taps are ignored, but the back key can still cancel the dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Used for codes 2 and 4. Both buttons only dismiss the dialog.
    private fun showCheckDialog() {

        if (dialog == null)
            dialog = Dialog(mContext, R.style.CustomDialog)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val msg = view.findViewById<TextView>(R.id.tv_msg)
        val sure = view.findViewById<TextView>(R.id.tv_sure)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        msg.text = "该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。"
        sure.text = "确定"
        cancel.text = "取消"

        sure.clickWithTrigger {
            dialog!!.dismiss()
        }
        cancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Used for code 1. Confirming goes to the information-completion screen.
    private fun showCheckDialog3() {

        if (dialog == null)
            dialog = Dialog(mContext, R.style.CustomDialog)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val msg = view.findViewById<TextView>(R.id.tv_msg)
        val sure = view.findViewById<TextView>(R.id.tv_sure)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        msg.text = "访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？"
        sure.text = "开始"
        cancel.text = "取消"
        sure.clickWithTrigger {
            dialog!!.dismiss()
            ARouterCenter.goMsgPerfectActivity()
        }
        cancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

}
