/*
 * Form screen for registering a visitor: the user picks a visit time window and a purpose, then
 * submits it to AddManageVisitorPresenter. In the initData flow, the screen asks the presenter for
 * the time mode and the zone list, and the presenter answers through the AddManageVisitorView
 * callbacks below. The time mode decides the input: either three preset windows built into
 * dateList, or free start/end pickers. Both paths write the shared visitorReviewStartTime and
 * visitorReviewEndTime fields in "yyyy-MM-dd HH:mm:ss" form, and the submit button sends them as
 * they stand. After a successful add, an invitation link is shared; once the presenter confirms
 * the share, the screen closes.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.AddManageVisitorPresenter
import com.qs.greentown.modelmain.ui.widget.datepicker.CustomDatePicker
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.AddManageVisitorView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.bean.VisitTimeTypeData
import com.syrira.greentown.mvpbase.model.bean.VisitorAddDialogData
import com.syrira.greentown.mvpbase.model.bean.VisitorParkDetailData
import com.syrira.greentown.mvpbase.utils.LogUtil
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.activity_add_manage_visitor.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the view for AddManageVisitorPresenter; the override methods further down are the
 * presenter's callbacks.
 */
@SuppressLint("SetTextI18n")
@Route(path = "/needLogin/addManageVisitorReview")
class AddManageVisitorActivity : BaseActivity<AddManageVisitorPresenter>(), AddManageVisitorView {
    override fun initPresenter() {
        mPresenter = AddManageVisitorPresenter(mContext)
    }

    /**
     * Read from the "isPark" intent extra (default 0) and passed unchanged to addVisitor.
     */
    private var isPark = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_add_manage_visitor
    }

    /**
     * Assigned only inside datePicker, so every read of it must come after a datePicker call.
     */
    private lateinit var now: String
    private var customDatePicker: CustomDatePicker? = null

    /**
     * 拜访时间类型
     */
    private var timeType = 0

    /**
     * 拜访开始时间
     */
    private var visitorReviewStartTime = ""

    /**
     * 拜访结束时间
     */
    private var visitorReviewEndTime = ""

    /**
     * 拜访目的  1~4 对应目的单选项，-1 未选择
     */
    private var visitorReviewVisitType = -1

    /**
     * 86,400,000 ms. Six days is 518,400,000, which still fits in an Int; adding it to
     * currentTimeMillis() widens the sum to Long.
     */
    private val oneDayStamp = 24 * 60 * 60 * 1000

    /**
     * Filled only by getVisitTimeTypeSuccess in mode 1; indices 0, 1 and 2 match rb_time_1,
     * rb_time_2 and rb_time_3.
     */
    private val dateList = ArrayList<VisitorAddDialogData>()

    override fun initData() {
        tv_title.text = "新增访客"
        iv_back.clickWithTrigger { finish() }
        isPark = intent.getIntExtra("isPark", 0)
        val content = tv_time.text
        val ssb = SpannableStringBuilder(content)
        // Colours the single character at index 6 of the layout's label red, so the label text
        // must be at least seven characters long.
        ssb.setSpan(ForegroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_time.text = ssb

        // Copies the chosen preset's bounds into the shared start/end fields; dateList only has
        // entries in time mode 1, the mode in which this group is visible.
        my_rg_time.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_time_1 -> {
                    visitorReviewStartTime = dateList[0].visitorReviewStartTime
                    visitorReviewEndTime = dateList[0].visitorReviewEndTime
                }
                R.id.rb_time_2 -> {
                    visitorReviewStartTime = dateList[1].visitorReviewStartTime
                    visitorReviewEndTime = dateList[1].visitorReviewEndTime
                }
                R.id.rb_time_3 -> {
                    visitorReviewStartTime = dateList[2].visitorReviewStartTime
                    visitorReviewEndTime = dateList[2].visitorReviewEndTime
                }
            }
        }

        // Maps the four purpose buttons to codes 1–4; the field stays -1 until one is chosen.
        my_rg_purpose.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_purpose_1 -> visitorReviewVisitType = 1
                R.id.rb_purpose_2 -> visitorReviewVisitType = 2
                R.id.rb_purpose_3 -> visitorReviewVisitType = 3
                R.id.rb_purpose_4 -> visitorReviewVisitType = 4
            }
        }

        // datePicker(0) runs first because it is what sets now.
        tvVisitStartTime.clickWithTrigger {
            datePicker(0)
            customDatePicker?.show(now)
        }
        tvVisitEndTime.clickWithTrigger {
            // The end picker is anchored to the start time, so it cannot open before a start time
            // exists.
            if (visitorReviewStartTime == "") {
                ToastUtil.shortShowCenter("请先选择开始时间")
                return@clickWithTrigger
            }
            datePicker(1)
            // Converts the stored seconds-pattern start time back to the minute form the picker
            // expects.
            customDatePicker?.show(DateUtils.getYearMonthDayHourMinute(DateUtils.stringToLong(visitorReviewStartTime, "yyyy-MM-dd HH:mm:ss")))
        }
        // Both requests go out together; their replies arrive in getVisitTimeTypeSuccess and
        // showAddVisitorDetailSuccess.
        mPresenter.getVisitTimeType()
        mPresenter.showAddVisitorDetail()

        tv_share.clickWithTrigger {
            // Sends the current field values as they are; the purpose may still be -1 and the
            // times may be empty.
            mPresenter.addVisitor(visitorReviewStartTime, visitorReviewEndTime, visitorReviewVisitType, et_mark.text.toString(), isPark)
        }
    }

    private fun datePicker(type: Int) {
        // A new picker is built on each open, so its bounds and callback always reflect the
        // current now and start time.
        customDatePicker = null
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        now = format.format(Date())
        if (type == 0) {
            customDatePicker = CustomDatePicker(this, CustomDatePicker.ResultHandler { time ->
                visitorReviewEndTime = ""
                tvVisitEndTime.text = ""

                // The picker yields "yyyy-MM-dd HH:mm"; ":00" pads it to the "yyyy-MM-dd HH:mm:ss"
                // pattern used by every parse below.
                // A difference of 0–6 days from now is accepted, seven calendar days in all.
                // Beyond that, the label is not updated.
                if (DateUtils.dateDiffDay("$now:00", "$time:00", "yyyy-MM-dd HH:mm:ss") > 6) {
                    ToastUtil.shortShowCenter("您仅能选择7天之内的日期")
                    return@ResultHandler
                }
                visitorReviewStartTime = "$time:00"
                tvVisitStartTime.text = DateUtils.getMonthDay2(DateUtils.stringToLong(visitorReviewStartTime, "yyyy-MM-dd HH:mm:ss"))
            }, now, DateUtils.getOldDate(6).toString())
        } else if (type == 1) {
            // The 0–6 day limit is measured from now, not from the chosen start time.
            customDatePicker = CustomDatePicker(this, CustomDatePicker.ResultHandler { time ->
                if (DateUtils.dateDiffDay("$now:00", "$time:00", "yyyy-MM-dd HH:mm:ss") > 6) {
                    ToastUtil.shortShowCenter("您仅能选择7天之内的日期")
                    return@ResultHandler
                }
                visitorReviewEndTime = "$time:00"
                tvVisitEndTime.text = DateUtils.getMonthDay2(DateUtils.stringToLong(visitorReviewEndTime, "yyyy-MM-dd HH:mm:ss"))
            }, DateUtils.getYearMonthDayHourMinute(DateUtils.stringToLong(visitorReviewStartTime, "yyyy-MM-dd HH:mm:ss")), DateUtils.getOldDate(6).toString())
        }
        customDatePicker!!.showSpecificTime(false) // 不显示时和分
        customDatePicker!!.setIsLoop(false) // 不允许循环滚动
    }

    /**
     * Mode 1 builds three preset windows and preselects the first one; mode 2 shows the free
     * start/end pickers instead. Any other value changes neither view.
     */
    override fun getVisitTimeTypeSuccess(data: VisitTimeTypeData) {
        timeType = data.timeType
        /**
         * 拜访时间类型  1 预约时间单选  2 预约时间段
         */
        if (timeType == 1) {
            my_rg_time.visibility = View.VISIBLE
            visitTimeLl.visibility = View.GONE
            val todayName = "当天\n(" + DateUtils.getMonthDay2(System.currentTimeMillis()) + ")"
            val todayStartTime = DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 00:00:00"
            val todayEndTime = DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 23:59:59"
            dateList.add(VisitorAddDialogData(todayName, 0, todayStartTime, todayEndTime))

            // Example: opened on the 10th, this window runs from the 10th at 00:00:00 to the 12th
            // at 23:59:59, since the end is today plus 2 × oneDayStamp.
            val threeDayName = "近三天\n(" + DateUtils.getMonthDay2(System.currentTimeMillis()) + "~" + DateUtils.getMonthDay2(System.currentTimeMillis() + 2 * oneDayStamp) + ")"
            val threeDayEndTime = DateUtils.getYearMonthDay(System.currentTimeMillis() + 2 * oneDayStamp) + " 23:59:59"
            dateList.add(VisitorAddDialogData(threeDayName, 0, todayStartTime, threeDayEndTime))

            val weekName = "近一周\n(" + DateUtils.getMonthDay2(System.currentTimeMillis()) + "~" + DateUtils.getMonthDay2(System.currentTimeMillis() + 6 * oneDayStamp) + ")"
            val weekEndTime = DateUtils.getYearMonthDay(System.currentTimeMillis() + 6 * oneDayStamp) + " 23:59:59"
            dateList.add(VisitorAddDialogData(weekName, 0, todayStartTime, weekEndTime))
            rb_time_1.text = dateList[0].name
            // Checking this button fires the group listener, which reads dateList[0], so the list
            // has to be filled before this line. The assignments just below then store the same
            // values again.
            rb_time_1.isChecked = true
            rb_time_2.text = dateList[1].name
            rb_time_3.text = dateList[2].name
            visitorReviewStartTime = dateList[0].visitorReviewStartTime
            visitorReviewEndTime = dateList[0].visitorReviewEndTime
        } else if (timeType == 2) {
            my_rg_time.visibility = View.GONE
            visitTimeLl.visibility = View.VISIBLE
        }
    }

    /**
     * Builds one line per building, in the form "building - floor、floor", with lines separated by
     * "\n". Example: A with floors 1F and 2F, then B with 3F, gives "A - 1F、2F\nB - 3F". An empty
     * list leaves the zone text blank.
     */
    override fun showAddVisitorDetailSuccess(data: List<VisitorParkDetailData>) {
        val content = StringBuilder()
        data.forEachIndexed { index, visitorParkDetailData ->
            if (index == 0) {
                content.append(visitorParkDetailData.buildName + " - ")
                visitorParkDetailData.floorContracts.forEachIndexed { contractIndex, visitorParkDetailFloorData ->
                    if (contractIndex == 0) {
                        content.append(visitorParkDetailFloorData.floorContractFloorName)
                    } else {
                        content.append("、" + visitorParkDetailFloorData.floorContractFloorName)
                    }
                }
            } else {
                // Apart from the leading newline, this branch matches the index 0 branch.
                content.append("\n" + visitorParkDetailData.buildName + " - ")
                visitorParkDetailData.floorContracts.forEachIndexed { contractIndex, visitorParkDetailFloorData ->
                    if (contractIndex == 0) {
                        content.append(visitorParkDetailFloorData.floorContractFloorName)
                    } else {
                        content.append("、" + visitorParkDetailFloorData.floorContractFloorName)
                    }
                }
            }
        }
        tv_zone.text = content.toString()
    }

    override fun addSuccess(visitorId: Int) {
        // The link is built from the stored base URL and the new visitor id, and it points at an
        // invitation page.
        val shareUrl = getSharedPref(this).baseUrl + "sharepage/invitation.html?visitorId=$visitorId"
        // When stored user info exists, it is parsed as UseInfoBean and its channelName is put in
        // front of the title; otherwise the plain phrase is used.
        val shareTitle = if (getSharedPref(mContext).userInfo != "")
            Gson().fromJson(getSharedPref(this).userInfo, UseInfoBean::class.java).channelName + "诚挚邀您拜访"
        else
            "诚挚邀您拜访"
        val shareImage = UMImage(this, R.mipmap.app_new_logo)
        shareImage.setThumb(UMImage(this, R.mipmap.app_new_logo))
        val web = UMWeb(shareUrl)
        web.title = shareTitle
        web.setThumb(shareImage)
        web.description = "点击此链接，完善拜访信息并提交后即可快速通行，进出园区。"
        // Opens a share board with four platforms. Choosing one starts a second ShareAction that
        // sends the web card to that platform.
        ShareAction(this)
                .withText("分享")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback { config, share_media ->
                    ShareAction(this)
                            .setPlatform(share_media)
                            .withMedia(web)
                            .setCallback(object : UMShareListener {
                                override fun onResult(share_media: SHARE_MEDIA) {
                                    // A successful share is reported to the presenter together
                                    // with the visitor id.
                                    mPresenter.shareResult(visitorId)
                                }

                                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable?) {
                                    // The throwable may be null, so its message is logged only
                                    // when it is present; the failure toast is shown either way.
                                    if (throwable != null) {
                                        LogUtil.e("${throwable.message}")
                                    }
                                    ToastUtil.shortShow("分享失败")
                                }

                                override fun onCancel(share_media: SHARE_MEDIA) {
                                    ToastUtil.shortShow("分享取消")
                                }

                                override fun onStart(share_media: SHARE_MEDIA) {}
                            }).share()
                }
                .open()

    }

    /**
     * Shows the success toast and closes the screen, ending the add-and-share flow.
     */
    override fun shareSuccess() {
        ToastUtil.shortShow("分享成功")
        finish()
    }
}
