/*
 * Lets a logged-in user pick half-hour slots of one field on one day, see the price and submit a
 * reservation. The presenter's loadData(fieldId, "date 00:00:00") answers through loadSuccess,
 * which splits the day's 48 slots across three lists and adapters, reads the fee config and
 * service tags, and clears any selection. Each slot tap toggles an entry in selectedList, then
 * countMoney recomputes lease fee, service fee and total, and setTime rewrites the sorted
 * selection text. The order button either opens a confirmation screen or calls addAppointment,
 * whose success ends in a dialog. Changing the date by arrows or picker reloads the day and runs
 * the loading animation until loadSuccess cancels it.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.cy.cyflowlayoutlibrary.FlowLayout
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FieldReservePresenter
import com.qs.greentown.modelmain.ui.adapter.FieldReserveItemAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.datepicker.CustomDatePicker
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.EditTextLengthFilterUtil
import com.qs.greentown.modelmain.util.UtilsBigDecimal
import com.qs.greentown.modelmain.view.FieldReserveView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.AppointmentServiceTagListBean
import com.syrira.greentown.mvpbase.model.bean.FieldAckData
import com.syrira.greentown.mvpbase.model.bean.FieldSelectItem
import com.syrira.greentown.mvpbase.model.bean.TimePeriodItem
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_field_reserve.*

import org.json.JSONArray
import org.json.JSONObject

@Route(path = "/needLogin/fieldReserve")
class FieldReserveActivity : BaseActivity<FieldReservePresenter>(), FieldReserveView {
    private var haveFee = 0//是否收费 0-不收费 1-付费
    private var halfDay = 0//半天是否可预约（冲突区间预约可优惠） 0-否 1-是
    private var allDay = 0//全天是否可预约 0-否 1-是
    private var halfDayPrice = ""//半天付费价格
    private var allDayPrice = ""//全天付费价格
    private var eveningFee = ""//晚上服务费（半天服务费）
    private var restDayFee = ""//节假日服务费（全天服务费）
    private var appointmentType = 0//2-自选时段进入二次确认页，其他直接预约
    /**
     * Current time as yyyy-MM-dd HH:mm, set in datePicker and passed to the picker as the time it
     * first shows.
     */
    private lateinit var now: String
    private lateinit var customDatePicker: CustomDatePicker
    /**
     * The three lists hold slots 0-15, 16-31 and 32-47 of the day as loaded in loadSuccess; each
     * is the same list object its adapter shows, so changing a state and then notifying the
     * adapter redraws it.
     */
    private val firstTimePeriodList = ArrayList<TimePeriodItem>()
    private val secondTimePeriodList = ArrayList<TimePeriodItem>()
    private val thirdTimePeriodList = ArrayList<TimePeriodItem>()
    private lateinit var firstTimePeriodAdapter: FieldReserveItemAdapter
    private lateinit var secondTimePeriodAdapter: FieldReserveItemAdapter
    private lateinit var thirdTimePeriodAdapter: FieldReserveItemAdapter
    /**
     * Chosen slots as start and end strings in the form yyyy-MM-dd HH:mm:00; cleared on every
     * reload and sorted by start after each toggle, so this order is what gets submitted.
     */
    private val selectedList = ArrayList<FieldSelectItem>()
    private var totalMoney = 0.0
    private var totalServiceFee = 0.0
    private var dialog: Dialog? = null
    private var fieldId = 0
    private var fieldFeeConfigInfo = ""//场地费用信息
    private var fieldFeeType = 1//场地计费方式 1-单价 2-阶梯 3-整日
    private var fieldFeeUnit = 1//场地计费单位 1-每个时间段 2-每场
    private var fieldIsSelected = 1//场地是否可自选时段 0 不可选 1 可选
    /**
     * Unit price from the intent extra "fee", used only when fieldFeeType is 1.
     */
    private var fee = 0f//单价
    private var userInfoData = UseInfoBean()//当前登录信息
    private lateinit var animation: ValueAnimator
    /**
     * Assigned only when the loaded fieldFeeType is 2, and read only by the tiered branch of
     * countMoney.
     */
    private lateinit var ladderJsonArray: JSONArray//阶梯计费配置
    /**
     * serviceTagList holds the loaded tag beans whose isSelected flags onFlowItemClick flips;
     * addedServicesNameList mirrors their names for the flow adapter, and selectedServicesNameList
     * is rebuilt from the flags at submit time.
     */
    private val addedServicesNameList: MutableList<String> = ArrayList()
    private val selectedServicesNameList: MutableList<String> = ArrayList()
    private var serviceTagList: List<AppointmentServiceTagListBean> = emptyList()

    private lateinit var path: AnimatorPath

    override fun initPresenter() {
        mPresenter = FieldReservePresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_field_reserve

    override fun initData() {
        fieldId = intent.getIntExtra("fieldId", 0)
        fee = intent.getFloatExtra("fee", 0f)
        // Parses the stored user JSON; userInfoData.user.userIsAdmin later decides which record
        // screen the success dialog opens.
        userInfoData = Gson().fromJson(sharedPref.userInfo, UseInfoBean::class.java)
        findViewById<TextView>(R.id.tvServiceFee).text = "0元"
        tv_title.text = "场地预约"
        iv_back.clickWithTrigger {
            finish()
        }
        // The arrows and the slot start checks parse and join this text as yyyy-MM-dd, so any date
        // written here must keep that form.
        tvDate.text = DateUtils.getYearMonthDay(System.currentTimeMillis())
        etRemark.filters = arrayOf<InputFilter>(EditTextLengthFilterUtil(100))
        tvDate.clickWithTrigger {
            // A new picker is built on each tap, so the time it opens on is the moment of the tap.
            datePicker()
            customDatePicker.show(now) //显示时间选择器
        }
        // Each arrow first sets cal to the day shown in tvDate, so a date chosen in the picker is
        // also the day the arrows step from.
        val cal: Calendar = Calendar.getInstance()
        ivDayLeft.clickWithTrigger {
            //左箭头，时间减一
            cal.time = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
            cal.add(Calendar.DATE, -1)
            //刷新场次时间列表
            updateReserveItemView(cal)
        }
        ivDayRight.clickWithTrigger {
            //右箭头，时间加一
            cal.time = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
            cal.add(Calendar.DATE, 1)
            //刷新场次时间列表
            updateReserveItemView(cal)
        }
        //Loading动画
        rotateAnim()

        firstTimePeriodAdapter = FieldReserveItemAdapter(firstTimePeriodList)
        firstTimePeriodRlv.adapter = firstTimePeriodAdapter
        // Taps on state 1 or 2 slots are ignored. Otherwise the slot start taken from
        // hourInterval, e.g. "09:30" from "09:30-10:00", is joined to the shown date and checked
        // against now with DateUtils.isRight; true toggles the slot, false shows the locked toast
        // and reloads the day, which also clears every selection.
        firstTimePeriodAdapter.adapterClickWithTrigger { p ->
            if (firstTimePeriodList[p].state == 1 || firstTimePeriodList[p].state == 2) {
                return@adapterClickWithTrigger
            }
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            val isBeforeNow = DateUtils.isRight(
                now,
                tvDate.text.toString() + ' ' + firstTimePeriodList[p].hourInterval.split("-")[0]
            )
            if (isBeforeNow) {
                updateAdapter(firstTimePeriodAdapter, firstTimePeriodList, p)
            } else {
                ToastUtil.shortShow("当前时间段已锁定")
                mPresenter.loadData(
                    fieldId,
                    "${tvDate.text} 00:00:00"
                )
            }
        }

        secondTimePeriodAdapter = FieldReserveItemAdapter(secondTimePeriodList)
        secondTimePeriodRlv.adapter = secondTimePeriodAdapter
        // Same rule as the first list, applied to slots 16-31.
        secondTimePeriodAdapter.adapterClickWithTrigger { p ->
            if (secondTimePeriodList[p].state == 1 || secondTimePeriodList[p].state == 2) {
                return@adapterClickWithTrigger
            }
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            val isBeforeNow = DateUtils.isRight(
                now,
                tvDate.text.toString() + ' ' + secondTimePeriodList[p].hourInterval.split("-")[0]
            )
            if (isBeforeNow) {
                updateAdapter(secondTimePeriodAdapter, secondTimePeriodList, p)
            } else {
                ToastUtil.shortShow("当前时间段已锁定")
                mPresenter.loadData(
                    fieldId,
                    "${tvDate.text} 00:00:00"
                )
            }
        }

        thirdTimePeriodAdapter = FieldReserveItemAdapter(thirdTimePeriodList)
        thirdTimePeriodRlv.adapter = thirdTimePeriodAdapter
        // Same rule as the first list, applied to slots 32-47.
        thirdTimePeriodAdapter.adapterClickWithTrigger { p ->
            if (thirdTimePeriodList[p].state == 1 || thirdTimePeriodList[p].state == 2) {
                return@adapterClickWithTrigger
            }
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            val isBeforeNow = DateUtils.isRight(
                now,
                tvDate.text.toString() + ' ' + thirdTimePeriodList[p].hourInterval.split("-")[0]
            )
            if (isBeforeNow) {
                updateAdapter(thirdTimePeriodAdapter, thirdTimePeriodList, p)
            } else {
                ToastUtil.shortShow("当前时间段已锁定")
                mPresenter.loadData(
                    fieldId,
                    "${tvDate.text} 00:00:00"
                )
            }
        }

        tv_order.clickWithTrigger {
            if (selectedList.isEmpty()) {
                ToastUtil.shortShow("请选择预约时间")
                return@clickWithTrigger
            }
            var isRepeat = false
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))
            // Each selected start is cut to its first 16 characters, yyyy-MM-dd HH:mm, to match
            // the form of now; if isRight holds for any of them the whole order is stopped and the
            // day reloaded.
            selectedList.forEach { item ->
                //strD1为预约时间时间戳     strD2为现在时间时间戳
                val isBeforeNow = DateUtils.isRight(item.appStartTime!!.substring(0, 16), now)
                if (isBeforeNow) {
                    isRepeat = true
                }
            }
            if (isRepeat) {
                ToastUtil.shortShow("所选时间段已锁定")
                mPresenter.loadData(
                    fieldId,
                    "${tvDate.text} 00:00:00"
                )
                return@clickWithTrigger
            }
            //增值服务
            var userDefinedField = ""
            // The service string is the comma-joined names of tags whose flag is set, e.g. two
            // chosen tags A and C give "A,C"; it stays empty when the field offers no services.
            if (addedServicesNameList.isEmpty()) {
                userDefinedField = ""
            } else {
                selectedServicesNameList.clear()
                serviceTagList.forEach { bean ->
                    if (bean.isSelected) {
                        selectedServicesNameList.add(bean.appointmentServiceTagName)
                    }
                }
                userDefinedField = selectedServicesNameList.joinToString(",")
            }
            // appointmentType 2 passes the same remark, service string and slots to a confirmation
            // screen; any other value books directly, and addSuccess follows on success.
            if (appointmentType == 2) {
                ARouterCenter.goFieldReserveAckActivity(
                    fieldId,
                    etRemark.text.toString(),
                    userDefinedField,
                    selectedList
                )
            } else {
                mPresenter.addAppointment(
                    fieldId,
                    etRemark.text.toString(),
                    userDefinedField,
                    selectedList
                )
            }
        }
        // The first load runs last, after all three adapters exist and rotateAnim has created
        // animation, because loadSuccess uses both.
        mPresenter.loadData(
            fieldId,
            "${tvDate.text} 00:00:00"
        )
    }

    /**
     * Toggles one slot between free (0) and selected (3) and mirrors it in selectedList, building
     * start and end from hourInterval plus ":00" seconds; "09:30-10:00" gives "<date> 09:30:00"
     * and "<date> 10:00:00". Any other state is left as is, but the row is still redrawn and the
     * totals recomputed.
     */
    private fun updateAdapter(
        adapter: FieldReserveItemAdapter,
        list: ArrayList<TimePeriodItem>,
        position: Int
    ) {
        if (list[position].state == 0) {
            list[position].state = 3

            //选中时间段
            selectedList.add(
                FieldSelectItem(
                    "${tvDate.text} ${list[position].hourInterval.split("-")[0]}:00",
                    "${tvDate.text} ${list[position].hourInterval.split("-")[1]}:00"
                )
            )
        } else if (list[position].state == 3) {
            // Removal builds a new item from the same two strings, so it relies on FieldSelectItem
            // equality to find the one added earlier.
            list[position].state = 0

            //取消选中时间段
            selectedList.remove(
                FieldSelectItem(
                    "${tvDate.text} ${list[position].hourInterval.split("-")[0]}:00",
                    "${tvDate.text} ${list[position].hourInterval.split("-")[1]}:00"
                )
            )
        }
        adapter.notifyItemChanged(position)

        // Pricing uses only the slot count and start hours, so running it before setTime sorts the
        // list gives the same result.
        countMoney(selectedList)

        setTime(selectedList)
    }

    //计算总金额
    private fun countMoney(list: ArrayList<FieldSelectItem>) {
        // Recomputes lease fee, service fee and total from scratch for the given slots; with no
        // slots all three labels go back to 0元.
        if (list.isEmpty()) {
            //服务费
            totalServiceFee = 0.0
            findViewById<TextView>(R.id.tvServiceFee).text = "0元"
            //合计
            totalMoney = 0.0
            findViewById<TextView>(R.id.tvPay).text = "0元"
            //租赁费
            findViewById<TextView>(R.id.tv_lease_fee).text = "0元"
            return
        }
        // Start hour of each slot from characters 11-12, e.g. "yyyy-MM-dd 19:00:00" gives 19;
        // every half-day and evening check below uses these hours.
        val hours: List<Int> = list.map {
            it.appStartTime!!.substring(11, 13).toInt()
        }
        // Unit pricing: per-session unit (2) charges fee once however many slots are picked;
        // otherwise fee times slot count, rounded to two places, e.g. fee 20 with 3 slots gives
        // 60.0.
        if (fieldFeeType == 1) {
            //计费方式为单价 单价,1-每个时间段，2-每场
            if (fieldFeeUnit == 2) {
                totalMoney = fee.toDouble()
            } else {
                totalMoney = UtilsBigDecimal.round(fee.toDouble() * list.size, 2)
            }
        } else if (fieldFeeType == 2) {
            //计费方式为阶梯
            //所选时长，每个时段为半小时
            val sectionDuration: Double = list.size.toDouble() / 2
            //获取选择的时段是第几个阶梯
            val length = ladderJsonArray.length()
            // Tiers are scanned in stored order and the first whose duration is at least the
            // selected hours sets the price; if none is long enough, the price of the longest tier
            // is used.
            var longestDuration = -1.0
            totalMoney = 0.0
            // Trace with tiers {duration 1, price 30} then {duration 2, price 50}: 3 slots are 1.5
            // hours, the first tier is too short and the loop breaks on the second at 50; 5 slots
            // are 2.5 hours, no tier is long enough, and the longest tier's 50 is kept. An empty
            // ladder leaves the lease at 0.
            for (i in 0 until length) {
                //获取当前阶梯时长
                val duration = ladderJsonArray.getJSONObject(i).optDouble("duration")
                if (duration > longestDuration) {
                    longestDuration = duration
                    totalMoney = ladderJsonArray.getJSONObject(i).optDouble("price")
                }
                //判断条件，阶梯时长大于等于所选时段值
                if (duration > sectionDuration || duration == sectionDuration) {
                    totalMoney = ladderJsonArray.getJSONObject(i).optDouble("price")
                    break
                }
            }
        } else if (fieldFeeType == 3) {
            //整日
            if (halfDay == 1) {
                if (allDay == 0) {
                    // Without all-day booking, a pick spanning morning and afternoon is charged as
                    // two halves, e.g. start hours 10 and 14 cost 2 × halfDayPrice.
                    if (hours.any { it < 12 } && hours.any { it > 11 }) {
                        //上午和下午都有
                        totalMoney = 2 * halfDayPrice.toDouble()
                    } else {
                        totalMoney = halfDayPrice.toDouble()
                    }
                } else {
                    // With all-day booking, a pick wholly inside one band (before 12, 12 to 17, or
                    // after 17) is a half day; anything crossing bands, e.g. hours 10 and 14,
                    // costs allDayPrice.
                    totalMoney = when {
                        hours.all { it < 12 } -> {
                            //半天
                            halfDayPrice.toDouble()
                        }
                        hours.all { it > 17 } -> {
                            //半天
                            halfDayPrice.toDouble()
                        }
                        hours.all { it in 12..17 } -> {
                            //半天
                            halfDayPrice.toDouble()
                        }
                        else -> {
                            //全天
                            allDayPrice.toDouble()
                        }
                    }
                }
            } else {
                //半天不可预约 只能全天预约
                totalMoney = allDayPrice.toDouble()
            }
        }

        // The lease label is written before any service fee is added, so it shows rent alone.
        tv_lease_fee.text = "${UtilsBigDecimal.round(totalMoney, 2)}元"

        totalServiceFee = 0.0
        // Service fees apply only when haveFee is 1, and an empty or "0" fee string turns that fee
        // off.
        if (haveFee == 1) {
            //收取服务费
            if (eveningFee != "" && eveningFee != "0") {
                // A slot starting at 18:00 or later adds the evening fee, then control falls
                // through to the rest-day block below, so both can stack: evening 10 plus rest day
                // 5 on a Saturday evening gives a service fee of 15.
                if (hours.any { it > 17 }) {
                    //晚上时间包括在内
                    totalMoney += eveningFee.toDouble()
                    totalServiceFee = eveningFee.toDouble()
                    findViewById<TextView>(R.id.tvServiceFee).text = "${totalServiceFee}元"
                } else {
                    //没有晚上时间
                    //是否为休息日
                    if (restDayFee != "" && restDayFee != "0") {
                        // The rest-day fee applies when DateUtils.getWeekByDate for the shown date
                        // returns 星期六 or 星期天.
                        val strD1 = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
                        val strD2 = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
                        val week = DateUtils.getWeekByDate(strD1.time)
                        val week1 = DateUtils.getWeekByDate(strD2.time)
                        if (week == "星期六" || week1 == "星期天") {
                            totalMoney += restDayFee.toDouble()
                            totalServiceFee += restDayFee.toDouble()
                            findViewById<TextView>(R.id.tvServiceFee).text =
                                "${totalServiceFee}元"
                        } else {
                            totalServiceFee = 0.0
                            findViewById<TextView>(R.id.tvServiceFee).text = "0元"
                        }
                    } else {
                        totalServiceFee = 0.0
                        findViewById<TextView>(R.id.tvServiceFee).text = "0元"
                    }
                    // This branch writes the total itself and returns, so the later rest-day block
                    // runs only when an evening slot was found or the evening fee is off.
                    findViewById<TextView>(R.id.tvPay).text = "${UtilsBigDecimal.round(totalMoney, 2)}元"
                    return
                }
            }
            //是否为休息日
            if (restDayFee != "" && restDayFee != "0") {
                val strD1 = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
                val strD2 = SimpleDateFormat("yyyy-MM-dd").parse(tvDate.text.toString())
                val week = DateUtils.getWeekByDate(strD1.time)
                val week1 = DateUtils.getWeekByDate(strD2.time)
                if (week == "星期六" || week1 == "星期天") {
                    totalMoney += restDayFee.toDouble()
                    totalServiceFee += restDayFee.toDouble()
                    findViewById<TextView>(R.id.tvServiceFee).text = "${totalServiceFee}元"
                }
            }
        }
        findViewById<TextView>(R.id.tvPay).text = "${UtilsBigDecimal.round(totalMoney, 2)}元"
    }

    /**
     * 刷新场次时间列表
     */
    private fun updateReserveItemView(calendar: Calendar) {
        // Builds yyyy-MM-dd with zero-padded month and day; Calendar months count from 0, so MONTH
        // 2 becomes "03".
        val monthStr: String = if (calendar.get(Calendar.MONTH) + 1 < 10) {
            "0${calendar.get(Calendar.MONTH) + 1}"
        } else {
            (calendar.get(Calendar.MONTH) + 1).toString()
        }
        val dayStr: String = if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            "0${calendar.get(Calendar.DAY_OF_MONTH)}"
        } else {
            calendar.get(Calendar.DAY_OF_MONTH).toString()
        }
        tvDate.text = "${calendar.get(Calendar.YEAR)}-$monthStr-$dayStr"
        // Reloads the new day and shows the loader, which loadSuccess hides again.
        mPresenter.loadData(
            fieldId,
            "${tvDate.text} 00:00:00"
        )
        cl_loading.visibility = View.VISIBLE
        rotateAnim()
    }

    /**
     * Sorts the selection in place, then writes one slot per line as start date and time plus end
     * time, e.g. "yyyy-MM-dd 09:30-10:00", dropping the last newline; an empty list leaves the
     * label blank.
     */
    private fun setTime(list: ArrayList<FieldSelectItem>) {
        //时间顺序
        sortTime(list)
        //已选时段
        findViewById<TextView>(R.id.tvSelectedTime).text = ""
        if (list.isNotEmpty()) {
            val buffer: StringBuffer? = StringBuffer()
            for (item in list) {
                buffer!!.append("${item.appStartTime!!.subSequence(0, 16)}-${item.appEndTime.subSequence(11, 16)}\n")
            }
            findViewById<TextView>(R.id.tvSelectedTime).text =
                buffer!!.deleteCharAt(buffer.length - 1).toString()
        }
    }

    /**
     * 两两比较，按预约开始时间的先后顺序排序
     * @param list
     */
    private fun sortTime(list: ArrayList<FieldSelectItem>) {
        // Starts are parsed with DateUtils.stringToDate on every comparison, giving ascending
        // order in O(n²) compares; lists of zero or one item run no passes.
        for (i in 0 until list.size - 1) {
            for (j in i + 1 until list.size) {
                val strD1 = DateUtils.stringToDate(list[i].appStartTime)
                val strD2 = DateUtils.stringToDate(list[j].appStartTime)
                val isBeforeNow = strD1.after(strD2)
                if (isBeforeNow) {
                    val temp = list[i]
                    list[i] = list[j]
                    list[j] = temp
                }
            }
        }
    }

    override fun loadSuccess(data: FieldAckData) {
        // Every reload clears the selection and the slot lists first, so stale picks or prices
        // never carry over to another day.
        selectedList.clear()
        firstTimePeriodList.clear()
        secondTimePeriodList.clear()
        thirdTimePeriodList.clear()

        // The day must hold at least 48 slots, since slice throws when a range runs past the end
        // of the list.
        firstTimePeriodList.addAll(
            data.appointmentTimeList.slice(
                0..15
            )
        )
        firstTimePeriodAdapter.setNewData(firstTimePeriodList)
        secondTimePeriodList.addAll(
            data.appointmentTimeList.slice(
                16..31
            )
        )
        secondTimePeriodAdapter.setNewData(secondTimePeriodList)
        thirdTimePeriodList.addAll(
            data.appointmentTimeList.slice(
                32..47
            )
        )
        thirdTimePeriodAdapter.setNewData(thirdTimePeriodList)

        firstTimePeriodRlv.scrollToPosition(0)
        secondTimePeriodRlv.scrollToPosition(0)
        thirdTimePeriodRlv.scrollToPosition(0)

        fieldFeeConfigInfo = data.fieldFeeConfigInfo
        // Fee config arrives as a JSON string; getInt and getString throw if any of these keys is
        // missing.
        val fieldFeeConfigInfoJsonObject = JSONObject(fieldFeeConfigInfo)
        //从场地费用信息中取出计费方式相关参数
        halfDay = fieldFeeConfigInfoJsonObject.getInt("halfDay")//半天是否可预约（冲突区间预约可优惠） 0-否 1-是
        halfDayPrice = fieldFeeConfigInfoJsonObject.getString("halfDayPrice")//半天付费价格
        allDay = fieldFeeConfigInfoJsonObject.getInt("allDay")//全天是否可预约 0-否 1-是
        allDayPrice = fieldFeeConfigInfoJsonObject.getString("allDayPrice")//全天付费价格
        haveFee = fieldFeeConfigInfoJsonObject.getInt("haveFee")//是否收费 0-不收费 1-付费
        eveningFee = fieldFeeConfigInfoJsonObject.getString("eveningFee")//晚上服务费
        restDayFee = fieldFeeConfigInfoJsonObject.getString("restDayFee")//节假日服务费（全天服务费）
        if (data.fieldFeeType == 2) {
            ladderJsonArray = fieldFeeConfigInfoJsonObject.optJSONArray("ladderFee")
        }

        fieldIsSelected = data.fieldIsSelected
        fieldFeeType = data.fieldFeeType
        fieldFeeUnit = data.fieldFeeUnit

        // Stops the loader started by initData, the arrows or the picker; only the most recently
        // created animator is cancelled.
        cl_loading.visibility = View.GONE
        animation.cancel()

        appointmentType = data.appointmentType
        //刷新场地信息
        tv_type.text = data.fieldTypeName
        tv_name.text = data.fieldName
        tv_address.text = "场地位置：${data.fieldAddress}"
        tv_capacity.text = "场地容量：可容纳${data.fieldCapacity}人"
        if (data.fieldImageList.isNotEmpty()) {
            GlideImageLoader.loadImage(mContext, data.fieldImageList[0], iv_img)
        }
        // Totals and labels are reset to match the cleared selection.
        totalMoney = 0.0
        findViewById<TextView>(R.id.tvPay).text = "0元"
        totalServiceFee = 0.0
        findViewById<TextView>(R.id.tvServiceFee).text = "0元"
        findViewById<TextView>(R.id.tv_lease_fee).text = "0元"
        findViewById<TextView>(R.id.tvSelectedTime).text = ""

        etRemark.setText("")
        //增值服务
        //把serviceTagList中的增值服务名称取出来 添加到 addedServicesNameList 中
        serviceTagList = data.appointmentServiceTagList
        // With no tags the flow layout is hidden; otherwise the names are rebuilt and a new
        // adapter is set.
        if (serviceTagList.isEmpty()) {
            flowLayout.visibility = View.GONE
            tvNoAddedServices.visibility = View.VISIBLE
        } else {
            flowLayout.visibility = View.VISIBLE
            tvNoAddedServices.visibility = View.GONE
            addedServicesNameList.clear()
            serviceTagList.forEach { bean ->
                addedServicesNameList.add(bean.appointmentServiceTagName)
            }

            val flowAdapter: FlowLayoutAdapter<String> =
                object : FlowLayoutAdapter<String>(addedServicesNameList) {
                    // Rows are built and bound here, not in bindDataToView; each row's click
                    // toggles the bean at the same position in serviceTagList, whose order matches
                    // addedServicesNameList.
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int
                    ): View {

                        val inflater = LayoutInflater.from(parent?.context)
                        val convertView: View =
                            inflater.inflate(
                                this.getItemLayoutID(position, addedServicesNameList[position]),
                                parent,
                                false
                            )
                        val viewHolder: ViewHolder =
                            ViewHolder(convertView)
                        val tvService: TextView = viewHolder.getView(R.id.tvService)
                        convertView.clickWithTrigger {
                            onFlowItemClick(serviceTagList, position, tvService)
                        }
                        viewHolder.setText(
                            R.id.tvService,
                            serviceTagList[position].appointmentServiceTagName
                        )
                        return convertView
                    }

                    override fun getItemLayoutID(position: Int, bean: String?): Int {
                        return R.layout.item_field_value_added_services
                    }

                    override fun bindDataToView(
                        holder: ViewHolder?,
                        position: Int,
                        bean: String?
                    ) {

                    }

                    override fun onItemClick(position: Int, bean: String?) {

                    }
                }
            flowLayout.adapter = flowAdapter
        }
    }

    override fun addSuccess() {
        showSuccessTipDialog()
    }

    /**
     * Flips the tag's isSelected flag, which the order button reads at submit time, and recolours
     * the row to show the new state.
     */
    fun onFlowItemClick(
        list: List<AppointmentServiceTagListBean>,
        position: Int,
        tv: TextView
    ) {
        list[position].isSelected = !list[position].isSelected
        if (list[position].isSelected) {
            tv.setBackgroundResource(R.drawable.bg_00b87a_radius_4)
            tv.setTextColor(resources.getColor(R.color.FFFFFFFF))
        } else {
            tv.setBackgroundResource(R.drawable.bg_eeeeee_radius_4)
            tv.setTextColor(resources.getColor(R.color.FF333333))
        }
    }

    /**
     * Sets now and builds a date-only, non-looping picker between two fixed limits; its handler
     * keeps the date part of the chosen "yyyy-MM-dd HH:mm", reloads that day and shows the loader.
     */
    private fun datePicker() {
        // 时间选择器
        now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String) {
                // 回调接口，获得选中的时间
                tvDate.text = time.split(" ")[0]
                //刷新当前页面
                //预约时间
                mPresenter.loadData(
                    fieldId,
                    "${tvDate.text} 00:00:00"
                )
                cl_loading.visibility = View.VISIBLE
                rotateAnim()
            }
        }, "1960-01-01 00:00", "3000-12-31 00:00") // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false) // 不显示时和分
        customDatePicker.setIsLoop(false) // 不允许循环滚动
    }

    /**
     * Reuses one Dialog but inflates fresh content on each call. Both buttons close it and finish
     * the activity; the record button also opens the manager record list when userIsAdmin is 1,
     * else the user's own list. Outside touches don't dismiss it, but the back key does.
     */
    private fun showSuccessTipDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_field_reserve, null)
        val tv_back = view.findViewById<TextView>(R.id.tv_back)
        val tv_rocord = view.findViewById<TextView>(R.id.tv_rocord)
        tv_back.clickWithTrigger {
            dialog!!.dismiss()
            finish()
        }
        tv_rocord.clickWithTrigger {
            dialog!!.dismiss()
            finish()
            if (userInfoData.user.userIsAdmin == 1) {
                //管理员进入预约申请记录
                ARouterCenter.goFieldRecordManagerActivity(true)
            } else {
                ARouterCenter.goFieldRecordActivity(true)
            }
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    /**
     * A dialog still showing is dismissed before the activity is torn down, so its window is not
     * left attached to a destroyed activity.
     */
    override fun onDestroy() {
        if (null != dialog) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        super.onDestroy()
    }

    /**
     * Builds a new path and animator on each call, feeding path points 0 to 2 as keyframes through
     * BezierEvaluator to the "fab" property of this activity. Ten repeats make 11 runs of 1500 ms,
     * about 16.5 s, unless loadSuccess cancels it first.
     */
    private fun rotateAnim() {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)

        val p1 = path.points[0]
        val p2 = path.points[1]
        val p3 = path.points[2]
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), p1, p2, p3)
        animation.interpolator = LinearInterpolator()
            animation.duration = 1500
            animation.repeatCount = 10
            animation.start()
    }

}
