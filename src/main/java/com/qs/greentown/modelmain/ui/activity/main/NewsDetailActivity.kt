/*
 * Shows one news item in a ProgressWebView that is built in code and added to the fl_layout
 * container. It loads the "url" extra in that view and asks NewsDetailPresenter for the item's
 * details using the "id" extra. Tapping collect hands the id to the presenter's checkUseState. The
 * NewsDetailView callbacks loadSuccess, checkTypeSuccess and collectionSuccess then update the
 * collect label and icon, or open a prompt dialog. Links and downloads inside the page are sent to
 * other activities or to the system, and the back key steps through web history first. One shared
 * Dialog field is reused by all three prompt methods and dismissed in onDestroy.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.NewsDetailPresenter
import com.qs.greentown.modelmain.view.NewsDetailView
import com.qs.greentown.modelthird.FileDisplayActivity1
import com.qs.greentown.modelthird.ProgressWebView
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.InfoCollection
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_news_detail.*

@Route(path = "/main/newsDetail")
class NewsDetailActivity : BaseActivity<NewsDetailPresenter>(), NewsDetailView {

    // Tracks whether the item is collected. loadSuccess sets it from the server data, and
    // collectionSuccess inverts it after each successful toggle.
    private var isCollection = false

    // Nullable because onDestroy destroys and clears it. It is created in initData with
    // applicationContext.
    private var mWebView: ProgressWebView? = null
    // Stays null until loadSuccess runs, so sharing before then passes null for the title and the
    // thumbnail.
    private var info: InfoCollection? = null
    // Created lazily once and shared by the three dialog methods. Each call swaps in a freshly
    // inflated content view.
    private var dialog: Dialog? = null

    private var url: String = ""
    private var id: String = ""

    override fun initPresenter() {
        mPresenter = NewsDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_news_detail

    // Runs setup in this order: read the extras, build and attach the web view, start the page
    // load, wire the click handlers and web view listeners, then ask the presenter for the item.
    override fun initData() {
        // Both the "url" and "id" extras must be supplied, because each is assigned straight into
        // a non-null String field.
        url = intent.getStringExtra("url")
        id = intent.getStringExtra("id")

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "资讯详情"

        // Built in code rather than in the layout, and sized to fill the fl_layout FrameLayout it
        // is added to.
        mWebView =  ProgressWebView(applicationContext)

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        mWebView?.layoutParams = params
        val flLayout = findViewById<FrameLayout>(R.id.fl_layout)
        flLayout.addView(mWebView)

        mWebView?.loadUrl(url)

        //点击退出
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.clickWithTrigger {
            finish()
        }

        // 收藏
        val llCollect = findViewById<LinearLayout>(R.id.ll_collect)
        llCollect.clickWithTrigger {
            // Does not toggle the collection here. It only passes the id to the presenter's
            // checkUseState.
            mPresenter.checkUseState(id)
        }

        // 分享
        val tvShare = findViewById<TextView>(R.id.tv_share)
        tvShare.clickWithTrigger {
            // The link is the newsDetail share URL with this item's id appended; for example, id
            // 42 adds "&id=42". The title is passed for both text arguments.
            ShareUtil.share(this, ApiConfig.getShareWebUrl("newsDetail") + "&id=$id",
                    info?.informationPublish?.informationPublishTitle, info?.informationPublish?.informationPublishTitle, info?.informationPublish?.informationPublishThumbnail)
        }


        // Uses a substring test, so a URL containing any of these extensions anywhere, such as
        // "a.docx?x=1", opens FileDisplayActivity1 with that URL. Any other download is handed to
        // the system through ACTION_VIEW.
        mWebView!!.setDownloadListener { url, _, _, _, _ ->
            if (url.contains(".doc") || url.contains(".ppt") || url.contains(".xls") || url.contains(".txt") || url.contains(".pdf")
                    || url.contains(".pptx") || url.contains(".xlsx") || url.contains(".docx")){
                val intent = Intent(this,FileDisplayActivity1::class.java)
                intent.putExtra("url",url)
                startActivity(intent)
            } else {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }

        mWebView?.webViewClient = object : WebViewClient() {

            // Returns true for every non-null URL, so this code handles each link itself. Schemes
            // other than http(s), such as tel:, go to ACTION_VIEW. If starting that activity
            // throws, the click is silently consumed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

                if (null == url) return false

                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return true
                }

                //如果文档链接，跳转至文档显示页
                if (url.endsWith(".txt")) {
                    val intent = Intent(mContext, WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("state",0)
                    startActivity(intent)
                    return true
                }
                // Every other http(s) link loads in the same web view, which builds the history
                // that onKeyDown steps back through.
                view?.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }


            // Requests focus again after each zoom change so the web view keeps receiving input.
            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                super.onScaleChanged(view, oldScale, newScale)
                view.requestFocus()
                view.requestFocusFromTouch()
            }
        }
        mPresenter.loadData(id)
    }

    // Stores the item for sharing and sets the collect label and icon: isCollection == 1 shows the
    // collected state, and any other value shows the uncollected state.
    override fun loadSuccess(data: InfoCollection) {
        info = data
        if (data.isCollection == 1) {
            isCollection = true
            tv_collect.text = "取消收藏"
            iv_collect.setImageResource(R.mipmap.ic_collected)
        } else {
            isCollection = false
            tv_collect.text = "收藏"
            iv_collect.setImageResource(R.mipmap.ic_collect)
        }
    }

    // Maps the state code to a prompt: 0 shows the login dialog, 1 the profile-completion dialog,
    // and 2 or 4 the waiting-for-approval dialog. Any other code shows nothing.
    override fun checkTypeSuccess(data: Int) {
        when (data) {
            4 -> showCheckDialog()
            else -> {
                when (data) {
                    0 -> {
                        // 登录弹框
                        showLoginDialog()
                    }
                    1 -> {
                        // 完善资料弹框
                        showCheckDialog3()
                    }
                    2 -> {
                        // 等待弹窗
                        showCheckDialog()
                    }
                }
            }
        }
    }

    // Flips the label based on the previous value, so it relies on isCollection matching the
    // server's state before the toggle.
    override fun collectionSuccess() {
        if (isCollection) {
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
        // Forwards every activity result to UMShareAPI, so the Umeng social SDK receives results
        // from screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    // Back first steps through the web history, and only when there is none does the activity
    // handle the key normally.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView!!.canGoBack()) {
                mWebView!!.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Dismisses the dialog so it does not outlive the window. The web view is then detached from
    // fl_layout before destroy() and nulled.
    override fun onDestroy() {
        if (null != dialog && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
        val flLayout = findViewById<FrameLayout>(R.id.fl_layout)
        flLayout.removeAllViews()

        if (null != mWebView) {
            mWebView!!.destroy()
            mWebView = null
        }
        super.onDestroy()
    }

    /** 登录Dialog **/
    private fun showLoginDialog() {
        // Reuses the single dialog, and setContentView below replaces whatever an earlier prompt
        // showed.
        if (null == dialog) dialog = Dialog(mContext, R.style.CustomDialog)

        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)

        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        tvMsg.text = "使用此功能需要进行登录，是否进行登录？"
        tvSure.text = "登录"
        tvCancel.text = "继续看看"

        tvSure.clickWithTrigger {
            dialog!!.dismiss()
            // Dismisses the dialog before routing to the login screen.
            ARouterCenter.goLoginActivity()
        }

        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }

        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    /** 弹框提示 **/
    private fun showCheckDialog() {
        if (null == dialog) dialog = Dialog(mContext, R.style.CustomDialog)

        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)

        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        // Uses the same layout as the other prompts, but here both buttons only dismiss.
        tvMsg.text = "该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。"
        tvSure.text = "确定"
        tvCancel.text = "取消"

        tvSure.clickWithTrigger {
            dialog!!.dismiss()
        }

        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }

        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    /** 弹框提示3 **/
    private fun showCheckDialog3() {
        if (null == dialog) dialog = Dialog(mContext, R.style.CustomDialog)

        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)

        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        tvMsg.text = "访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？"
        tvSure.text = "开始"
        tvCancel.text = "取消"

        tvSure.clickWithTrigger {
            dialog!!.dismiss()
            // The confirm button dismisses the dialog, then routes to the profile-completion
            // screen.
            ARouterCenter.goMsgPerfectActivity()
        }

        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }

        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }
}
