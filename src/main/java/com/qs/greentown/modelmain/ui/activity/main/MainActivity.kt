/*
 * Hosts the app's main screen: a pager with five tabs, a version check and a cached user profile.
 * initData binds FragAdapter to the pager and tab bar, then asks MainPresenter for the version and
 * the user info. The presenter answers through loadSuccess, which caches the profile in shared
 * preferences, and getAppVersionSuccess, which shows the update dialog or falls back to the
 * notification check. Accepting the update needs storage permission, then downloads the APK with
 * OkHttp, shows progress, starts the installer and ends the process. Pages can register an
 * OnRefreshData listener that onActivityResult calls for certain code pairs, and pressing back
 * twice within two seconds exits the app.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MainPresenter
import com.qs.greentown.modelmain.ui.adapter.FragAdapter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.util.NotificationsUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MainView
import com.qs.greentown.modelthird.ProgressView
import com.syrira.greentown.mvpbase.App
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.AppUpdate
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.utils.SystemFit
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.squareup.okhttp.Callback
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.UMShareAPI

import kotlinx.android.synthetic.main.activity_main.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.CookieManager
import java.net.CookiePolicy

@Route(path = "/main/main")
class MainActivity : BaseActivity<MainPresenter>(), MainView {
    /**
     * Only the most recent registration is kept; while it is null, refresh results in
     * onActivityResult are ignored.
     */
    private var refreshDataListener: OnRefreshData? = null
    /**
     * Starts as an empty bean and is replaced by the JSON cached in shared preferences when
     * loadSuccess or onNewIntent runs.
     */
    var userInfoData: UseInfoBean = UseInfoBean()

    fun setRefreshDataListener(refreshDataListener: OnRefreshData) {
        this.refreshDataListener = refreshDataListener
    }

    override fun initPresenter() {
        // initData calls getVersion and loadUserInfo through mPresenter, so it must be assigned
        // before initData runs.
        mPresenter = MainPresenter(mContext)
    }

    private lateinit var adapter: FragAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }


    override fun initData() {
        adapter = FragAdapter(supportFragmentManager)
        vp_main.setAdapter(adapter)
        // An offscreen limit of 5 with five pages keeps every page alive, so their state survives
        // tab switches.
        vp_main.setOffscreenPageLimit(5)
        tabLayout.setupWithViewPager(vp_main)
        // The loop assumes exactly five tabs: getTabAt returns null past the tab count, and the !!
        // would then throw.
        for (i in 0..4) {
            tabLayout.getTabAt(i)!!.customView = adapter.getTabView(i, tabLayout, mContext)
        }
        mPresenter.getVersion()
        mPresenter.loadUserInfo()
    }


    private var dialog: Dialog? = null
    internal fun checkNotification() {
        // The dialog appears when either notification check reports disabled; it does nothing when
        // both report enabled.
        if (!NotificationsUtils.isNotificationEnabled(mContext) || !NotificationsUtils.isNotificationEnabled2(mContext)) {
            val dialog = android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请在“通知”中打开通知权限")
                .setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
                .setPositiveButton(
                    "去设置"
                ) { dialog, _ ->
                    dialog.cancel()
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        // On API 15 and above this branch opens the system's app details page for
                        // this package; NEW_TASK is added to the intent that startActivity
                        // launches below.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra("app_package", packageName)
                        intent.putExtra("app_uid", applicationInfo.uid)
                        startActivity(intent)
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:$packageName")
                    }
                    startActivity(intent)
                }
                .create()
            dialog.show()
            // AlertDialog buttons exist only after show(), so the text colour can only be set
            // after the call above.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reuses the cached profile instead of asking the presenter again, and jumps back to the
        // first tab without animation.
        userInfoData = Gson().fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java)
        vp_main.setCurrentItem(0, false)
    }

    override fun loadSuccess(data: UseInfoBean) {
        // The profile is written as JSON and then read back, so userInfoData always matches what
        // is stored.
        mContext.getSharedPref().userInfo = Gson().toJson(data, UseInfoBean::class.java)
        userInfoData = Gson().fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java)
    }

    private var appUpdateData: AppUpdate? = null
    override fun getAppVersionSuccess(data: AppUpdate) {
        appUpdateData = data
        // Only isUpdate == 1 shows the update dialog; any other value goes straight to the
        // notification check, which also runs when the user rejects the update.
        if (data.isUpdate == 1) {
            showUpdateDialog(data)
        } else {
            checkNotification()
        }
    }

    private fun showUpdateDialog(data: AppUpdate) {
        DialogUtil.showUpDateApkDialog(this, data.content, data.isNow, data.version,
            object : DialogUtil.OnUpDateApkListener {
                override fun onAgree(
                    tvGoUpdate: TextView,
                    tvIgnoreUpdate: TextView,
                    updateProgress: ProgressView,
                    tvUpdateState: TextView
                ) {
                    // The download starts only when permission is granted; on denial the
                    // subscriber returns and the dialog stays as it was.
                    RxPermissions(this@MainActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe {
                            if (!it) return@subscribe
                            tvGoUpdate.visibility = View.GONE
                            tvIgnoreUpdate.visibility = View.GONE
                            updateProgress.visibility = View.VISIBLE
                            tvUpdateState.visibility = View.VISIBLE
                            tvUpdateState.text = "下载中..."
                            downloadApk(updateProgress, data.androidApk)
                        }
                }

                override fun onReject() {
                    checkNotification()
                }
            })
    }

    internal fun downloadApk(updateProgress: ProgressView, url: String) {
        // A fresh client is built for each download; the callback below runs on OkHttp's worker
        // thread, so view updates go through runOnUiThread.
        val mOkHttpClient = OkHttpClient()
        mOkHttpClient.setCookieHandler(
            CookieManager(
                null,
                CookiePolicy.ACCEPT_ORIGINAL_SERVER
            )
        )
        mOkHttpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {

            override fun onResponse(response: Response?) {
                var inputStream: InputStream? = null
                // Reads the body in 4 KiB chunks.
                val buf = ByteArray(1024 * 4)
                var len = 0
                var fileOutputStream: FileOutputStream? = null
                try {
                    // A non-success status is thrown into the catch below, which shows a toast on
                    // the UI thread.
                    if (!response!!.isSuccessful) throw IOException("HTTP " + response.code())
                    val total = response!!.body().contentLength()
                    inputStream = response.body().byteStream()
                    val createFolderAndPath = createFolderAndPath()
                    val file = File(createFolderAndPath, "lc_park.apk")
                    fileOutputStream = FileOutputStream(file, false)
                    var sum = 0
                    len = inputStream!!.read(buf)
                    // read returns -1 at end of stream, which ends the loop.
                    while (len > 0) {
                        fileOutputStream!!.write(buf, 0, len)
                        sum += len
                        // Float division keeps partial progress. With total 8192, the first
                        // 4096-byte read gives 4096 / 8192 * 100 = 50; integer division would stay
                        // at 0 until the end.
                        val progress = (sum * 1.0f / total * 100).toInt()
                        // progress is a new val on each pass, so each posted runnable shows the
                        // value of its own chunk.
                        runOnUiThread { updateProgress.progress = progress }

                        len = inputStream!!.read(buf)
                    }
                    fileOutputStream!!.flush()
                    // The installer starts only if at least one byte was written; an empty body
                    // finishes silently.
                    if (sum > 0) {
                        DialogUtil.dismissLoading()
                        //安装apk
                        installApk(file)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread { ToastUtil.shortShow("下载失败") }
                } finally {
                    // Each stream is closed in its own try, so a failure closing the file stream
                    // still lets the input stream close.
                    try {
                        fileOutputStream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        inputStream?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            override fun onFailure(request: Request?, e: IOException?) {

            }
        })
    }

    /**
     * Returns the absolute path of the lc_park folder at the external storage root, which
     * downloadApk uses as the parent of lc_park.apk.
     */
    internal fun createFolderAndPath(): String {
        val path = Environment.getExternalStorageDirectory().toString() + "/lc_park"
        val file = File(path)
        // mkdirs returns false when the folder already exists, as well as on failure; only then is
        // createNewFile attempted.
        if (!file!!.mkdirs()) {
            file.createNewFile()
        }
        return file.absolutePath
    }

    internal fun installApk(file: File) {
        // NEW_TASK is set because the installer is started as a separate task; the URI grant flags
        // let the installer open a FileProvider content URI.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(getUriFromFile(file), "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivity(intent)
        //结束掉当前的进程
        Process.killProcess(Process.myPid())
    }

    private fun getUriFromFile(file: File): Uri {
        // Below API 24 a plain file URI is passed; from 24 on, sharing a file URI with another app
        // throws, so a content URI is used instead.
        val uri: Uri
        // 7.0 及以上需通过 FileProvider 提供 uri
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".fileprovider"; it has to match a provider
            // the app registers, or getUriForFile throws.
            uri = FileProvider.getUriForFile(
                App.getInstance(),
                packageName + ".fileprovider", file
            )
        } else {
            uri = Uri.fromFile(file)
        }

        return uri
    }


    fun showCheckDialog(type: Int) {
        // One Dialog is reused across calls; each call inflates a new layout, replaces the content
        // and rebinds the button actions.
        if (null == dialog) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvMsg = rootView.findViewById<TextView>(R.id.tv_msg)
        val tvSure = rootView.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = rootView.findViewById<TextView>(R.id.tv_cancel)
        // Type 0 offers two routes (a visitor page or the last tab), type 1 opens the
        // info-completion screen, and any other value only dismisses.
        when (type) {
            0 -> {
                tvMsg.text = "该功能面向园区企业人员，完成企业认证后即可使用，现在您可以使用来访登记或进行企业认证。"
                tvSure.text = "来访登记"
                tvCancel.text = "企业认证"
                tvSure.clickWithTrigger {
                    dialog!!.dismiss()
                    ARouterCenter.interceptActivity(this@MainActivity, "/needLogin/myVisitor")
                }
                tvCancel.clickWithTrigger {
                    dialog!!.dismiss()
                    // Index 4 is the last of the five tabs built in initData.
                    vp_main.setCurrentItem(4, false)
                }
            }

            1 -> {
                tvMsg.text = "访客用户进行信息完善后可使用此功能并可使用多样的企业服务，是否进行信息完善？"
                tvSure.text = "开始"
                tvCancel.text = "取消"
                tvSure.clickWithTrigger {
                    dialog!!.dismiss()
                    ARouterCenter.goMsgPerfectActivity()
                }
                tvCancel.clickWithTrigger {
                    dialog!!.dismiss()
                }
            }
            else -> {
                tvMsg.text = "该功能只开放给认证企业用户，您的企业信息还未被企业管理员审核通过，请耐心等待。"
                tvSure.text = "确定"
                tvCancel.text = "取消"
                tvSure.clickWithTrigger {
                    dialog!!.dismiss()
                }
                tvCancel.clickWithTrigger {
                    dialog!!.dismiss()
                }
            }
        }
        dialog!!.setContentView(rootView)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI gets every result first, whatever the codes are.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // Request and result codes come in pairs: 100 with 200 switches to the second tab, and
        // 100/300, 400/500, 600/700 and 800/900 call the registered refresh listener. Any other
        // pair does nothing here.
        if (requestCode == 100) {
            if (resultCode == 200) {
                vp_main.setCurrentItem(1, false)
            } else if (resultCode == 300) {
                refreshDataListener?.refreshData()
            }
        } else if (requestCode == 400) {
            if (resultCode == 500) {
                refreshDataListener?.refreshData()
            }
        } else if (requestCode == 600) {
            if (resultCode == 700) {
                refreshDataListener?.refreshData()
            }
        } else if (requestCode == 800) {
            if (resultCode == 900) {
                refreshDataListener?.refreshData()
            }
        }
    }

    /**
     * Starts at 0, so the first back press always falls into the else branch and only starts the
     * timer.
     */
    private var lastBackTime: Long = 0
    override fun onBackPressedSupport() {
        val nowTime = System.currentTimeMillis()
        // Example: a press at 10,000 ms stores the time. A press at 11,500 ms (1,500 apart) syncs
        // cookies and exits the app. A press at 12,500 ms would just restart the timer and show
        // the toast again.
        if (nowTime - lastBackTime < 2000) {
            super.onBackPressed()
            ParkUtils.synCookies(mContext)
            App.getInstance().exitApp()
        } else {
            lastBackTime = nowTime
            ToastUtil.shortShow("再按一次退出")
        }
    }

    /**
     * Registered through setRefreshDataListener; refreshData runs on the main thread from
     * onActivityResult.
     */
    interface OnRefreshData {
        fun refreshData()
    }
}
