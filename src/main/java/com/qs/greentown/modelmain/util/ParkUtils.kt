/*
 * Stateless helpers for the main module. They turn home entrance records and search records into
 * route paths, H5 URLs or navigation calls, and open the picture selector with shared compression
 * settings. They also inflate header and placeholder views for lists, and provide unit conversion,
 * ID and phone checks, number and date formatting, and push alias setup. The only shared state is
 * the display metrics captured once when the object is first used. indexTabChoose returns a string
 * the caller must interpret: a route path, a full URL, "1" after a dialog was shown, or "" when no
 * case matched.
 */
package com.qs.greentown.modelmain.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.config.PictureMimeType
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.syrira.greentown.mvpbase.App
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.AppEntrance
import com.syrira.greentown.mvpbase.model.bean.SearchBean
import com.syrira.greentown.mvpbase.model.helper.TagAliasOperatorHelper
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.LogUtil
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

object ParkUtils {

    /**
     * System display metrics, read once at object initialisation. The nullable type lets
     * getScreenWidth and getScreenHeight fall back to 0.
     */
    private val sMetrics: DisplayMetrics? = Resources.getSystem().displayMetrics

    /**
     * Picks a destination from the outer type appEntranChooseType and the inner
     * appEntranChooseTypeType. Any combination not listed leaves url as "". For example, outer 4
     * and inner 5 gives "/needLogin/fieldOrderManager" when isAdmin is 1, otherwise
     * "/needLogin/fieldOrder".
     */
    fun indexTabChoose(mContext: Context, data: AppEntrance, isAdmin: Int): String {
        var url = ""
        when (data.appEntranChooseType) {
            1 -> {
                url = "/main/news"
            }
            2 -> {
                when (data.appEntranChooseTypeType) {
                    1 -> {
                        url = "/main/parkMsg"
                    }
                    2 -> {
                        url = ApiConfig.getH5Url(mContext, "parkMien")
                    }
                    3 -> {
                        url = "/main/business"
                    }
                    4 -> {
                        url = ApiConfig.getH5Url(mContext, "enterGuide")

                    }
                    5 -> {
                        url = "/main/parkShow"
                    }
                    6 -> {
                        // Only userConfirmState 3 yields a real URL. States 1, 2, 4 and any other
                        // value show a dialog and return "1", so callers must treat "1" as
                        // "already handled" rather than as a route.
                        url = if (mContext.getSharedPref().userConfirmState == 1) {
                            FunctionUtils.showCheckDialog3(mContext)
                            "1"
                        } else if (mContext.getSharedPref().userConfirmState == 2) {
                            FunctionUtils.showCheckDialog(mContext)
                            "1"
                        } else if (mContext.getSharedPref().userConfirmState == 3) {
                            ApiConfig.getFullH5Url(mContext, data.appEntranChooseUrl)
                        } else if (mContext.getSharedPref().userConfirmState == 4) {
                            FunctionUtils.showCheckDialog(mContext)
                            "1"
                        } else {
                            FunctionUtils.showLoginDialog(mContext)
                            "1"
                        }
                    }
                    7 -> {
                        url = ApiConfig.getFullH5Url(mContext, data.appEntranChooseUrl)
                    }
                }
            }
            3 -> {
                when (data.appEntranChooseTypeType) {
                    1 -> {
                        url = "/main/activity"
                    }
                    2 -> {
                        url = "/needLogin/ticket"
                    }
                }
            }
            4 -> {
                when (data.appEntranChooseTypeType) {
                    1 -> {
                        url = ApiConfig.getUserInfoUrl(mContext)
                    }
                    2 -> {
                        url = "/needLogin/servicePhone"
                    }
                    3 -> {
                        url = "/needLogin/check/proFeedback"
                    }
                    4 -> {
                        url = ApiConfig.getH5Url(mContext, "parkPassCode")

                    }
                    5 -> {
                        url = if (isAdmin == 1) "/needLogin/fieldOrderManager" else "/needLogin/fieldOrder"
                    }
                    6 -> {
                        url = ApiConfig.getH5Url(mContext, "parkingPayment")
                    }
                    7 -> {
                        url = "/needLogin/check/propertyServiceCenter"
                    }
                    9 -> {
                        url = "/needLogin/check/companyServiceCenter"
                    }
                    10 -> {
                        url = "/needLogin/check/manageVisitorSystem"
                    }
                }
            }
            5 -> {
                // When appEntranceIsUrl is 1, the stored URL is used as is. Otherwise the service
                // page URL gets the inner type appended as the id, e.g. inner type 7 gives
                // "...&id=7".
                url = if (data.appEntranceIsUrl == 1) data.appEntranChooseUrl else ApiConfig.getH5Url(mContext, "serviceName") + "&id=" + data.appEntranChooseTypeType
            }
        }
        return url
    }

    /**
     * Opens the detail screen matching searchRecordType 0 to 3, passing the content id and a
     * detail page URL built from it. Any other type does nothing. Type 1 reuses the news detail
     * page but sends the id as policyId.
     */
    fun handleSearchRecord(mContext: Context, data: SearchBean) {
        when (data.searchRecordType) {
            0 -> {
                ARouterCenter.goNewsDetailActivity(data.searchRecordContentId.toString(), ApiConfig.getNewH5Url(mContext, "newsDetail") + "&id=" + data.searchRecordContentId)
            }
            1 -> {
                ARouterCenter.goBusinessDetailActivity(data.searchRecordContentId, ApiConfig.getNewH5Url(mContext, "newsDetail") + "&policyId=" + data.searchRecordContentId)
            }
            2 -> {
                ARouterCenter.goCompanyDetailActivity(data.searchRecordContentId,ApiConfig.getNewH5Url(mContext,"enterpriseDetails")+"&id="+data.searchRecordContentId)
            }
            3 -> {
                ARouterCenter.goActivityDetailActivity(data.searchRecordContentId,ApiConfig.getNewH5Url(mContext,"activityDetials")+"&id="+data.searchRecordContentId)
            }
        }
    }

    /**
     * Opens the gallery for images only, with a camera entry and at most max picks. Images are
     * compressed and the selection comes back to the activity's result callback under code.
     */
    fun addPicture(mActivity: Activity, max: Int, code: Int) {
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .imageSpanCount(3)
                .isCamera(true)
                .imageFormat(".png")
                .sizeMultiplier(0.4f)
                .cropCompressQuality(50)
                .compress(true)
                .minimumCompressSize(100)

                .forResult(code)
    }

    /**
     * Same settings as addPicture. The later isCamera(false) call comes after isCamera(true) in
     * the chain, so the final setting hides the camera entry.
     */
    fun addPictureWithNoCamera(mActivity: Activity, max: Int, code: Int) {
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .imageSpanCount(3)
                .isCamera(true)
                .imageFormat(".png")
                .sizeMultiplier(0.4f)
                .cropCompressQuality(50)
                .compress(true)
                .minimumCompressSize(100)
                .isCamera(false)
                .forResult(code)
    }

    /**
     * ofAll lets videos be chosen as well as images; both picked and recorded videos are limited
     * to 10 seconds.
     */
    fun addPictureAndVideo(mActivity: Activity, max: Int, code: Int) {
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(max)
                .imageSpanCount(3)
                .isCamera(true)
                .imageFormat(".png")
                .sizeMultiplier(0.4f)
                .cropCompressQuality(50)
                .compress(true)
                .minimumCompressSize(100)
                .videoMaxSecond(10)
                .recordVideoSecond(10)

                .forResult(code)
    }


    /**
     * Maps type 1 to 10 to a colour resource and resolves it. Any other type leaves color at 0,
     * and that resource id 0 is passed to ContextCompat.getColor, which throws
     * Resources.NotFoundException for an id that does not exist.
     */
    fun getColor(mContext: Context, type: Int): Int {
        var color = 0
        when (type) {
            1 -> {
                color = R.color.red
            }
            2 -> {
                color = R.color.orange
            }
            3 -> {
                color = R.color.yellow
            }
            4 -> {
                color = R.color.green
            }
            5 -> {
                color = R.color.cyan
            }
            6 -> {
                color = R.color.blue
            }
            7 -> {
                color = R.color.purple
            }
            8 -> {
                color = R.color.grey
            }
            9 -> {
                color = R.color.pink
            }
            10 -> {
                color = R.color.color_1d
            }
        }
        return getResourcesColor(mContext, color)
    }

    fun getResourcesColor(mContext: Context, i: Int): Int {
        return ContextCompat.getColor(mContext, i)
    }

    /**
     * Splits on commas and trims each part. "a, b" gives ["a", "b"], and an empty string gives a
     * list holding one empty string.
     */
    fun stringToList(str: String): List<String> {
        return str.split(",").map { it.trim() }
    }

    /**
     * 功能：将list转化为，分隔的字符串
     */
    fun listToString(list: List<String>?): String? {
        // Both a null and an empty list give "". Items are joined with "," and no spaces, so
        // stringToList reverses this unless an item contains a comma or edge spaces.
        if (list == null) {
            return ""
        }
        val result = StringBuilder()
        // The first flag puts a comma only between items, never before the first one.
        var first = true
        for (string in list) {
            if (first) {
                first = false
            } else {
                result.append(",")
            }
            result.append(string)
        }
        return result.toString()
    }

    fun getHeadView(context: Context, s: String): View {
        // Inflated with a null parent, so layout attributes on the root of the XML are ignored
        // until the view is added to a parent.
        val headView = LayoutInflater.from(context).inflate(R.layout.search_head, null)
        headView.findViewById<TextView>(R.id.tv_title).text = s
        return headView
    }

    fun getWhiteHead(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.footer_white, null)
    }

    fun getEmptyView(context: Context, s: String): View {
        // -1 tells the three-argument overload to keep the image from the layout.
        return getEmptyView(context, s, -1)
    }

    fun getEmptyView(context: Context, s: String, bg: Int): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.animtion_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_text).text = s
        // -1 keeps the layout's own image; any other value is set as a drawable resource.
        if (bg != -1) {
            emptyView.findViewById<ImageView>(R.id.iv_img).setImageResource(bg)
        }
        return emptyView
    }

    fun getNewEmptyView(context: Context, s: String, bg: Int): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_new, null)
        emptyView.findViewById<TextView>(R.id.tv_text).text = s
        if (bg != -1) {
            emptyView.findViewById<ImageView>(R.id.iv_img).setImageResource(bg)
        }
        return emptyView
    }

    /**
     * Fixed text, and the button leads to the activity list.
     */
    fun getMySignEmptyView(context: Context): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_circle, null)
        emptyView.findViewById<TextView>(R.id.tv_text).text = "暂时还没有报过名的活动哦~"
        emptyView.findViewById<TextView>(R.id.tv_add).text = "去看看"
        emptyView.findViewById<TextView>(R.id.tv_add).setOnClickListener {
            ARouterCenter.goActivityActivity()
        }
        return emptyView
    }

    fun getEmptyTextView(context: Context, s: String): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_text, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = s
        return emptyView
    }

    /**
     * The defaults give the visitor message and image; passing -1 for bg keeps the layout image.
     */
    fun getEmptyVisitorView(context: Context, s: String = "当前暂无访客信息，点击下方按钮快速新增", bg: Int = R.drawable.ic_empty_visitor1): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_visitor, null)
        emptyView.findViewById<TextView>(R.id.tv_text).text = s
        if (bg != -1) {
            emptyView.findViewById<ImageView>(R.id.iv_img).setImageResource(bg)
        }
        return emptyView
    }

    fun getFieldEmptyView(context: Context, s: String, bg: Int): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_feild, null)
        emptyView.findViewById<TextView>(R.id.tv_text).text = s
        if (bg != -1) {
            emptyView.findViewById<ImageView>(R.id.iv_img).setImageResource(bg)
        }
        return emptyView
    }

    /**
     * Shrinks each tab to its text width and puts dip of margin on both sides. Posting defers the
     * work until the TabLayout has been laid out. For example, dip 10 at density 3 gives 30 px on
     * each side. Only NoSuchFieldException and IllegalAccessException are caught; a failed cast
     * would still throw.
     */
    fun reflex(tabLayout: TabLayout, dip: Float) {
        tabLayout.post {
            try {
                // The first child of a TabLayout is the strip that holds one view per tab.
                val ll_tab = tabLayout.getChildAt(0) as LinearLayout
                val context = tabLayout.context
                val left = dip2px(context, dip)
                for (i in 0 until ll_tab.childCount) {
                    val tabView = ll_tab.getChildAt(i)
                    // TabView 的文字控件未公开，通过反射取得
                    val mTextViewField = tabView.javaClass.getDeclaredField("mTextView")
                    mTextViewField.isAccessible = true
                    val mTextView = mTextViewField.get(tabView) as TextView
                    // Padding is cleared so the tab's width equals exactly the text width set
                    // below.
                    tabView.setPadding(0, 0, 0, 0)
                    var width = mTextView.width
                    // Width is 0 when the text has not been laid out yet. measure(0, 0) passes
                    // UNSPECIFIED specs, so measuredWidth is the text's natural width.
                    if (width == 0) {
                        mTextView.measure(0, 0)
                        width = mTextView.measuredWidth
                    }
                    val params = tabView.layoutParams as LinearLayout.LayoutParams
                    params.width = width
                    params.leftMargin = left
                    params.rightMargin = left
                    tabView.layoutParams = params
                    tabView.invalidate()
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Removes session cookies, then creates a throwaway WebView on the application context only to
     * clear its cache, including disk files, and destroys it straight after.
     */
    fun synCookies(context: Context) {
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookie()
        val mSysWebviewCreated = WebView.mSysWebviewCreated
        val webView = WebView(App.getInstance().applicationContext)
        webView.clearCache(true)
        webView.destroy()
    }

    fun isPhone(phone: String): Boolean {
        // Only the length is checked, so any 11 characters pass, digits or not.
        return phone.length == 11
    }

    fun isIdCard(idCard: String): Boolean {
        // Accepts 15 digits, 18 digits, or 17 digits followed by X, x, Y or y; an empty string is
        // false.
        return if (!TextUtils.isEmpty(idCard)) Regex("(^\\d{15}\$)|(^\\d{18}\$)|(^\\d{17}(\\d|X|x|Y|y)\$)").matches(idCard) else false
    }


    /**
     * Strips spaces, then requires 17 digits plus a digit, X or x. It reads the year, month and
     * day from positions 7 to 14 and shows a toast for every failure. For example, a date part of
     * 18991231 fails on the year and 20001301 fails on the month.
     */
    fun isIdCardNum(idCard: String): Boolean {
        //末位X可以为大写或小写
        var idCard = idCard
        idCard = idCard.replace(" ", "")
        val p = Pattern.compile("(\\d{17}[0-9xX])")
        val m = p.matcher(idCard)
        return if (m.matches()) {
            val p1 = Pattern.compile("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*")//截取身份证上的年月日
            val m1 = p1.matcher(idCard)
            if (m1.find()) {
                val year = m1.group(1)
                val month = m1.group(2)
                val day = m1.group(3)

                if (java.lang.Integer.parseInt(year) < 1900 || java.lang.Integer.parseInt(month) > 12 || java.lang.Integer.parseInt(day) > 31) {//如果小于1900年，或者月、日有大于的
                    ToastUtil.shortShow("身份证号码不正确, 请检查")
                    return false
                }
            }
            true
        } else {
            ToastUtil.shortShow("请输入正确的身份证号码")
            false
        }
    }


    /**
     * Returns "" if the package cannot be found; otherwise returns the versionName from the
     * manifest.
     */
    fun getLocalVersionName(ctx: Context): String {
        var localVersion = ""
        try {
            val packageInfo = ctx.applicationContext
                    .packageManager
                    .getPackageInfo(ctx.packageName, 0)
            localVersion = packageInfo.versionName
            LogUtil.d("本软件的版本号。。$localVersion")
            return localVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return localVersion
        }

    }


    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    fun px2sp(context: Context, pxValue: Float): Int {
        // scaledDensity includes the user's font scale, e.g. 30 px at 1.5 gives 20.5, truncated to
        // 20 sp.
        val p = context.resources.displayMetrics.scaledDensity
        return (pxValue / p + 0.5f).toInt()
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        // Same rounding as dip2px in reverse, e.g. 30 px at density 2 gives 15.5, truncated to 15
        // dp.
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * Full display size from the system resources captured at init, or 0 if those metrics were
     * null.
     */
    fun getScreenWidth(): Int {
        return sMetrics?.widthPixels ?: 0
    }

    fun getScreenHeight(): Int {
        return sMetrics?.heightPixels ?: 0
    }


    /**
     * 格式化数字

     * @param num           数字
     * @param integerDigit  保留整数位
     * @param fractionDigit 保留小数位
     */
    fun numberFormat(num: Double, integerDigit: Int, fractionDigit: Int): String {
        // Builds a DecimalFormat pattern. integerDigit zeros pad the integer part ("#" when 0 or
        // less), and fractionDigit zeros follow a point. For example, 3.14159 with 3 and 2 gives
        // the pattern "000.00" and the result "003.14".
        val format = StringBuilder()
        if (integerDigit <= 0) {
            format.append("#")
        } else {
            for (i in 0..integerDigit - 1) {
                format.append("0")
            }
        }

        if (fractionDigit > 0) {
            format.append(".")
            for (i in 0..fractionDigit - 1) {
                format.append("0")
            }
        }
        // DecimalFormat rounds with HALF_EVEN by default, so 0.125 with two fraction digits gives
        // "0.12".
        val df = DecimalFormat(format.toString())
        return df.format(num)
    }

    /**
     * 单精度取去掉多余0
     */
    fun trim0(isFormat: Boolean, num: Double): String {
        // The default-locale NumberFormat drops trailing zeros and keeps at most three fraction
        // digits, so 1.50 gives "1.5" and 1.23456 gives "1.235". With isFormat true, grouping
        // stays on, e.g. "12,345" in an English locale.
        val numberFormat = NumberFormat.getInstance()
        if (!isFormat) {
            numberFormat.isGroupingUsed = false
        }
        return numberFormat.format(num)
    }

    /**
     * Sends two requests to TagAliasOperatorHelper in this order. The first is a TagAliasBean with
     * action 2 and sequence 2000; the second passes the raw alias string with sequence 2001.
     */
    fun addAlias(alias:String) {
        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = 2
        tagAliasBean.alias = alias
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(App.getInstance().applicationContext, 2000, tagAliasBean)
        Log.e("JIGUANG", "极光推送设置手机号：$alias")
        TagAliasOperatorHelper.getInstance().handleAction(App.getInstance().applicationContext, 2001, alias)
    }

    /**
     * Returns the whole days from now until endTime as text, or "" if endTime does not parse.
     * Integer division drops part days, so an end 36 hours away gives "1" and a past time gives
     * zero or a negative count.
     */
    fun dateDiff(endTime: String): String {
        //生成一个SimpleDateFormat对象
        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:sss")
        val times = 86400000//一天的毫秒数
        // Formatting and reparsing now drops its milliseconds, so both dates share the same
        // precision.
        val now = sd.format(Date(System.currentTimeMillis()))
        try {
            val endDate = sd.parse(endTime)//结束时间
            val nowDate = sd.parse(now)
            return ((endDate.time - nowDate.time) / times).toString()//返回相差天数
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgColor 透明度
     */
    fun changeBackground(window: Window, bgColor: Float) {
        // alpha runs from 0 (transparent) to 1 (opaque). The attributes must be assigned back to
        // the window for the change to take effect.
        val lp = window.attributes
        lp.alpha = bgColor
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
    }

    /**
     *  构建图片名称
     */
    fun buildFileName(context: Context, fileName: String): String {
        // Name is the timestamp to the second, a random 0 to 99, the user id and then fileName.
        // Two names made in the same second share the timestamp and differ only by the random
        // part.
        return SimpleDateFormat("yyyyMMddHHmmss").format(java.util.Date()) +
                java.util.Random().nextInt(100) +
                context.getSharedPref().userId + fileName
    }
}
