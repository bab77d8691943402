/*
 * Runs the screen for creating or editing a visitor registration: it collects visitor details, a
 * visit time range, visit purpose, head count, car plates, the company being visited and a person
 * there, then sends them through AddVisitorReviewPresenter. Edit mode is chosen by the "isUpdate"
 * intent extra, which prefills every field from extras. Company, person and car choices come back
 * through onActivityResult by request code, while the face photo runs a chain of presenter
 * callbacks: upload, then check, then register, which yields the face id. The face id and photo
 * URL are kept in the companion object and reset on each initData. The server's time type,
 * requested at the end of initData, decides between three preset ranges and free start and end
 * pickers.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.config.PictureMimeType
import com.greentown.luck.picture.lib.entity.LocalMedia
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.AddVisitorReviewPresenter
import com.qs.greentown.modelmain.ui.adapter.VisitorAddDialogAdapter
import com.qs.greentown.modelmain.ui.widget.datepicker.CustomDatePicker
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AddVisitorReviewView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.VisitTimeTypeData
import com.syrira.greentown.mvpbase.model.bean.VisitorAddDialogData
import com.syrira.greentown.mvpbase.model.bean.VisitorCompanyPositionData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_add_visitor_review.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ARouter registers this activity under this path; callers open edit mode by passing isUpdate=true
 * plus the visitorReview* extras read in initData.
 */
@Route(path = "/needLogin/addVisitorReview")
class AddVisitorReviewActivity : BaseActivity<AddVisitorReviewPresenter>(), AddVisitorReviewView {

    /**
     * Reused for the head-count list: built on first use and given a new content view on each
     * showDialog call.
     */
    private var dialog: Dialog? = null
    /**
     * Reused the same way for the face prompt in faceSimpleDialog.
     */
    private var simpleDialog: Dialog? = null
    /**
     * Assigned only in showPhotoPopWindow, so onDestroy checks isInitialized before touching it.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * True in edit mode; it picks updateVisitor over addVisitor, the success toast and how
     * onResume loads the face image.
     */
    private var isUpdate = false
    /**
     * Server-supplied mode from getVisitTimeTypeSuccess: 1 shows the preset range buttons, 2 shows
     * the free start and end pickers.
     */
    private var timeType: Int = 0
    /**
     * Epoch milliseconds from the intent in edit mode; only their difference and startTime are
     * used, to rebuild the preset ranges.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Local path of the compressed face image; uploadOssSuccess takes its file name and
     * faceModifySuccess shows it.
     */
    private var facePath: String = ""
    /**
     * Both range strings use the "yyyy-MM-dd HH:mm:ss" format, are filled by a preset button or a
     * picker, and are required by submit.
     */
    private var visitorReviewStartTime: String = ""
    private var visitorReviewEndTime: String = ""
    /**
     * -1 means no purpose chosen; on submit it becomes an empty string instead of a number.
     */
    private var visitorReviewVisitType = -1
    /**
     * -1 means no company chosen; the person picker and submit both refuse to continue while it is
     * -1.
     */
    private var visitorReviewCompanyId = -1
    private var visitorReviewIsPark: Int = 0
    /**
     * Visitor count where 5 stands for the "more than four" choice in the head-count dialog.
     */
    private var visitorReviewNum = 1
    private var visitorReviewId = -1
    private var visitorReviewCreateTime = ""
    private var visitorReviewName = ""
    private var visitorReviewContract = ""
    private var visitorReviewIdcard = ""
    private var visitorReviewRemark = ""
    /**
     * The person id is sent with submit, but only an empty name blocks submit.
     */
    private var visitorReviewPersonId = -1
    private var visitorReviewPersonName = ""

    /**
     * Plate numbers from the car screen; joined with commas when submitting.
     */
    private var carNumberList = arrayListOf<String>()
    private var customDatePicker: CustomDatePicker? = null
    private lateinit var now: String

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, an Int; adding 2 or 6 of them to a Long
     * timestamp gives a Long.
     */
    private val oneDayStamp = 24 * 60 * 60 * 1000

    /**
     * Holds the three preset ranges (one day, three days, one week) behind rb_time_1..3, in that
     * order; the time listener indexes it by button.
     */
    private val dateList = arrayListOf<VisitorAddDialogData>()

    /**
     * These live in the companion object, so they are shared by every instance and outlive any one
     * screen; initData resets both so a new screen starts with no face.
     */
    companion object {
        var visitorReviewFaceId = -1
        var photoServiceUrl: String = ""
    }

    override fun initPresenter() {
        mPresenter = AddVisitorReviewPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_add_visitor_review

    /**
     * Sets up the form and every click handler, prefills in edit mode, and ends by asking the
     * presenter for the time type, which answers in getVisitTimeTypeSuccess.
     */
    override fun initData() {
        val nameStyle = SpannableStringBuilder(tv_name.text)
        // Colors the single character at index 5 red; the indices here depend on each label's
        // layout text, so changing a label means changing its span.
        nameStyle.setSpan(ForegroundColorSpan(Color.RED), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_name.text = nameStyle

        val phoneStyle = SpannableStringBuilder(tv_phone.text)
        phoneStyle.setSpan(ForegroundColorSpan(Color.RED), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_phone.text = phoneStyle

        val timeStyle = SpannableStringBuilder(tv_time.text)
        timeStyle.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_time.text = timeStyle

        val companyStyle = SpannableStringBuilder(tv_company.text)
        companyStyle.setSpan(ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_company.text = companyStyle

        val faceStyle = SpannableStringBuilder(tv_face.text)
        faceStyle.setSpan(ForegroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_face.text = faceStyle

        val visitorStyle = SpannableStringBuilder(tvVisitor.text)
        visitorStyle.setSpan(ForegroundColorSpan(Color.RED), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvVisitor.text = visitorStyle

        iv_back.clickWithTrigger {
            finish()
        }
        photoServiceUrl = ""
        visitorReviewFaceId = -1
        // In edit mode every field is read from extras; getStringExtra results are assigned to
        // non-null String fields, so the caller must supply each of these string extras.
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        if (isUpdate) {
            tv_title.text = "编辑登记"
            tv_submit.text = "修改来访登记"
            visitorReviewFaceId = intent.getIntExtra("visitorReviewFaceId", -1)
            visitorReviewStartTime = intent.getStringExtra("visitorReviewStartTime")
            visitorReviewEndTime = intent.getStringExtra("visitorReviewEndTime")
            visitorReviewVisitType = intent.getIntExtra("visitorReviewVisitType", -1)
            visitorReviewCompanyId = intent.getIntExtra("visitorReviewCompanyId", -1)
            visitorReviewId = intent.getIntExtra("visitorReviewId", 0)
            visitorReviewCreateTime = intent.getStringExtra("visitorReviewCreateTime")
            visitorReviewName = intent.getStringExtra("visitorReviewName")
            visitorReviewContract = intent.getStringExtra("visitorReviewContract")
            visitorReviewIdcard = intent.getStringExtra("visitorReviewIdcard")
            visitorReviewRemark = intent.getStringExtra("visitorReviewRemark")
            visitorReviewNum = intent.getIntExtra("visitorReviewNum",1)
            visitorReviewIsPark = intent.getIntExtra("visitorReviewIsPark",0)
            photoServiceUrl = intent.getStringExtra("photoServiceUrl")
            // The person id is read from the "visitorReviewAuditUserId" extra, not from a key
            // named after the field.
            visitorReviewPersonId = intent.getIntExtra("visitorReviewAuditUserId",0)
            visitorReviewPersonName = intent.getStringExtra("visitorReviewPersonName")
            carNumberList = intent.getStringArrayListExtra("carList")

            // Count 5 is shown as the "more than four" label; other counts are shown as the number
            // followed by the person unit.
            tv_visitor_num.text = if(visitorReviewNum == 5) "4人以上" else "${visitorReviewNum}人"
            // An empty list shows the "none" label; onActivityResult always shows a count instead.
            tv_car_num.text = if (carNumberList.size == 0) "无" else "${carNumberList.size}辆"
            et_name.setText(visitorReviewName)
            et_phone.setText(visitorReviewContract)
            et_id.setText(visitorReviewIdcard)
            et_mark.setText(visitorReviewRemark)

            startTime = intent.getLongExtra("startTime", 0)
            endTime = intent.getLongExtra("endTime", 0)
            // Detects which preset the saved range was: 7 days is 604,800,000 ms, and ending at
            // 23:59:59 instead of the next midnight removes 1,000 ms, giving 604,799,000; three
            // days gives 259,199,000 and one day gives 86,399,000.
            if (endTime - startTime == 604799000L) {
                // The three presets are rebuilt from the saved start, not from today, so the
                // labels and ranges match the stored visit.
                dateList.add(
                    VisitorAddDialogData("当天\n(${DateUtils.getMonthDay2(startTime)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近三天\n(${DateUtils.getMonthDay2(startTime)}~${DateUtils.getMonthDay2(startTime + 2 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 2 * oneDayStamp) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近一周\n(${DateUtils.getMonthDay2(startTime)}~${DateUtils.getMonthDay2(startTime + 6 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 6 * oneDayStamp) + " 23:59:59")
                )
                rb_time_3.text = dateList[2].name
                // This check runs before the time listener is attached further down, so it does
                // not overwrite the start and end times taken from the intent.
                rb_time_3.isChecked = true
                rb_time_1.text = dateList[0].name
                rb_time_2.text = dateList[1].name
            } else if (endTime - startTime == 259199000L) {
                dateList.add(
                    VisitorAddDialogData("当天\n(${DateUtils.getMonthDay2(startTime)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近三天\n(${DateUtils.getMonthDay2(startTime)}~${DateUtils.getMonthDay2(startTime + 2 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 2 * oneDayStamp) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近一周\n(${DateUtils.getMonthDay2(startTime)}~${DateUtils.getMonthDay2(startTime + 6 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 6 * oneDayStamp) + " 23:59:59")
                )
                rb_time_2.text = dateList[1].name
                rb_time_2.isChecked = true
                rb_time_1.text = dateList[0].name
                rb_time_3.text = dateList[2].name
            } else if (endTime - startTime == 86399000L) {
                dateList.add(
                    VisitorAddDialogData("当天\n(${DateUtils.getMonthDay2(startTime)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近三天\n(${DateUtils.getMonthDay2(startTime)}~${DateUtils.getMonthDay2(startTime + 2 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 2 * oneDayStamp) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近一周\n(${DateUtils.getMonthDay2(startTime)}~${DateUtils.getMonthDay2(startTime + 6 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(startTime) + " 00:00:00", DateUtils.getYearMonthDay(startTime + 6 * oneDayStamp) + " 23:59:59")
                )
                rb_time_1.text = dateList[0].name
                rb_time_1.isChecked = true
                rb_time_2.text = dateList[1].name
                rb_time_3.text = dateList[2].name
            }

            // Purposes 1 to 4 map to the four buttons; any other value leaves none checked. The
            // purpose listener is attached afterward, so this does not change the value.
            when (visitorReviewVisitType) {
                1 -> {
                    rb_purpose_1.isChecked = true
                }
                2 -> {
                    rb_purpose_2.isChecked = true
                }
                3 -> {
                    rb_purpose_3.isChecked = true
                }
                4 -> {
                    rb_purpose_4.isChecked = true
                }
            }

            val companyName = intent.getStringExtra("companyName")
            tvSelectCompany.text = companyName

        } else {
            tv_title.text = "新增登记"
        }

        // With a face already set, this opens the viewer for it; otherwise it offers to capture
        // one.
        faceCtl.clickWithTrigger {
            if (photoServiceUrl != "") {
                ARouterCenter.goVisitorLookFaceActivity(photoServiceUrl,0)
            } else {
                faceSimpleDialog()
            }
        }

        // Clearing both companion fields makes submit refuse until a new face is registered.
        ivDeleteFace.clickWithTrigger {
            photoServiceUrl = ""
            visitorReviewFaceId = -1
            GlideImageLoader.loadHead(mContext, photoServiceUrl, ivMyFace)
            ivMyFace.visibility = View.INVISIBLE
            ivDeleteFace.visibility = View.GONE
        }

        tv_visitor_num.clickWithTrigger {
            // The second argument is the count stored into visitorReviewNum when the entry is
            // picked; 5 is the "more than four" entry.
            val list = arrayListOf(
                VisitorAddDialogData("1人", 1),
                VisitorAddDialogData("2人", 2),
                VisitorAddDialogData("3人", 3),
                VisitorAddDialogData("4人", 4),
                VisitorAddDialogData("4人以上", 5)
            )
            showDialog(2, list)
        }

        // Copies the chosen preset's range into the fields sent on submit; it indexes dateList,
        // which holds three entries by the time the buttons are shown.
        my_rg_time.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_time_1) {
                visitorReviewStartTime = dateList[0].visitorReviewStartTime
                visitorReviewEndTime = dateList[0].visitorReviewEndTime
            } else if (checkedId == R.id.rb_time_2) {
                visitorReviewStartTime = dateList[1].visitorReviewStartTime
                visitorReviewEndTime = dateList[1].visitorReviewEndTime
            } else if (checkedId == R.id.rb_time_3) {
                visitorReviewStartTime = dateList[2].visitorReviewStartTime
                visitorReviewEndTime = dateList[2].visitorReviewEndTime
            }
        }

        my_rg_purpose.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_purpose_1) {
                visitorReviewVisitType = 1
            } else if (checkedId == R.id.rb_purpose_2) {
                visitorReviewVisitType = 2
            } else if (checkedId == R.id.rb_purpose_3) {
                visitorReviewVisitType = 3
            } else if (checkedId == R.id.rb_purpose_4) {
                visitorReviewVisitType = 4
            }
        }

        tv_car_num.clickWithTrigger {
            // Request code 3; the car screen receives the current list and returns the new one
            // under "carNumber".
            ARouter.getInstance().build("/needLogin/visitCar")
                .withStringArrayList("carNumberList", carNumberList)
                .navigation(this, 3)
        }

        tvSelectCompany.clickWithTrigger {
            // Request code 1; the result carries the company id, virtualId, name and park flag.
            ARouter.getInstance().build("/needLogin/visitorCompanyChoose").navigation(this, 1)
        }

        tvSelectVisitor.clickWithTrigger {
            // The person picker is scoped to a company, so a company must be chosen first.
            if (visitorReviewCompanyId == -1) {
                ToastUtil.shortShow("请先选择拜访单位")
                return@clickWithTrigger
            }
            // Request code 2; the result carries "userId" and "userName".
            ARouter.getInstance().build("/needLogin/visitorChoose")
                .withInt("visitorReviewCompanyId", visitorReviewCompanyId)
                .withString("companyName", tvSelectCompany.text.toString())
                .navigation(this, 2)
        }

        // Losing focus only shows a toast; submit checks the phone number again and blocks on it.
        et_phone.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!ParkUtils.isPhone(et_phone.text.toString())) {
                    ToastUtil.shortShow("手机号码有误")
                }
            }
        }

        // The ID card number is optional: this toast fires even on an empty field, but submit
        // checks it only when it is not empty.
        et_id.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!ParkUtils.isIdCard(et_id.text.toString())) {
                    ToastUtil.shortShow("身份证号填写有误")
                }
            }
        }

        tvVisitStartTime.clickWithTrigger {
            // datePicker must run first because it sets the lateinit now that show receives.
            datePicker(0)
            customDatePicker?.show(now)
        }

        tvVisitEndTime.clickWithTrigger {
            // The end picker opens at the chosen start time, so a start time is required.
            if (visitorReviewStartTime == "") {
                ToastUtil.shortShowCenter("请先选择开始时间")
                return@clickWithTrigger
            }
            datePicker(1)
            customDatePicker?.show(
                DateUtils.getYearMonthDayHourMinute(
                    DateUtils.stringToLong(
                        visitorReviewStartTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                )
            )
        }

        tv_submit.clickWithTrigger {
            // The checks run in screen order and stop at the first failure: name, phone, optional
            // ID card, face, start, end, company, person.
            if (et_name.text.isEmpty()) {
                ToastUtil.shortShow("请输入姓名")
                return@clickWithTrigger
            }

            if (!ParkUtils.isPhone(et_phone.text.toString())) {
                ToastUtil.shortShow("手机号码有误")
                return@clickWithTrigger
            }

            if (et_id.text.isNotEmpty()) {
                if (!ParkUtils.isIdCard(et_id.text.toString())) {
                    ToastUtil.shortShow("身份证号填写有误")
                    return@clickWithTrigger
                }
            }

            if (visitorReviewFaceId == -1) {
                ToastUtil.shortShow("请录入人脸信息")
                return@clickWithTrigger
            }

            if (visitorReviewStartTime == "") {
                ToastUtil.shortShowCenter("请选择开始时间")
                return@clickWithTrigger
            }
            if (visitorReviewEndTime == "") {
                ToastUtil.shortShowCenter("请选择结束时间")
                return@clickWithTrigger
            }

            if (visitorReviewCompanyId == -1) {
                ToastUtil.shortShow("请选择拜访单位")
                return@clickWithTrigger
            }

            if (visitorReviewPersonName == "") {
                ToastUtil.shortShow("请选择拜访人")
                return@clickWithTrigger
            }

            //车牌号字符串
            var carNumberStr = ""
            // Joins the plates with commas and drops the trailing one: ["A","B"] builds "A,B," and
            // becomes "A,B"; an empty list leaves "".
            val sb = StringBuffer()
            if (carNumberList.size > 0) {
                carNumberList.forEach {
                    sb.append("$it,")
                }
                carNumberStr = sb.substring(0, sb.toString().length - 1)
            }

            // The result is either an empty string or the Int, so the presenter gets a value of
            // type Any.
            val visitorReviewVisitTypeStr = if (visitorReviewVisitType == -1) "" else visitorReviewVisitType

            if (isUpdate) {//修改登记
                // The update call also sends the record id and creation time from the intent,
                // which addVisitor does not take.
                mPresenter.updateVisitor(
                    visitorReviewId,
                    visitorReviewCreateTime,
                    et_name.text.toString(),
                    et_phone.text.toString(),
                    visitorReviewCompanyId,
                    et_id.text.toString(),
                    et_mark.text.toString(),
                    visitorReviewStartTime,
                    visitorReviewEndTime,
                    visitorReviewVisitTypeStr,
                    visitorReviewFaceId,
                    visitorReviewNum,
                    visitorReviewIsPark,
                    carNumberStr,
                    visitorReviewPersonId,
                    visitorReviewPersonName
                )

            } else {//新增登记
                mPresenter.addVisitor(
                    et_name.text.toString(),
                    et_phone.text.toString(),
                    visitorReviewCompanyId,
                    et_id.text.toString(),
                    et_mark.text.toString(),
                    visitorReviewStartTime,
                    visitorReviewEndTime,
                    visitorReviewVisitTypeStr,
                    visitorReviewFaceId,
                    visitorReviewNum,
                    visitorReviewIsPark,carNumberStr,
                    visitorReviewPersonId,
                    visitorReviewPersonName
                )

            }


        }

        mPresenter.getVisitTimeType()
    }

    /**
     * requestCode = 1 :公司或者部门
     * requestCode = 2 :人员
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 1 to 3 come from the ARouter screens opened above; 188 is the album picker's
        // request code.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val oldCompanyId = visitorReviewCompanyId
                    visitorReviewCompanyId = data?.getIntExtra("visitorReviewCompanyId", -1)!!
                    // A new company drops the chosen person, who was picked within the old
                    // company.
                    if (visitorReviewCompanyId != oldCompanyId) {
                        visitorReviewPersonId = -1
                        visitorReviewPersonName = ""
                        tvSelectVisitor.text = ""
                    }
                    val virtualId = data!!.getIntExtra("virtualId", -1)
                    val companyName = data.getStringExtra("companyName")
                    visitorReviewIsPark = data.getIntExtra("visitorReviewIsPark", 0)
                    // The company name and the authority request depend on virtualId; the id and
                    // park flag are stored either way.
                    if (virtualId != -1) {
                        mPresenter.getCompanyAuthority(virtualId)
                        tvSelectCompany.text = companyName
                    }
                }
            }

            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    visitorReviewPersonId = data?.getIntExtra("userId", -1)!!
                    visitorReviewPersonName = data!!.getStringExtra("userName")
                    tvSelectVisitor.text = visitorReviewPersonName
                }
            }

            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike initData, an empty list is shown here as "0" plus the vehicle unit.
                    carNumberList = data?.getStringArrayListExtra("carNumber")!!
                    tv_car_num.text = "${carNumberList.size}辆"
                }
            }
            188 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val images = PictureSelector.obtainMultipleResult(data)
                    // The album path asks for one image, so there is normally one entry; the path
                    // is always taken from the first entry.
                    for (media: LocalMedia in images) {
                        if (media.isCompressed) {
                            //得到本地的路径后将路径给oss返回给服务器人脸对比
                            facePath = images[0].compressPath
                            // Starts the face chain: uploadOssSuccess, then checkPhoto, then
                            // checkPhotoSuccess, then registerFace, ending in faceModifySuccess;
                            // both host arguments are ApiConfig.BASE_URL.
                            mPresenter.getOssConfig(
                                ApiConfig.BASE_URL,
                                ApiConfig.BASE_URL,
                                arrayListOf(facePath)
                            )
                        } else {
                            ToastUtil.shortShowCenter("图片压缩失败")
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Refreshes the face preview each time the screen returns, such as from the face viewer or
        // the photo picker.
        super.onResume()
        if (isUpdate) {//这是修改登记
            // In edit mode the delete button stays hidden and the URL is loaded with loadHead; in
            // add mode a local path is loaded and can be deleted.
            ivDeleteFace.visibility = View.GONE
            if (photoServiceUrl != "") {
                ivMyFace.visibility = View.VISIBLE
                GlideImageLoader.loadHead(mContext,photoServiceUrl,ivMyFace)
            } else {
                ivMyFace.visibility = View.INVISIBLE
            }
        } else {//这是新增登记
            if (photoServiceUrl != "") {
                ivMyFace.visibility = View.VISIBLE
                ivDeleteFace.visibility = View.VISIBLE
                GlideImageLoader.loadLocalImage(mContext, photoServiceUrl, ivMyFace)
            } else {
                ivMyFace.visibility = View.INVISIBLE
                ivDeleteFace.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a new picker each time: type 0 picks the start time from now onward, type 1 picks the
     * end time from the chosen start onward. Both use DateUtils.getOldDate(6) as the other bound.
     */
    private fun datePicker(type: Int) {
        customDatePicker = null
        // Minute precision matches the picker's value, which the handlers turn into seconds by
        // appending ":00".
        now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        if (type == 0) {
            customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
                override fun handle(time: String) {
                    // Changing the start time clears any end time, so an old end cannot be left
                    // before the new start.
                    visitorReviewEndTime = ""
                    tvVisitEndTime.text = ""
                    // A picked "yyyy-MM-dd HH:mm" value plus ":00" becomes the "yyyy-MM-dd
                    // HH:mm:ss" form that stringToLong and the presenter take.
                    visitorReviewStartTime = "$time:00"
                    // More than 6 days after now is rejected with a toast; the field was already
                    // assigned above, so only the label stays unchanged.
                    if (DateUtils.dateDiffDay(
                            "$now:00",
                            visitorReviewStartTime,
                            "yyyy-MM-dd HH:mm:ss"
                        ) > 6
                    ) {
                        ToastUtil.shortShowCenter("您仅能选择7天之内的日期")
                        return
                    }
                    tvVisitStartTime.text =
                        DateUtils.getMonthDay2(
                            DateUtils.stringToLong(
                                visitorReviewStartTime,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        )
                }
            }, now, DateUtils.getOldDate(6).toString())
        } else if (type == 1) {
            customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
                override fun handle(time: String) {
                    // Same seconds suffix and 6-day rule as the start picker, measured from now,
                    // not from the start time.
                    visitorReviewEndTime = "$time:00"
                    if (DateUtils.dateDiffDay(
                            "$now:00",
                            visitorReviewEndTime,
                            "yyyy-MM-dd HH:mm:ss"
                        ) > 6
                    ) {
                        ToastUtil.shortShowCenter("您仅能选择7天之内的日期")
                        return
                    }
                    tvVisitEndTime.text =
                        DateUtils.getMonthDay2(
                            DateUtils.stringToLong(
                                visitorReviewEndTime,
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        )
                }
            }, DateUtils.getYearMonthDayHourMinute(
                DateUtils.stringToLong(
                    visitorReviewStartTime,
                    "yyyy-MM-dd HH:mm:ss"
                )
            ), DateUtils.getOldDate(6).toString())
        }
        // Applies to whichever picker was just built; type is always 0 or 1 here, so it is never
        // null.
        customDatePicker!!.showSpecificTime(false)
        customDatePicker!!.setIsLoop(false)
    }

    override fun getVisitTimeTypeSuccess(data: VisitTimeTypeData) {
        timeType = data.timeType
        // timeType 1 shows the preset buttons and, unless a span was already chosen from the
        // intent, preselects the one-day span. timeType 2 shows the free start and end pickers
        // instead.
        if (timeType == 1) {
            my_rg_time.visibility = View.VISIBLE
            visitTimeLl.visibility = View.GONE

            // These entries are added only when dateList is still empty. If it was filled earlier
            // from the intent, that list and its checked button are kept.
            if (dateList.isEmpty()) {
                // Fresh presets start from the current time, unlike edit mode, which starts them
                // from the saved start.
                dateList.add(
                    VisitorAddDialogData("当天\n(${DateUtils.getMonthDay2(System.currentTimeMillis())})", 0, DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 00:00:00", DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近三天\n(${DateUtils.getMonthDay2(System.currentTimeMillis())}~${DateUtils.getMonthDay2(System.currentTimeMillis() + 2 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 00:00:00", DateUtils.getYearMonthDay(System.currentTimeMillis() + 2 * oneDayStamp) + " 23:59:59")
                )
                dateList.add(
                    VisitorAddDialogData("近一周\n(${DateUtils.getMonthDay2(System.currentTimeMillis())}~${DateUtils.getMonthDay2(System.currentTimeMillis() + 6 * oneDayStamp)})", 0, DateUtils.getYearMonthDay(System.currentTimeMillis()) + " 00:00:00", DateUtils.getYearMonthDay(System.currentTimeMillis() + 6 * oneDayStamp) + " 23:59:59")
                )
                rb_time_1.text = dateList[0].name
                rb_time_1.isChecked = true
                rb_time_2.text = dateList[1].name
                rb_time_3.text = dateList[2].name

                // Assigned directly, so the range is set even if checking rb_time_1 fires no
                // change event.
                visitorReviewStartTime = dateList[0].visitorReviewStartTime
                visitorReviewEndTime = dateList[0].visitorReviewEndTime
            }

        } else if (timeType == 2) {
            my_rg_time.visibility = View.GONE
            visitTimeLl.visibility = View.VISIBLE
        }
    }

    /**
     * The returned data is not read; success only reveals view_company.
     */
    override fun loadCompanyPositionSuccess(data: VisitorCompanyPositionData) {
        view_company.visibility = View.VISIBLE
    }

    /**
     * Shared by add and update; the toast follows isUpdate and the screen then closes.
     */
    override fun addSuccess() {
        if (isUpdate) {
            ToastUtil.shortShow("修改成功")
        } else {
            ToastUtil.shortShow("新增成功")
        }
        finish()
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // The object URL is the endpoint followed directly by the file name, with no separator
        // added: facePath ".../face.jpg" gives endpoint + "face.jpg".
        mPresenter.checkPhoto(systemOssEndpoint + File(facePath).name)
    }

    override fun checkPhotoSuccess(photoUrl: String) {
        mPresenter.registerFace(photoUrl)
    }

    override fun faceModifySuccess(visitorReviewFaceId: Int) {
        // The parameter has the same name as the companion field, so the Companion qualifier is
        // needed to store the id submit checks.
        Companion.visitorReviewFaceId = visitorReviewFaceId
        // The preview shows the local file, which onResume in add mode loads with loadLocalImage.
        photoServiceUrl = facePath
        ivMyFace.visibility = View.VISIBLE
        ivDeleteFace.visibility = View.VISIBLE
        GlideImageLoader.loadLocalImage(mContext, photoServiceUrl, ivMyFace)
    }

    //选择来访人数
    private fun showDialog(type: Int, list: List<VisitorAddDialogData>) {
        if (dialog == null) {
            dialog =
                Dialog(mContext, R.style.CustomDialog)
        }
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_add, null)
        val rvList = view.findViewById<RecyclerView>(R.id.rv_list)
        val adapter = VisitorAddDialogAdapter(list)
        adapter.adapterClickWithTrigger {
            dialog!!.dismiss()
            if (type == 2) {
                visitorReviewNum = list[it].visitorReviewVisitType
                tv_visitor_num.text = list[it].name
            }
        }
        rvList.adapter = adapter
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    //上传人脸
    private fun faceSimpleDialog() {
        //创建弹窗
        if (simpleDialog == null) {
            simpleDialog =
                Dialog(mContext, R.style.CustomDialog)
        }
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_face_simple, null)
        val tvGoTake = view.findViewById<TextView>(R.id.tvGoTake)
        val tvCancelTake = view.findViewById<TextView>(R.id.tvCancelTake)

        tvGoTake.clickWithTrigger {
            simpleDialog!!.dismiss()
            val popView3 = layoutInflater.inflate(R.layout.popupwindow_camera_album, null)
            // Must run before showAtLocation below, because it assigns the lateinit popupWindow.
            showPhotoPopWindow(popView3)
            // Dims the background while the sheet is open; every dismiss path and the dismiss
            // listener set it back to 1f.
            changeBackground(0.2f)
            val popupLayout3 = popView3.findViewById<LinearLayout>(R.id.popupLayout)
            val upLoadAnim3: Animation =
                AnimationUtils.loadAnimation(this, R.anim.activity_translate_in)
            popupLayout3.startAnimation(upLoadAnim3)
            popupWindow.showAtLocation(tvGoTake, Gravity.BOTTOM, 0, 0)
        }
        tvCancelTake.clickWithTrigger {
            simpleDialog!!.dismiss()
        }

        simpleDialog!!.setContentView(view)
        simpleDialog!!.setCanceledOnTouchOutside(true)
        simpleDialog!!.setCancelable(true)
        simpleDialog!!.show()

    }

    //展示上传照片的选择框
    private fun showPhotoPopWindow(popView: View) {
        // A new window is built on each call and replaces the previous one in popupWindow.
        popupWindow = PopupWindow(this)
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener { changeBackground(1f) }
        popupWindow.contentView = popView

        //根布局点击时消失
        val photoParentLayout3 = popView.findViewById<RelativeLayout>(R.id.photoParentLayout)
        photoParentLayout3.clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1f)
        }

        popView.run {
            // Camera and storage permissions are requested together, and the result goes to
            // VisitorFacePhotoConsumer.
            findViewById<Button>(R.id.btnCamera).clickWithTrigger {
                popupWindow.dismiss()
                findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
                changeBackground(1f)

                RxPermissions(this@AddVisitorReviewActivity).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(VisitorFacePhotoConsumer)
            }

            //从相册选择
            findViewById<Button>(R.id.btnAlbum).clickWithTrigger {
                popupWindow.dismiss()
                findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
                changeBackground(1f)
                // One compressed image, returned under request code 188, which onActivityResult
                // sends into the face upload chain.
                PictureSelector.create(this@AddVisitorReviewActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)
                    .forResult(188)
            }

            //取消的点击事件
            findViewById<Button>(R.id.btnPhotoCancel).clickWithTrigger {
                popupWindow.dismiss()
                findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
                changeBackground(1f)
            }
        }

    }

    /**
     * Dismisses any dialog or sheet still showing before the activity is torn down.
     */
    override fun onDestroy() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        simpleDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // The isInitialized check is needed because popupWindow is only assigned once the photo
        // sheet has been opened, and reading it earlier throws.
        if (::popupWindow.isInitialized && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        super.onDestroy()
    }
}
