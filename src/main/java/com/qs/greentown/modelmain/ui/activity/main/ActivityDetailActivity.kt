/*
 * Shows an activity's detail page in a web view loaded from the "url" extra, and lets the user
 * collect, share and sign up for the activity named by the "id" extra. initData builds the web
 * view, wires the buttons and asks the presenter for the activity data. The presenter answers
 * through the view callbacks loadSuccess, checkTypeSuccess, collectionSuccess and
 * activityApplySuccess, which update the collect and sign-up controls. The fields info and
 * isCollection hold the last loaded data and the collect state, which later clicks and callbacks
 * read. A single Dialog is created on first use and shared by every dialog helper, each of which
 * swaps in its own content view before showing it.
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
import com.qs.greentown.modelmain.presenter.ActivityDetailPresenter
import com.qs.greentown.modelmain.view.ActivityDetailView
import com.qs.greentown.modelthird.FileDisplayActivity1
import com.qs.greentown.modelthird.ProgressWebView
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ActivityCollect
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_detail.*

@Route(path = "/main/activityDetail")
class ActivityDetailActivity : BaseActivity<ActivityDetailPresenter>(), ActivityDetailView {

    // Created and added in initData, then removed, destroyed and nulled in onDestroy; onKeyDown
    // and initData dereference it with !! in between.
    private var mWebView: ProgressWebView? = null
    private var url = ""
    // Falls back to 0 when the "id" extra is absent, and that value is still sent to every
    // presenter call and put in the share link.
    private var id = 0L
    // Stays null until loadSuccess runs; share, sign-up and activityApplySuccess read it with safe
    // calls, so before the data arrives the share title and cover are null.
    private var info: ActivityCollect? = null
    private var dialog: Dialog? = null
    // Mirrors the server's isCollection flag after loading and is then flipped locally by
    // collectionSuccess, which decides the toast and label.
    private var isCollection = false

    override fun initPresenter() {
        mPresenter = ActivityDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail
    }

    override fun initData() {
        url = intent.getStringExtra("url")
        id = intent.getLongExtra("id", 0)
        tv_title.text = "活动详情"
        iv_back.clickWithTrigger { onBackPressed() }
        // Built in code and added to fl_layout with match-parent params, so it fills that
        // container.
        mWebView = ProgressWebView(applicationContext)
        mWebView!!.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        fl_layout.addView(mWebView)
        mWebView!!.loadUrl(url)
        //收藏
        ll_collect.clickWithTrigger {
            // The first argument is 0 here; the sign-up confirmation in checkDialog passes 1 for
            // the same check.
            mPresenter.checkUseState(0, id)
        }
        //分享
        ll_share.clickWithTrigger {
            // The link is the share URL for "activityDetials" with the id appended, for example id
            // 42 adds "&id=42&shareNum=1"; title and cover come from info.
            ShareUtil.share(this, ApiConfig.getShareWebUrl("activityDetials") + "&id=$id&shareNum=1", "快来星河智慧园区一起参加活动吧！", info?.parkActivity?.parkActivityName, info?.parkActivity?.parkActivityCoverAddr)
        }
        //报名
        tv_sign.clickWithTrigger { checkDialog() }
        // The lambda's url parameter shadows the field. Matching uses contains, so a link such as
        // ".../a.docx?x=1" also matches ".doc" and opens in FileDisplayActivity1.
        mWebView!!.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            // Office / text / pdf files open in the in-app viewer, everything else goes to the system
            if (url.contains(".doc")
                || url.contains(".ppt") || url.contains(".xls") || url.contains(".txt") ||
                url.contains(".pdf") || url.contains(".pptx")
                || url.contains(".xlsx") || url.contains(".docx")
            ) {
                val mIntent = Intent(this, FileDisplayActivity1::class.java)
                mIntent.putExtra("url", url)
                startActivity(mIntent)
            } else {
                val uri = Uri.parse(url)
                val mIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(mIntent)
            }
        }
        mWebView?.setWebViewClient(object : WebViewClient() {
            // Non-http(s) schemes, for example "tel:...", are handed to the system with
            // ACTION_VIEW. If building or starting that intent throws, for instance when no app
            // handles it, true is still returned so the web view does not try to load it.
            override fun shouldOverrideUrlLoading(
                p0: WebView?,
                p1: String?
            ): Boolean {
                // Returning false lets the web view apply its default handling to a null URL.
                if (p1 == null) return false
                try {
                    if (!p1.startsWith("http://") && !p1.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(p1))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return true
                }
                // An http(s) URL ending in ".txt" opens WebActivity with state 0. Any other URL
                // loads in the same web view. Both paths return true because the load has already
                // been handled here.
                if (p1.endsWith(".txt")) {
                    val intent = Intent(mContext, WebActivity::class.java)
                    intent.putExtra("url", p1)
                    intent.putExtra("state", 0)
                    startActivity(intent)
                } else {
                    p0?.loadUrl(p1)
                }
                return true
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
            }

            override fun onScaleChanged(
                view: WebView?,
                oldScale: Float,
                newScale: Float
            ) {
                // After every zoom change the view asks for focus again, including touch-mode
                // focus.
                super.onScaleChanged(view, oldScale, newScale)
                view?.requestFocus()
                view?.requestFocusFromTouch()
            }
        })
        // Runs only after the web view and its listeners are set up; the result arrives in
        // loadSuccess.
        mPresenter.loadData(id)

    }

    override fun loadSuccess(data: ActivityCollect) {
        info = data
        // Only the value 1 counts as collected; any other value shows the uncollected label and
        // icon.
        if (data.isCollection == 1) {
            isCollection = true
            tv_collect.text = "取消收藏"
            iv_collect.setImageResource(R.mipmap.ic_collected)
        } else {
            isCollection = false
            tv_collect.text = "收藏"
            iv_collect.setImageResource(R.mipmap.ic_collect)
        }

        // Only codes 2 to 6 change the button. Codes 2, 4 and 5 grey it out, and 3 and 6 keep its
        // background. Any other value, for example 1, leaves it as laid out and enabled.
        when (data.parkActivity.enterState) {
            2 -> {
                tv_sign.setBackgroundColor(resources.getColor(R.color.color_a7))
                tv_sign.isEnabled = false
            }
            3 -> {//已报名
                tv_sign.text = "已报名"
                tv_sign.isEnabled = false
            }
            4 -> {//报名结束
                tv_sign.text = "报名结束"
                tv_sign.setBackgroundColor(resources.getColor(R.color.color_a7))
                tv_sign.isEnabled = false
            }
            5 -> {//活动结束
                tv_sign.text = "活动结束"
                tv_sign.setBackgroundColor(resources.getColor(R.color.color_a7))
                tv_sign.isEnabled = false
            }
            6 -> {//待审核
                tv_sign.text = "待审核"
                tv_sign.isEnabled = false
            }
        }
    }

    // Codes 2 and 4 show the same notice. Any other code, for example 3, shows no dialog here.
    override fun checkTypeSuccess(data: Int) {
        when (data) {
            0 -> showLoginDialog()
            1 -> showCheckDialog3()
            2 -> showCheckDialog()
            4 -> showCheckDialog()
        }
    }

    // The state is flipped locally rather than re-read, so the label stays right only if each
    // success answers one request made in the state isCollection held.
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

    override fun activityApplySuccess() {
        // Only parkActivityIsCheck equal to 2 shows the success dialog; any other value, including
        // a null info, shows the pending-review dialog.
        if (info?.parkActivity?.parkActivityIsCheck == 2) {
            showSignSuccessDialog()
        } else {
            showSignExamineDialog()
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {//如果返回键按下
                // The back key first walks back through web history; only when there is none does
                // it fall through to super. iv_back calls onBackPressed directly and skips this
                // history step.
                if (mWebView!!.canGoBack()) {//如果页面可以返回
                    mWebView!!.goBack()//返回上个页面
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the Umeng share SDK so that share flows started from this
        // screen get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The WebView is detached from the layout and destroyed before its reference is dropped. The dialog is
        // dismissed and cleared only if it is still showing.
        fl_layout.removeAllViews()
        mWebView?.destroy()
        mWebView = null
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        super.onDestroy()
    }

    // Asks for confirmation, then dismisses before calling the presenter. Permission 3 goes
    // through checkUseState with type 1; any other value, including a null info, goes through
    // shouldLogin.
    private fun checkDialog() {
        // Every helper reuses this one instance, so opening another dialog replaces the content of
        // whichever one is showing.
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val sureView = contentView.findViewById<TextView>(R.id.tv_sure)
        val cancelView = contentView.findViewById<TextView>(R.id.tv_cancel)
        val msgView = contentView.findViewById<TextView>(R.id.tv_msg)
        msgView.text = "是否确认报名？"
        sureView.clickWithTrigger {
            dialog!!.dismiss()
            if (info?.parkActivity?.parkActivityPermission == 3) {
                mPresenter.checkUseState(1, id)
            } else {
                mPresenter.shouldLogin(id)
            }
        }
        cancelView.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(false)
        // Pressing back closes the dialog, but a touch outside it does not.
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // On confirm the page is reloaded, and the button is set to the signed-up state locally,
    // matching enterState 3 without fetching the data again.
    private fun showSignSuccessDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_sign_success, null)
        val sureView = contentView.findViewById<TextView>(R.id.tv_sure)

        sureView.clickWithTrigger {
            mWebView?.reload()
            tv_sign.text = "已报名"
            tv_sign.isEnabled = false
            dialog!!.dismiss()
        }

        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Same flow as the success dialog, but the button ends in the pending-review state, matching
    // enterState 6.
    private fun showSignExamineDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_sign_examine, null)
        val sureView = contentView.findViewById<TextView>(R.id.tv_sure)

        sureView.clickWithTrigger {
            mWebView?.reload()
            tv_sign.text = "待审核"
            tv_sign.isEnabled = false
            dialog!!.dismiss()
        }

        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Shown for check result 0. Confirming routes to the login screen and leaves this activity
    // open; the other button only dismisses.
    private fun showLoginDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val msgView = contentView.findViewById<TextView>(R.id.tv_msg)
        val sureView = contentView.findViewById<TextView>(R.id.tv_sure)
        val cancelView = contentView.findViewById<TextView>(R.id.tv_cancel)
        //设置文字
        msgView.text = "使用此功能需要进行登录，是否进行登录？"
        sureView.text = "登录"
        cancelView.text = "继续看看"
        sureView.clickWithTrigger {
            dialog!!.dismiss()
            ARouterCenter.goLoginActivity()
        }
        cancelView.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Shown for check results 2 and 4; both buttons only dismiss.
    private fun showCheckDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val msgView = contentView.findViewById<TextView>(R.id.tv_msg)
        val sureView = contentView.findViewById<TextView>(R.id.tv_sure)
        val cancelView = contentView.findViewById<TextView>(R.id.tv_cancel)
        //设置文字
        msgView.text = "该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。"
        sureView.text = "确定"
        cancelView.text = "取消"
        sureView.clickWithTrigger {
            dialog!!.dismiss()
        }
        cancelView.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    // Shown for check result 1. Confirming routes to the info-completion screen through
    // ARouterCenter.
    private fun showCheckDialog3() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val msgView = contentView.findViewById<TextView>(R.id.tv_msg)
        val sureView = contentView.findViewById<TextView>(R.id.tv_sure)
        val cancelView = contentView.findViewById<TextView>(R.id.tv_cancel)
        //设置文字
        msgView.text = "访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？"
        sureView.text = "开始"
        cancelView.text = "取消"
        sureView.clickWithTrigger {
            dialog!!.dismiss()
            ARouterCenter.goMsgPerfectActivity()
        }
        cancelView.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(contentView)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }
}
