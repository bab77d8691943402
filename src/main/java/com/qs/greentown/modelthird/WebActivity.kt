/*
 * Hosts a web page in a Tencent X5 WebView under an optional title bar and links that page to
 * native features: sharing, calling and texting, code scanning, photo upload, in-app navigation
 * and a choice of payment flows. initData builds the progress bar and the WebView, reads the
 * intent extras url, state, requestCode and isShare, configures the view in initSetting and starts
 * loading. From then on, the progress, title and link callbacks drive the loading overlay and
 * decide where each link opens. Page JavaScript calls AndroidToJs methods under the name test, and
 * several of those open other screens for a result. onActivityResult and
 * onRequestPermissionsResult answer by calling named JavaScript functions back on the page. A file
 * upload keeps the page's callback in a field until a camera or gallery result, or a permission
 * refusal, answers it.
 */
package com.qs.greentown.modelthird

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.telephony.PhoneNumberUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.utils.BaseUtils
import com.syrira.greentown.mvpbase.utils.SystemFit
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Hashtable
import java.util.concurrent.TimeUnit

import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import com.yzq.zxinglibrary.common.Constant

import kotlinx.android.synthetic.main.activity_web.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Reachable through ARouter at this path as well as by explicit intent; the extras read in
 * initData (url, state, requestCode, isShare) shape the screen.
 */
@Route(path = "/webView/webActivity")
class WebActivity : SimpleActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    /**
     * 0 keeps the toolbar and lets fitSystem adjust the layout; any other value hides the toolbar
     * and skips that adjustment.
     */
    private var state = 0
    /**
     * When true, the right-hand toolbar text shares the four share fields below instead of closing
     * the screen.
     */
    private var isShare = false
    private var url: String? = ""
    /**
     * These four are filled only by the page's ShareCode bridge call; until then they keep their
     * initial values.
     */
    private var shareTitle: String = ""
    private var shareContent: String = ""
    private var shareImageUrl: String = ""
    private var shareUrl: String = ""

    /**
     * Request code the caller used to open this screen, compared by setBackResult; the default
     * -100 matches none of its cases, so no result is set.
     */
    private var requestCode = -100

    /**
     * Where take() asks the camera to write its photo; handed back to the page when a successful
     * result carries no data of its own.
     */
    private var imageUri: Uri? = null
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser, answered by onActivityResultAboveL or
     * cancelCallback.
     */
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * The request codes in this class (1, 123, 234, 345, 456, 567) are distinct, so each branch of
     * onActivityResult sees only its own results. REQUEST_EXTERNAL_STORAGE also uses 1, but it
     * arrives in onRequestPermissionsResult, a separate channel.
     */
    private val FILECHOOSER_RESULTCODE = 1
    internal val REQUEST_CODE_SCAN = 234
    /**
     * Last scanned text, kept after it is passed to the page.
     */
    private var scanResalt = ""

    private val REQUEST_TO_MYINTEGRAL = 123 //进入积分页面的请求码
    private val REQUEST_TO_MSG = 345//进入完善信息

    /**
     * Created in initData and nulled in onDestroy; the !! uses elsewhere assume that calls arrive
     * between those two points.
     */
    private var mWebView: WebView? = null
    /**
     * Assigned in initData before the WebView exists, because the chrome client writes to it on
     * every progress change.
     */
    private lateinit var mProgressBar: ProgressView

    /**
     * False until the finish runnable runs; before that, titles are only stored in webTitle, so
     * the toolbar title changes once loading ends.
     */
    private var isLoadEnd = false

    /**
     * Created once and reused for both the camera-upload and the scan permission requests.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * Order matters here. mProgressBar and mHandler are set before the WebView is created,
     * initSetting attaches the clients and bridge before loadUrl, and rotateAnim creates the
     * lateinit animation that the finish runnable later cancels.
     */
    override fun initData() {
        //沉浸式状态栏 布局不顶上去
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()

        rxPermissions = RxPermissions(this)

        // Without share mode this button just closes the page; with it, share() uses the values
        // last sent by ShareCode.
        tv_right.clickWithTrigger(init = {
            if (isShare) {
                share(shareUrl, shareContent, shareTitle, shareImageUrl)
            } else {
                finish()
            }
        })

        // Same back logic as onKeyDown: step back through the page history first, and only when
        // none is left set the caller's result and finish.
        iv_back.clickWithTrigger(init = {
            if (mWebView!!.canGoBack()) {//如果webview能返回 就返回到上一个页面
                mWebView!!.goBack()
            } else {
                setBackResult()
                finish()
            }
        })

        // Closes at once, skipping both the page history and setBackResult, so the caller gets no
        // result code from this button.
        tv_close.clickWithTrigger(init = {
            finish()
        })

        //进度条
        mProgressBar = ProgressView(this)
        // Added to ll_layout ahead of the WebView and kept hidden until the first progress report
        // below 100.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mProgressBar.layoutParams = params
        mProgressBar.visibility = View.GONE
        ll_layout.addView(mProgressBar)

        //进度条刷新
        mHandler = Handler()

        //WebView
        val webParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mWebView = WebView(this)
        mWebView?.layoutParams = webParams
        ll_layout.addView(mWebView)

        // May be null when the extra is missing; it goes straight to loadUrl and is later compared
        // by host in shouldOverrideUrlLoading.
        url = intent.getStringExtra("url")

        //0——显示title 非0——隐藏标题栏
        state = intent.getIntExtra("state", 0)

        requestCode = intent.getIntExtra("requestCode", -100)

        if (state != 0) {
            toolbar.visibility = View.GONE
        }

        //是否分享 默认不分享
        isShare = intent.getBooleanExtra("isShare", false)

        if (isShare) {
            tv_right.text = "分享"
        }

        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        initSetting()

        mWebView!!.loadUrl(url)

        //加载动画
        val loadingView = findViewById<ImageView>(R.id.iv_loading)
        // Starts the looping animation on iv_loading, which keeps running until the finish
        // runnable cancels it.
        rotateAnim(loadingView)

        //下载链接
        mWebView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            System.out.println("附件的链接url==$url")
            System.out.println("附件的其他参数==$userAgent////$contentDisposition////$mimetype////$contentLength")
            // Matching uses contains on the whole URL, and the document branch is tested first. A
            // name ending in .docx already matches .doc, and a URL containing both .pdf and .png
            // goes to document preview.
            if (url.contains(".doc")
                || url.contains(".ppt")
                || url.contains(".xls")
                || url.contains(".pdf")
                || url.contains(".pptx")
                || url.contains(".xlsx")
                || url.contains(".docx")
            ) {//文档预览
                val intent = Intent(this@WebActivity, FileDisplayActivity1::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            } else if (url.contains(".txt")
                || url.contains(".png")
                || url.contains(".jpg")
            ) {//文本和图片预览
                val intent = Intent(this@WebActivity, WebServiceActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            } else {//扔给系统进行文件的预览
                // Any other file type goes to whichever app handles ACTION_VIEW for that URI.
                val uri = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }

        // A tap on the page view itself launches the app installed under package com.tencent.mm
        // with a scanner-shortcut extra; when that package is absent, getLaunchIntentForPackage
        // returns null and nothing happens.
        mWebView!!.clickWithTrigger {
            val intent: Intent? = mContext
                    .packageManager
                    .getLaunchIntentForPackage("com.tencent.mm")
            intent?.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            if (intent != null) mContext.startActivity(intent)

        }

    }

    /**
     * Must run before loadUrl, so the first page already has JavaScript, storage, the test bridge
     * and both clients.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initSetting() {
        //设置支持Javascript代码
        val webSetting = mWebView!!.settings
        webSetting.javaScriptEnabled = true
        //更改Js的默认设置(允许Js自动打开窗口)
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        //是否允许WebView使用File协议文件的访问权限
        webSetting.allowFileAccess = true
        //设置使用Html自动适应屏幕,默认为NARROW_COLUMNS
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //设置支持webview对画面的缩放
        webSetting.setSupportZoom(true)
        //是否支持webview对画面进行缩放
        webSetting.builtInZoomControls = true
        //当页面宽度大于webview的显示宽度的时候,可以缩放，来自适应
        webSetting.useWideViewPort = true
        //网页的布局方式
        webSetting.loadWithOverviewMode = true
        //是否支持创建多个窗口
        webSetting.setSupportMultipleWindows(true)

        //启用数据库
        webSetting.domStorageEnabled = true
        webSetting.databaseEnabled = true
        //设置HTML5的地理定位功能
        val directory = applicationContext.getDir("database", Context.MODE_PRIVATE).path
        // Geolocation permissions are stored in the app-private directory that getDir returns for
        // the name database.
        webSetting.setGeolocationDatabasePath(directory)
        webSetting.setGeolocationEnabled(true)

        //启用缓存
        webSetting.setAppCacheEnabled(true)//设置缓存
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE)//不限制缓存的大小

        //设置插件的状态
        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND
        //设置渲染方式
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //加载图片
        webSetting.blockNetworkImage = false

        webSetting.mixedContentMode = 0
        webSetting.setAllowUniversalAccessFromFileURLs(true)

        // Exposes AndroidToJs to page scripts as window.test, so a page calls for example
        // test.Share(title, content, imageUrl, url).
        mWebView?.addJavascriptInterface(AndroidToJs(), "test")

        //设置WebChromeClient辅助WebView处理JavaScript的对话框
        mWebView?.webChromeClient = object : WebChromeClient() {

            // At 100, the finish runnable is posted with a 200 ms delay to hide the loading
            // overlay and set isLoadEnd; any lower value makes the bar visible. Progress is
            // written after the branch, so 100 ends up on the bar either way.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    mProgressBar.progress = 100
                    mHandler.postDelayed(runnable, 200)
                } else {
                    if (mProgressBar.visibility == View.GONE)
                        mProgressBar.visibility = View.VISIBLE
                }
                mProgressBar.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }

            //文件上传接口  配合 <input type="file"></>
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                // The callback is held until onActivityResultAboveL or cancelCallback answers it;
                // permission is requested first, and only a grant opens take().
                mUploadCallbackAboveL = filePathCallback
                getCameraPermission(rxPermissions!!, "take")
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                // A title of jumpPage is ignored entirely. Other titles are stored for the finish
                // runnable and, once loading has ended, also go straight to the toolbar.
                if (title != "jumpPage") {
                    webTitle = title!!
                    if (isLoadEnd) {
                        val tv_title = findViewById<TextView>(R.id.tv_title)
                        tv_title.text = title
                    }
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissionsCallback?) {
                // Each request shows a dialog. Allow, deny and cancel all answer with retain set
                // to false, so the choice is not remembered and the prompt returns on the next
                // request.
                AlertDialog.Builder(this@WebActivity)
                        .setTitle("提示")
                        .setMessage("$origin 请求获取您的位置")
                        .setNegativeButton("拒绝") { _, _ -> callback?.invoke(origin, false, false) }
                        .setPositiveButton("允许") { _, _ -> callback?.invoke(origin, true, false) }
                        .setOnCancelListener { callback?.invoke(origin, false, false) }
                        .create()
                        .show()
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }
//        设置 WebViewClient 辅助WebView辅助WebView处理各种通知、请求事件
        mWebView?.webViewClient = object : WebViewClient() {

            // Always returns true, so the view never loads a link by itself; each branch either
            // loads the link explicitly or hands it elsewhere.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if (url == null) return false

                try {
                    // Non-web schemes go to the system. If no app can open one, startActivity
                    // throws and the catch still returns true, so the link is dropped rather than
                    // loaded.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        this@WebActivity.startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return true
                }
                // This payment host is loaded with a fixed Referer header added to the request.
                if (url.startsWith("https://wx.tenpay.com")) {
                    val maps = HashMap<String, String>()
                    maps["Referer"] = "http://merchant.example"
                    webView?.loadUrl(url, maps)
                } else if (Uri.parse(url).host != Uri.parse(this@WebActivity.url).host) {
                    // A link to another site opens in the browser, so only this screen's own site (and the
                    // payment page above) can reach the page bridge.
                    this@WebActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } else {
                    // Same-host links ending in .txt, .png or .jpg open a new instance of this
                    // screen with the title bar shown; every other same-host link replaces the
                    // current page. So a link ending in .png opens a new screen, while one ending
                    // in .html loads in place.
                    if (url.endsWith(".txt")
                        || url.endsWith(".png")
                        || url.endsWith(".jpg")
                    ) {
                        val intent = Intent(mContext, WebActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("state", 0)
                        startActivity(intent)
                    } else {
                        webView?.loadUrl(url)
                    }
                }
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load, and nothing is shown to the user.
                handler?.cancel()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // The request-based form forwards to the older overload, so both error paths end
                // in one place.
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageFinished(p0: WebView, p1: String) {
                super.onPageFinished(p0, p1)
            }

            override fun onScaleChanged(p0: WebView, p1: Float, p2: Float) {
                super.onScaleChanged(p0, p1, p2)
                // Focus is requested again after every zoom change.
                p0.requestFocus()
                p0.requestFocusFromTouch()
            }

        }
    }


    //-------------------------------WebView配置结束与Android调用JS方法------------------------------------------------------

    //Js调用Android的方法接口
    inner class AndroidToJs {

        /**
         * The page sends title, content, imageUrl, url, but share takes url, content, title,
         * imageUrl, so the arguments are reordered here.
         */
        @JavascriptInterface
        fun Share(title: String, content: String, imageUrl: String, url: String) {
            share(url, content, title, imageUrl)
        }

        @JavascriptInterface
        fun GoBack() {
            onBackPressedSupport()
        }

        @JavascriptInterface
        fun Call(phone: String) {
            BaseUtils.Call(phone, mContext)
        }

        @JavascriptInterface
        fun themeColor(color: String) {
        }

        @JavascriptInterface
        fun sendMsg(phone: String) {
            // Numbers that fail the format check are dropped without telling the page; valid ones
            // open the SMS composer through an smsto: URI.
            if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                val uri = Uri.parse("smsto:$phone")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                startActivity(intent)
            }
        }

        @JavascriptInterface
        fun ShareCode(data: String?) {//分享二维码
            try {
                // Only stores the share fields; sharing happens later, when the user taps the
                // toolbar button in share mode. Malformed JSON throws before any assignment, so
                // the previous values stay.
                val jsonObject = JSONObject(data)
                shareTitle = jsonObject.optString("title")
                shareContent = jsonObject.optString("content")
                shareImageUrl = jsonObject.optString("imageURL")
                shareUrl = jsonObject.optString("url")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        @JavascriptInterface
        fun intentToScanCode() {//跳转二维码/条形码扫描
            // The purpose string scan is anything other than take, so getCameraPermission opens
            // the scanner; the scanned text returns through onActivityResult to
            // intentToScanCodeCallback.
            getCameraPermission(rxPermissions!!, "scan")
        }

        @JavascriptInterface
        fun goTicketPackage() {//"跳转免票包"
            ARouter.getInstance()
                .build("/needLogin/check/ticketPackage")
                .navigation()
        }

        @JavascriptInterface
        fun goMerchantDetail(data: String?) {//"跳转商户详情"
            try {
                // A missing or non-numeric id fails toLong with NumberFormatException, which is
                // caught below along with bad JSON.
                val jsonObject = JSONObject(data)
                val id = jsonObject.optString("id")
                ARouter.getInstance()
                        .build("/needLogin/merchantDetail")
                        .withLong("id", id.toLong())
                        .navigation()
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun toCheckTickets(data: String?) {//核销  to收款页面
            try {
                val jsonObject = JSONObject(data)
                // Reads id the same way as goMerchantDetail and opens the ticket detail route.
                val id = jsonObject.optString("id")
                ARouter.getInstance()
                        .build("/needLogin/ticketDetail")
                        .withLong("id", id.toLong())
                        .navigation()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun toCheckIntegral() {//跳转我的积分列表
            // Opened for a result; onActivityResult calls integralCallback on the page only when
            // that screen returns result code 300.
            ARouter.getInstance()
                    .build("/needLogin/check/integral")
                    .navigation(this@WebActivity, REQUEST_TO_MYINTEGRAL)
        }

        @JavascriptInterface
        fun goPerfectMsg() {//跳转完善个人信息
            // Result code 100 from this route makes onActivityResult call visitorCallback on the
            // page.
            ARouter.getInstance()
                    .build("/login/msg")
                    .navigation(this@WebActivity, REQUEST_TO_MSG);
        }

        @JavascriptInterface
        fun NingBoPay(url: String) {//选择支付方式
            // The popup inflates and shows views, so it is posted to the UI thread instead of
            // running on the thread that delivered the bridge call.
            runOnUiThread {
                showSelectPayWay(url)
            }
        }

    }

    private fun share(url: String, content: String, title: String, imageUrl: String) {
        // Waits 100 ms and delivers on the main thread, so ShareUtil runs on the UI thread whether
        // the call came from a button or from the page bridge.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ShareUtil.share(this@WebActivity, url, content, title, imageUrl)
                }
    }

    private fun checkAliPayInstalled(context: Context): Boolean {
        // Reports whether any installed app resolves the alipays: scheme; the pay popup uses it to
        // choose between launching that app and showing a toast.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return intent.resolveActivity(context.packageManager) != null
    }

    //!  当单击返回时，如果页面回退
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key is handled here; other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        // Returning true consumes the key, so the activity stays open while page history remains.
        if (mWebView!!.canGoBack()) {//如果webview能返回 就返回到上一个页面
            mWebView!!.goBack()
            return true

        }

        // The result has to be set before finish() for the caller to receive it.
        setBackResult()

        finish()
        return super.onKeyDown(keyCode, event)
    }

    /** Leaving the page answers the screen that opened it for a result: 400 with 500, 600 with 700, 1000 with 1100. */
    private fun setBackResult() {
        if (requestCode == 400) {
            setResult(500)
        }
        if (requestCode == 600) {
            setResult(700)
        }
        if (requestCode == 1000) {
            setResult(1100)
        }
    }

    override fun fitSystem() {//StatusView FitsSystemWindows = true
        // Runs 60 ms later and only while the title bar is shown (state 0).
        Handler().postDelayed({
            //沉浸式状态栏 布局不顶上去
            if (state == 0) {
                SystemFit.fitSystem(this)
            }
        }, 60)

    }

    //打开相机
    internal fun take() {
        // 根据文件地址创建文件
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp")

        // 目录不存在则创建
        if (!file.exists()) {
            file.mkdirs()
        }
        // The photo's target file is IMG_ plus the current milliseconds under Pictures/MyApp. Its
        // URI is kept in imageUri because the camera writes there instead of returning the image
        // in the result.
        imageUri = Uri.fromFile(File(file.toString() + File.separator + "IMG_"
                + System.currentTimeMillis().toString() + ".jpg"))

        // 设置系统相机拍摄照片完成后图片文件的存放地址
        val cameraIntents = ArrayList<Intent>()
        // One explicit intent per installed camera app, each carrying the same output URI, so the
        // chooser lists every camera next to the gallery picker.
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val packageManager = packageManager
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val packageName = res.activityInfo.packageName
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(packageName)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            cameraIntents.add(intent)
        }

        // 从相册选择图片
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        // 选择图片
        val chooserIntent = Intent.createChooser(i, "Image Chooser")
        // 把添加相机方式Intent添加到chooser中
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray<Parcelable>())
        // Camera and gallery results both come back under FILECHOOSER_RESULTCODE.
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE)
    }

    /**
     * 获取权限
     */
    internal var CAMERA_REQUEST_FROM = ""
    /**
     * Request code for the app settings screen opened after a permanent refusal; its result
     * repeats the permission request for the purpose saved in CAMERA_REQUEST_FROM.
     */
    internal val REQUEST_CAMERA = 567
    internal val PERMISSIONS_CAMERA = arrayOf<String>(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Each branch matches one request code started from this screen. The scan, points and profile
     * branches also require their expected result code, while the payment branch calls back the
     * page whatever the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // When no file callback is waiting, a stray result is ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return
            val result = if (intent == null || resultCode != Activity.RESULT_OK)
                null
            else
                intent.data
            if (mUploadCallbackAboveL != null) {
                // The array callback takes precedence. For the single-URI callback, a result
                // without data falls back to imageUri, the file the camera was asked to write.
                onActivityResultAboveL(requestCode, resultCode, intent)
            } else if (mUploadMessage != null) {
                if (result == null) {
                    mUploadMessage!!.onReceiveValue(imageUri)
                } else {
                    mUploadMessage!!.onReceiveValue(result)
                }
                mUploadMessage = null
            }
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {//扫描二维码/条形码返回
            if (intent != null) {
                scanResalt = intent.getStringExtra(Constant.CODED_CONTENT)
                // JSONObject.quote turns the scanned text into a valid JavaScript string literal:
                // a scan of a"b is passed as "a\"b", so quotes or backslashes in a code cannot
                // break the call.
                mWebView!!.evaluateJavascript("javascript:intentToScanCodeCallback(${JSONObject.quote(scanResalt)})", object : ValueCallback<String> {
                    override fun onReceiveValue(value: String?) {//android调用js后的结果回调

                    }
                })
            }
        } else if (requestCode == REQUEST_TO_MYINTEGRAL && resultCode == 300) {//从积分页面返回
            mWebView!!.evaluateJavascript("javascript:integralCallback()", object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {//android调用js后的结果回调

                }
            })
        } else if (requestCode == REQUEST_TO_MSG && resultCode == 100) {//去完善个人信息页
            mWebView!!.evaluateJavascript("javascript:visitorCallback()", object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {//android调用js后的结果回调

                }
            })
        } else if (requestCode == REQUEST_TO_ALIPAY) {//从支付宝直接跳转回来
            mWebView!!.evaluateJavascript("javascript:NingBoPayCallback()", object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {//android调用js后的结果回调

                }
            })
        } else if (requestCode == REQUEST_CAMERA && null != intent) {
            getCameraPermission(rxPermissions!!, CAMERA_REQUEST_FROM)
        }
    }

    /**
     * The purpose is saved first so that a later retry from the settings screen reuses it.
     */
    private fun getCameraPermission(rxPermissions: RxPermissions, from: String) {
        CAMERA_REQUEST_FROM = from

        // RxPermissions emits one Boolean, which is true only when both permissions are granted.
        rxPermissions
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(object : Observer<Boolean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Boolean) {
                        if (value) {
                            //用户同意使用
                            if (CAMERA_REQUEST_FROM == "take") {
                                // take is the upload path; every other purpose opens the scanner,
                                // whose result arrives under REQUEST_CODE_SCAN.
                                take()
                            } else {
                                val intent = Intent(this@WebActivity, CaptureActivity::class.java)
                                /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，是否播放提示音  震动  和画框线的颜色等颜色
                                 */
                                val config = ZxingConfig()
                                config.isShowbottomLayout = true
                                config.isPlayBeep = true
                                config.isShake = true
                                config.isShowAlbum = false
                                config.isShowFlashLight = false
                                intent.putExtra("zxingConfig", config)
                                startActivityForResult(intent, REQUEST_CODE_SCAN)
                            }
                        } else {
                            //拒绝使用
                            cancelCallback()
                            // On refusal, any waiting upload callback is answered with null first.
                            // Then the first permission for which
                            // shouldShowRequestPermissionRationale is false gets one dialog (the
                            // loop breaks) pointing to this app's settings page.
                            for (permission in PERMISSIONS_CAMERA) {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(this@WebActivity, permission)) {
                                    val dialog = AlertDialog.Builder(this@WebActivity)
                                            .setTitle("提示")
                                            .setMessage("您的相机或存储权限已被禁止，请前往“设置”开启权限")
                                            .setNegativeButton("取消") { dialog, which -> dialog.cancel() }
                                            .setPositiveButton("开启") { dialog, which ->
                                                dialog.cancel()
                                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                val uri = Uri.fromParts("package", packageName, null)
                                                intent.setData(uri)
                                                startActivityForResult(intent, REQUEST_CAMERA)
                                            }.create()
                                    dialog.show()
                                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                                    val window = dialog.window
                                    val size = windowManager.defaultDisplay
                                    val p = window.attributes
                                    // The dialog is four fifths of the display width; a 1080 px
                                    // display gives 864 px.
                                    p.width = size.width * 8 / 10
                                    p.gravity = Gravity.CENTER
                                    window.attributes = p
                                    break
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Guard for direct calls; onActivityResult already checks both conditions before calling.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return
        }

        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                // RESULT_OK with no intent means the camera wrote its photo to imageUri.
                results = arrayOf<Uri>(imageUri!!)
            } else {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // A multi-selection fills results from clipData, but a non-null dataString then
                // replaces that with its single URI.
                if (clipData != null) {
                    results = Array<Uri>(clipData.itemCount) { Uri.EMPTY }
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                if (dataString != null)
                    results = arrayOf<Uri>(Uri.parse(dataString))
            }
        }
        if (results != null) {
            mUploadCallbackAboveL!!.onReceiveValue(results)
            mUploadCallbackAboveL = null
        } else {
            // With RESULT_OK and no URI found, the camera file is returned. On cancel, null is
            // delivered, which still answers the pending callback.
            results = if (resultCode == Activity.RESULT_OK) arrayOf<Uri>(imageUri!!) else null
            mUploadCallbackAboveL!!.onReceiveValue(results)
            mUploadCallbackAboveL = null
        }

        return
    }


    //----------------------------------以下代码为  保存二维码至相册的权限 存放在最下方------start-----------------------------------------------


    private lateinit var popupWindow: PopupWindow

    /**
     * showPayWayPopWindow has to run first, since it assigns the lateinit popupWindow shown at the
     * bottom of ll_layout below.
     */
    internal fun showSelectPayWay(url: String) {
        val view = layoutInflater.inflate(R.layout.item_select_pay_way_popupwindow, null)
        showPayWayPopWindow(view, url)
        //设置屏幕背景为灰色
        changeBackground(0.2f)
        view.findViewById<LinearLayout>(R.id.popupLayout).apply {
            startAnimation(AnimationUtils.loadAnimation(this@WebActivity, R.anim.activity_translate_in))
        }
        //设置popwindow的显示位置
        popupWindow.showAtLocation(findViewById<LinearLayout>(R.id.ll_layout), Gravity.BOTTOM, 0, 0)
    }

    /**
     * 选择支付方式
     */
    private fun showPayWayPopWindow(popView: View, url: String) {

        // A new popup is built on every call. Both its dismiss listener and each button call
        // changeBackground(1f), so closing by outside touch or back does the same as the buttons.
        popupWindow = PopupWindow(this)
        popupWindow.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            //设置PopupWindow的背景
            setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
            isFocusable = true
            isOutsideTouchable = true
            setOnDismissListener { changeBackground(1f) }
            //给PopupWindow设置一个内容显示View
            contentView = popView
        }

        // A tap on the outer layout acts like the cancel button.
        popView.findViewById<RelativeLayout>(R.id.payWayParentLayout).clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            //设置屏幕背景不透明
            changeBackground(1f)
        }

        popView.findViewById<Button>(R.id.btnAliPay).clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            //设置屏幕背景不透明
            changeBackground(1f)
            if (checkAliPayInstalled(this@WebActivity)) {
                try {
                    // Uri.encode percent-encodes the payment URL so it survives as one query
                    // parameter; launching with REQUEST_TO_ALIPAY makes the page receive
                    // NingBoPayCallback on return.
                    val uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=${Uri.encode(url)}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivityForResult(intent, REQUEST_TO_ALIPAY)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            } else {
                ToastUtil.shortShowCenter("未安装支付宝~！")
            }
        }

        popView.findViewById<Button>(R.id.btnWxPay).clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            //设置屏幕背景不透明
            changeBackground(1f)
            // This option shows the payment URL as a QR code in a dialog instead of opening
            // another app.
            showPayQrCodeDialog(url)
        }

        popView.findViewById<Button>(R.id.btnPayCancel).clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            //设置屏幕背景不透明
            changeBackground(1f)
        }

    }

    /**
     * Keeps showPayQrCodeDialog from stacking dialogs; it is reset on cancel and after the save
     * button.
     */
    private var isShowing = false

    private fun showPayQrCodeDialog(url: String) {

        if (isShowing) return

        //支付过程的弹窗二维码
        Dialog(this@WebActivity).apply {
            setCanceledOnTouchOutside(true)
            // Cancelling by outside touch or back tells the page, through NingBoPayCallback, that
            // the payment flow has ended.
            setOnCancelListener {
                this@WebActivity.isShowing = false
                //微信支付  取消
                runOnUiThread {
                    mWebView!!.evaluateJavascript("javascript:NingBoPayCallback()", object : ValueCallback<String> {
                        override fun onReceiveValue(value: String?) {//android调用js后的结果回调

                        }
                    })
                }

            }
            //导入布局
            val view = LayoutInflater.from(this@WebActivity).inflate(R.layout.dialog_pay_qrcode, null)
            // The QR code is 180 by 180 pixels with default encoding hints; a null result leaves
            // the image view empty.
            qrCodeBitmap = createQrCodeBitmap(url, 180, 180, null, null, null, null, null)
            view.findViewById<ImageView>(R.id.ivPayQrCode).setImageBitmap(qrCodeBitmap)

            // dismiss() does not fire the cancel listener, so isShowing is reset here by hand.
            view.findViewById<TextView>(R.id.tvSavePhoto).clickWithTrigger(init = {
                //无权限申请则申请
                verifyStoragePermissions()
                dismiss()
                this@WebActivity.isShowing = false
            })

            window?.let {
                // requestFeature has to come before setContentView on the window, otherwise the
                // window throws.
                it.requestFeature(Window.FEATURE_NO_TITLE)
                //设置背景透明 否则dialog本身的背景无法去掉
                val drawable = ColorDrawable(0xffffff)
                it.setBackgroundDrawable(drawable)
                it.setContentView(view)
                // 显示位置 居中
                it.setGravity(Gravity.CENTER)
            }
            show()
            this@WebActivity.isShowing = true
        }
    }

    /**
     * Holds the latest QR image for the save paths in verifyStoragePermissions and
     * onRequestPermissionsResult.
     */
    private var qrCodeBitmap: Bitmap? = null
    private val REQUEST_TO_ALIPAY = 456
    private val REQUEST_EXTERNAL_STORAGE = 1 //请求码
    //权限   写权限
    private val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * 生成二维码的方法
     * content  二维码所包含的字符串
     * width height  二维码大小
     * character_set  字符编码
     * error_correction_level  纠错等级 有4个 如果二维码遭到不同程度的污损  纠错可以救回来
     * margin  边距
     * color_black  二维码颜色
     * color_white  二维码背景颜色
     */
    //生成二维码
    private fun createQrCodeBitmap(content: String, width: Int, height: Int, character_set: String?,
                                   error_correction_level: String?, margin: String?, color_black: Int?, color_white: Int?): Bitmap? {
        //字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Empty content or a negative size returns null instead of throwing.
            return null
        }
        //宽和高>=0
        if (width < 0 || height < 0) {
            return null
        }

        try {
            /** 1.设置二维码相关配置  */
            val hints = Hashtable<EncodeHintType, Any?>()
            // Hints are added only when given; the one caller passes null for all three, so the
            // writer's defaults apply.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set)
            }
            if (!TextUtils.isEmpty(error_correction_level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction_level)
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin)
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象  */
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值  */
            val pixels = IntArray(width * height)
            // Pixels are stored row by row at index y * width + x, so with width 180 the point
            // x=10, y=2 lands at 370.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix?.get(x, y) ?: return null) {
                        // -0x1000000 is 0xFF000000, opaque black, and -0x1 below is 0xFFFFFFFF,
                        // opaque white.
                        pixels[y * width + x] = -0x1000000//黑色色块像素设置
                    } else {
                        pixels[y * width + x] = -0x1//白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象  */
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the rows are packed without padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Saves the QR image when write access is already granted; otherwise it only asks, and the
     * save and page callback move to onRequestPermissionsResult.
     */
    private fun verifyStoragePermissions() {
        // 检查是否有读写的权限
        val permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        //保存二维码
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
        } else {
            //有写的权限，保存二维码
            MediaStore.Images.Media.insertImage(contentResolver, qrCodeBitmap, "parkPayQrCode.jpg", null)
            ToastUtil.shortShowCenter("保存成功")
            //微信支付  成功后回调js
            runOnUiThread {
                mWebView!!.evaluateJavascript("javascript:NingBoPayCallback()", object : ValueCallback<String> {
                    override fun onReceiveValue(value: String?) {//android调用js后的结果回调

                    }
                })
            }
        }
    }

    //------支付结束-----------------------------


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first entry of grantResults decides the outcome, and it belongs to
        // READ_EXTERNAL_STORAGE, the first element of PERMISSIONS_STORAGE. An empty array, from an
        // interrupted request, counts as refused.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // 如果请求被取消，那么结果数组为空。
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户允许改权限，0表示允许，-1表示拒绝
                //申请权限  保存二维码
                MediaStore.Images.Media.insertImage(contentResolver, qrCodeBitmap, "parkPayQrCode.jpg", null)
                ToastUtil.shortShowCenter("保存成功")
                //微信支付  成功后回调js
                runOnUiThread {
                    mWebView!!.evaluateJavascript("javascript:NingBoPayCallback()", object : ValueCallback<String> {
                        override fun onReceiveValue(value: String?) {//android调用js后的结果回调

                        }
                    })
                }
            } else {
                ToastUtil.shortShow("你拒绝了权限申请，无法保存图片")
            }

        }
    }

    //----------------------------------以下代码为  保存二维码至相册的权限 存放在最下方------over-----------------------------------------------


    internal fun cancelCallback() {
        // Answers any pending upload callback with null so the page's file input is released.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL!!.onReceiveValue(null)
        }
        if (mUploadMessage != null) {
            mUploadMessage!!.onReceiveValue(null)
        }
    }

    /**
     * The view is hidden and detached from ll_layout before destroy, then the field is nulled so
     * later calls see null.
     */
    override fun onDestroy() {
        mWebView?.visibility = View.GONE
        ll_layout.removeView(mWebView)
        mWebView?.destroy()
        mWebView = null
        super.onDestroy()
    }

    //-----------------加载动画-------------------

    private lateinit var path: AnimatorPath

    private lateinit var animation: ValueAnimator

    private var webTitle = ""

    private lateinit var mHandler: Handler

    private fun showError() {
        isLoadEnd = false
        findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clError).visibility = View.VISIBLE
        animation.cancel()
        mProgressBar.visibility = View.GONE
    }

    /**
     * 加载完成
     */
    private val runnable = Runnable {
        // Posted 200 ms after progress reaches 100; it applies the stored title, marks loading as
        // ended and hides both overlays and the bar.
        isLoadEnd = true
        findViewById<TextView>(R.id.tv_title).text = webTitle
        findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clError).visibility = View.GONE
        animation.cancel()
        mProgressBar.visibility = View.GONE
    }

    private fun rotateAnim(view: View) {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)

        // The first three stored path points are passed to the animator as its keyframes.
        val pts = 0
        val pts1 = 1
        val pts2 = 2
        //setFab方法体内执行的是View的setTranslationX和setTranslationY方法
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), path.points[pts], path.points[pts1], path.points[pts2])
        // ObjectAnimator resolves the property fab to setFab on this activity by reflection, so
        // setFab must keep its name and stay public.
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500
        // 1500 ms per run with 100 repeats gives 101 runs, about 151.5 s in total, unless the
        // finish runnable cancels the animation sooner.
        animation.repeatCount = 100
        animation.start()
    }

    /**
     * This method will be invoked when the animator moves.
     */
    fun setFab(newLoc: PathPoint) {
        // Called by the animator on each frame with the evaluated point, which moves the loading
        // image by translation.
        findViewById<ImageView>(R.id.iv_loading).translationX = newLoc.mX
        findViewById<ImageView>(R.id.iv_loading).translationY = newLoc.mY

    }
}
