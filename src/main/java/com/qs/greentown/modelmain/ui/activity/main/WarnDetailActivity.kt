/*
 * Shows one alarm's details and lets the user clear it by choosing one of three handling outcomes
 * and adding a remark. initData fills the channel header and wires the clicks. It then reads the
 * alarm id and image URL from the intent and asks the presenter to load the details. The presenter
 * calls back loadDeatailSuccess to fill the views, and submitSuccess or submitFail after a
 * submission. The tab clicks and the submit button share dealType, and warnId must be read from
 * the intent before the load or any submit uses it.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.WarnDetailPresenter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.WarnDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.Channel
import com.syrira.greentown.mvpbase.model.bean.WarnDtaileBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil

@Route(path = "/main/warndetail")
class WarnDetailActivity: BaseActivity<WarnDetailPresenter>(), WarnDetailView {

    /**
     * Stays 0 when the intent has no "id" extra; the same value is passed to both loading and
     * submitting.
     */
    private var warnId = 0
    /**
     * Holds 1, 2 or 3 for the three tabs; it starts at 1 to match the first tab, which is selected
     * at start-up.
     */
    private var dealType = 1
    private var stateId = 0
    /**
     * Shown in the image view once details arrive, so the picture comes from the intent rather
     * than from the loaded detail data.
     */
    private var imageUrl = ""

    override fun initPresenter() {
        mPresenter = WarnDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_warn_detail

    override fun initData() {
        val channel: Channel
        val channelJson = mContext.getSharedPref().channelData
        // When no channel JSON is stored, a default Channel is used instead of parsing, so the
        // header still gets a value.
        channel = if (channelJson != ""){
            Gson().fromJson(channelJson, Channel::class.java)
        }else{
            Channel()
        }

        findViewById<TextView>(R.id.tv_park_name2).text = channel.channelName
        findViewById<TextView>(R.id.tv_title).text = "智慧安防"

        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        // Tapping outside the form hides the soft keyboard; the submit area only supplies a window
        // token, and any view in this window would do.
        findViewById<RelativeLayout>(R.id.outside_view).clickWithTrigger {
            val relative = findViewById<RelativeLayout>(R.id.edit_submit_rel)
            hideKeyboard(relative)
        }
        // Each tab click marks itself selected, clears the other two and records its dealType;
        // only dealType reaches the presenter.
        findViewById<TextView>(R.id.tv_no_dangerous).clickWithTrigger {
            val tvNoDangerous = findViewById<TextView>(R.id.tv_no_dangerous)
            val tvYichuli = findViewById<TextView>(R.id.tv_yichuli)
            val tvYijiejue = findViewById<TextView>(R.id.tv_yijiejue)
            selectTab(tvNoDangerous, tvYichuli, tvYijiejue)

            dealType = 1
        }
        findViewById<TextView>(R.id.tv_yichuli).clickWithTrigger {
            val tvYichuli = findViewById<TextView>(R.id.tv_yichuli)
            val tvNoDangerous = findViewById<TextView>(R.id.tv_no_dangerous)
            val tvYijiejue = findViewById<TextView>(R.id.tv_yijiejue)

            selectTab(tvYichuli, tvNoDangerous, tvYijiejue)
            dealType = 2
        }
        findViewById<TextView>(R.id.tv_yijiejue).clickWithTrigger {
            val tvYijiejue = findViewById<TextView>(R.id.tv_yijiejue)
            val tvNoDangerous = findViewById<TextView>(R.id.tv_no_dangerous)
            val tvYichuli = findViewById<TextView>(R.id.tv_yichuli)
            selectTab(tvYijiejue, tvNoDangerous, tvYichuli)
            dealType = 3
        }
        // Sends the current dealType, the remark text (which may be empty) and warnId; the outcome
        // comes back through submitSuccess or submitFail.
        findViewById<Button>(R.id.submit_btn).clickWithTrigger {
            mPresenter.submitDeal(dealType,findViewById<EditText>(R.id.beizhu_edt).text.toString(), warnId)
        }

        val tvNoDangerous = findViewById<TextView>(R.id.tv_no_dangerous)
        val tvYichuli = findViewById<TextView>(R.id.tv_yichuli)
        val tvYijiejue = findViewById<TextView>(R.id.tv_yijiejue)

        // Selects the first tab at start so the screen agrees with dealType's initial value of 1.
        selectTab(tvNoDangerous, tvYichuli, tvYijiejue)

        warnId = intent.getIntExtra("id", 0)
        stateId = intent.getIntExtra("status", 0)
        imageUrl = intent.getStringExtra("imageUrl")

        // Runs after warnId is set, because the load uses the id taken from the intent.
        mPresenter.loadWarnDetailData(warnId)
    }

    /**
     * The first argument becomes selected and the other two unselected, so exactly one tab is
     * selected after every call.
     */
    private fun selectTab(textView1: TextView, textView2: TextView, textView3: TextView){
        textView1.isSelected = true
        textView2.isSelected = false
        textView3.isSelected = false
    }

    private fun hideKeyboard(view: View){
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @SuppressLint("SetTextI18n")
    override fun loadDeatailSuccess(data: WarnDtaileBean) {
        Gson().toJson(data, WarnDtaileBean::class.java)
        findViewById<TextView>(R.id.tv_type_name).text = data.detail.type
        findViewById<TextView>(R.id.tv_camera_name).text = data.detail.name
        findViewById<TextView>(R.id.tv_date_time).text = DateUtils.getYearMonthDayHourMinute(data.detail.createTime)
        findViewById<TextView>(R.id.tv_area).text = "所属区域：" + data.detail.areaInfo
        findViewById<TextView>(R.id.tv_set_location).text = "设备位置："+ data.detail.areaDetail
        GlideImageLoader.loadShapeImage(mContext, imageUrl, findViewById<ImageView>(R.id.video_layput))

        // State 0 shows the tabs and submit form and hides the handler line; state 1 does the
        // reverse and shows the result; any other state leaves these views as the layout defines
        // them.
        when(data.detail.state){
            0 ->{//待处理
                findViewById<LinearLayout>(R.id.tabLayout_xj).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.edit_submit_rel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_chuliren).visibility = View.GONE
                findViewById<TextView>(R.id.tv_warn_status).setBackgroundResource(R.drawable.shape_red_warn)
                findViewById<TextView>(R.id.tv_warn_status).text = "告警中"
                findViewById<TextView>(R.id.tv_warn_status).setTextColor(Color.parseColor("#FF4444"))
            }
            1 ->{//已消警
                findViewById<LinearLayout>(R.id.tabLayout_xj).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.edit_submit_rel).visibility = View.GONE
                findViewById<TextView>(R.id.tv_chuliren).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_warn_status).setBackgroundResource(R.drawable.shape_white_green_kuang)
                findViewById<TextView>(R.id.tv_warn_status).text = "已消警"
                findViewById<TextView>(R.id.tv_warn_status).setTextColor(Color.parseColor("#00A756"))
                // These codes use the same 1 to 3 numbering that the tabs send as dealType; any
                // other value leaves tv_chuli's text unchanged.
                when(data.detail.dealResultType){
                    1 ->{
                        findViewById<TextView>(R.id.tv_chuli).text = "消警处理：无险情/隐患"
                    }
                    2 ->{
                        findViewById<TextView>(R.id.tv_chuli).text = "消警处理：有险情，已处理"
                    }
                    3 ->{
                        findViewById<TextView>(R.id.tv_chuli).text = "消警处理：有隐患，已解决"
                    }
                }
                findViewById<TextView>(R.id.tv_beizhu).text = "消警备注："+ data.detail.dealRemark
                // The handler line is written only when a name exists; otherwise it keeps its
                // layout text.
                if (data.detail.dealName != null){
                    findViewById<TextView>(R.id.tv_chuliren).text = "处理人："+ data.detail.dealName
                }
            }
        }
    }

    /**
     * Closes the screen once the alarm has been handled.
     */
    override fun submitSuccess() {
        ToastUtil.shortShow("处理成功")
        finish()
    }

    /**
     * The screen stays open, so the user can retry with the same selection and remark.
     */
    override fun submitFail() {
        ToastUtil.shortShow("处理失败")
    }
}
