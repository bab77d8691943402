/*
 * Collects a new reading for one water or electricity meter and submits it. On start it reads the
 * meter id and type from the launching intent and asks the presenter for the previous record.
 * loadDetailSuccess shows that record and stores the previous value and time that the submit
 * checks use. The reading is typed into five one-character boxes, chained by focus-moving watchers
 * and a delete-key handler. Submit joins the boxes into a number, checks it against the previous
 * reading and date, and asks for confirmation; the record is then sent either directly or, when a
 * photo was picked, from uploadOssSuccess after the upload.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.InstrumentDetailPresenter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.InstrumentDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.InstrumentDetail
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_instrument_detail.*
import java.io.File
import java.util.Calendar

/**
 * 水电抄表
 */
@Route(path = "/needLogin/instrumentDetail")
class InstrumentDetailActivity : BaseActivity<InstrumentDetailPresenter>(), InstrumentDetailView {
    /**
     * Created by conformDialog on first use and reused on later submits; onDestroy dismisses and
     * clears it only while it is showing.
     */
    private var dialog: Dialog? = null
    private var instrumentId: Int = 0 //仪表id
    /**
     * Previous record time, set by loadDetailSuccess; it stays 0 until that arrives, and submit
     * compares the chosen date against its formatted day.
     */
    private var recoreTime: Long = 0//之前抄表时间
    /**
     * Previous reading from loadDetailSuccess; a new reading below it is rejected, and while it is
     * still 0 any reading passes.
     */
    private var recoreValue: Int = 0//之前读数
    /**
     * Read from the intent in initData; 2 selects the electricity labels, any other value the
     * water labels, and the value is sent with the record.
     */
    private var instrumentType: Int = 2//仪表类型 2电表 其余水表
    /**
     * Compressed path of the picked photo; empty means no photo, which makes confirm send the
     * record without uploading first.
     */
    private var selectedPicPath: String = ""//图片
    /**
     * The five boxes joined at submit, e.g. "0","1","2","3","4" gives "01234", which toInt turns
     * into 1234. It is set before the dialog opens and read again when the record is sent.
     */
    private var number: String = "0"//读数
    /**
     * Date string chosen at submit, either today or the result of dateReduce, and sent with the
     * record.
     */
    private var recoreYearMonth: String = ""//抄表时间
    /**
     * Filled from the stored user info in initData; it stays empty when nothing is stored.
     */
    private var recoreAnnalName: String = ""//抄表人

    override fun initPresenter() {
        mPresenter = InstrumentDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_instrument_detail
    }

    /**
     * Runs once per screen and wires everything before any input: intent extras, the detail
     * request, the digit boxes, the photo picker, the month labels and the submit checks.
     */
    override fun initData() {
        // Parsing is skipped for an empty stored string, which leaves the reader name empty.
        if (getSharedPref().userInfo != "") {
            //此处可能返回为空字符串
            val useInfoBean = Gson().fromJson(getSharedPref().userInfo, UseInfoBean::class.java)
            recoreAnnalName = useInfoBean.user.userName
        }
        // A missing type falls back to 2 (electricity); a missing id falls back to 0.
        instrumentType = intent.getIntExtra("instrumentType", 2)
        instrumentId = intent.getIntExtra("instrumentId", 0)
        tv_title.text = "水电抄表"
        //返回键
        iv_back.clickWithTrigger {
            finish()
        }
        // The request completes asynchronously in loadDetailSuccess, so recoreValue and recoreTime
        // hold their defaults until then.
        mPresenter.loadRecordDetail(instrumentId)
        // If the box already holds one character and more input arrives, the box is reset to the
        // new text, with the cursor placed after position 1, and the new text is returned as the
        // replacement. For an empty box the filter returns null, so the input is accepted as
        // typed.
        et_1.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
                val sourceText = source.toString()//输入源（即：1111）
                val destText = dest.toString()//输入前的内容（即：11）
                try {
                    if (destText.length == 1 && sourceText.length > 0) {
                        et_1.setText(sourceText)
                        et_1.setSelection(1)
                        return sourceText!!
                    }
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                return null
            }
        })
        // Same rule as the first box's filter; the third, fourth and fifth boxes repeat it, each
        // acting on its own box.
        et_2.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
                val sourceText = source.toString()//输入源（即：1111）
                val destText = dest.toString()//输入前的内容（即：11）
                try {
                    if (destText.length == 1 && sourceText.length > 0) {
                        et_2.setText(sourceText)
                        et_2.setSelection(1)
                        return sourceText!!
                    }
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                return null
            }
        })
        et_3.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
                val sourceText = source.toString()//输入源（即：1111）
                val destText = dest.toString()//输入前的内容（即：11）
                try {
                    if (destText.length == 1 && sourceText.length > 0) {
                        et_3.setText(sourceText)
                        et_3.setSelection(1)
                        return sourceText!!
                    }
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                return null
            }
        })
        et_4.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
                val sourceText = source.toString()//输入源（即：1111）
                val destText = dest.toString()//输入前的内容（即：11）
                try {
                    if (destText.length == 1 && sourceText.length > 0) {
                        et_4.setText(sourceText)
                        et_4.setSelection(1)
                        return sourceText!!
                    }
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                return null
            }
        })
        et_5.filters = arrayOf(object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
                val sourceText = source.toString()//输入源（即：1111）
                val destText = dest.toString()//输入前的内容（即：11）
                try {
                    if (destText.length == 1 && sourceText.length > 0) {
                        et_5.setText(sourceText)
                        et_5.setSelection(1)
                        return sourceText!!
                    }
                } catch (nfe: NumberFormatException) {
                    nfe.printStackTrace()
                }
                return null
            }
        })

        // The watchers chain the boxes: a non-empty box passes focus to the next one, and an
        // emptied middle box passes it back to the previous one. The first box has no previous
        // box, so it only moves forward.
        et_1.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = charSequence.toString().trim()
                if (trim.isNotEmpty()) {
                    // Both focusable flags are set before requestFocus because a focus request on
                    // a view that is not focusable has no effect.
                    et_2.isFocusable = true
                    et_2.isFocusableInTouchMode = true
                    et_2.requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        et_2.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = charSequence.toString().trim()
                if (trim.isNotEmpty()) {
                    et_3.isFocusable = true
                    et_3.isFocusableInTouchMode = true
                    et_3.requestFocus()
                } else {//当字段长度为0时，向前跳格
                    et_1.isFocusable = true
                    et_1.isFocusableInTouchMode = true
                    et_1.requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        et_3.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = charSequence.toString().trim()
                if (trim.isNotEmpty()) {
                    et_4.isFocusable = true
                    et_4.isFocusableInTouchMode = true
                    et_4.requestFocus()
                } else {//当字段长度为0时，向前跳格
                    et_2.isFocusable = true
                    et_2.isFocusableInTouchMode = true
                    et_2.requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        et_4.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = charSequence.toString().trim()
                if (trim.isNotEmpty()) {
                    et_5.isFocusable = true
                    et_5.isFocusableInTouchMode = true
                    et_5.requestFocus()
                } else {//当字段长度为0时，向前跳格
                    et_3.isFocusable = true
                    et_3.isFocusableInTouchMode = true
                    et_3.requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        // The last box has no next box, so only the emptied case is handled, returning focus to
        // the fourth box.
        et_5.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = charSequence.toString().trim()
                if (trim.isEmpty()) {//当字段长度为0时，向前跳格
                    et_4.isFocusable = true
                    et_4.isFocusableInTouchMode = true
                    et_4.requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        //上传图片
        iv_get_photo.clickWithTrigger {
            // Opens the picker with request code 188; onActivityResult matches that code to read
            // the chosen photo.
            ParkUtils.addPicture(this, 1, 188)
        }
        //抄表时间
        val instance = Calendar.getInstance()
        instance.add(Calendar.MONTH, -1)
        rb_last.text = DateUtils.getYearMonth1(instance.timeInMillis)
        rb_current.text = DateUtils.getFieldOperateTime1()
        //提交
        tv_submit.clickWithTrigger {
            // All five boxes must be filled, so the joined reading always has five positions.
            if (et_1.text.isEmpty() || et_2.text.isEmpty() || et_3.text.isEmpty() || et_4.text.isEmpty() || et_5.text.isEmpty()) {
                ToastUtil.shortShow("请输入表读数！")
                return@clickWithTrigger
            }
            number = et_1.text.toString() + et_2.text.toString() + et_3.text.toString() + et_4.text.toString() + et_5.text.toString()
            // Compared as integers: with a previous reading of 1200, the entry 0,1,1,5,0 gives
            // 1150, which is below 1200 and is rejected.
            if (number.toInt() < recoreValue) {
                ToastUtil.shortShow("输入表读数不能小于上次表读数！")
                return@clickWithTrigger
            }
            // The current month stores today's date; the last month stores whatever dateReduce
            // derives from now.
            recoreYearMonth = if (rb_current.isChecked) {
                DateUtils.getYearMonthDay(System.currentTimeMillis())
            } else {
                DateUtils.dateReduce(System.currentTimeMillis())
            }
            // The previous time is formatted the same way, so isDayEqualsOrRight compares like
            // with like; a chosen date earlier than the previous record is rejected.
            val yearMonth1 = DateUtils.getYearMonthDay(recoreTime)
            if (!DateUtils.isDayEqualsOrRight(yearMonth1, recoreYearMonth)) {
                ToastUtil.shortShow("本期抄表时间必须大于等于上一期抄表时间！")
                return@clickWithTrigger
            }
            // Nothing is sent until the user confirms in the dialog.
            conformDialog()
        }
    }

    override fun onDestroy() {
        if (dialog != null) {//用户关闭activity，则关闭dialog，否则异常：Window leak
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        super.onDestroy()
    }

    /**
     * Each call inflates a fresh view and sets it into the reused dialog, so the message and
     * listeners always reflect the current radio choice and values.
     */
    private fun conformDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        var dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        var sure = dialogView.findViewById<TextView>(R.id.tv_sure)
        var cancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        var msg = dialogView.findViewById<TextView>(R.id.tv_msg)
        // The message names the label of the checked radio button, which matches the date picked
        // at submit.
        msg.text = if (rb_current.isChecked) {
            "该记录对应账单将归属于" + rb_current.text + "， 是否确认提交？"
        } else {
            "该记录对应账单将归属于" + rb_last.text + "， 是否确认提交？"
        }
        sure.clickWithTrigger {
            // Without a photo, the record is sent now with an empty image path. With a photo, only
            // the upload config is requested and sending moves to uploadOssSuccess; the same base
            // URL is passed as both arguments.
            if (selectedPicPath.isEmpty()) {//不传图片
                mPresenter.addRecord(instrumentId, recoreAnnalName, selectedPicPath, et_remarks.text.toString(), instrumentType, number.toInt(), recoreYearMonth)
            } else {
                mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf(selectedPicPath))
            }
            // The dialog closes right after the request starts, not when its result arrives.
            dialog!!.dismiss()
        }
        cancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(dialogView)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()
    }

    /**
     * The previous value and time are stored first so the submit checks can use them. The labels
     * are then chosen by instrumentType.
     */
    override fun loadDetailSuccess(data: InstrumentDetail) {
        recoreValue = data.recoreValue
        recoreTime = data.recoreTime
        if (instrumentType == 2) {//电表
            tv_sequence.text = "电表号：" + data.instrumentNo
            tv_position.text = "电表位置：" + data.instrumentPosition
        } else {//水表
            tv_sequence.text = "水表号：" + data.instrumentNo
            tv_position.text = "水表位置：" + data.instrumentPosition
        }
        tv_number.text = "上期抄表读数：" + data.recoreValue
        tv_time.text = "上期抄表时间：" + DateUtils.getDetailDay1(data.recoreTime)
        tv_executor.text = "上期抄表人：" + data.annaleName
        // Null or empty remarks are shown as "无".
        if (data.recoreRemarks == null || data.recoreRemarks!!.length == 0) {
            tv_remarks.text = "备注：无"
        } else {
            tv_remarks.text = "备注：" + data.recoreRemarks
        }
        // The photo view stays hidden unless the previous record has an image URL.
        if (data.recoreImgurl.length > 0) {
            iv_photo.visibility = View.VISIBLE
            GlideImageLoader.loadLocalImage(mContext, data.recoreImgurl, iv_photo)
        }
    }

    /**
     * Called by the presenter after the upload. number and recoreYearMonth still hold the values
     * from the submit that opened the dialog.
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // The record is sent with the upload location in place of the local file path: the endpoint followed by the
        // file's own name. For example, ".../a.jpg" becomes endpoint + "a.jpg".
        val ossPicPath = systemOssEndpoint + File(selectedPicPath).name
        mPresenter.addRecord(instrumentId, recoreAnnalName, ossPicPath, et_remarks.text.toString(), instrumentType, number.toInt(), recoreYearMonth)
    }

    override fun addRocordSuccess() {
        ToastUtil.shortShow("抄表成功")
        finish()
    }

    /**
     * On failure the screen stays open with its input kept, so the user can submit again.
     */
    override fun addRocordFail() {
        ToastUtil.shortShow("抄表失败")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results with code 188 are read. Each compressed item overwrites
        // selectedPicPath, so with several items the last one wins, and an item that failed
        // compression leaves the earlier path in place.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (localMedia in selectList) {
                if (localMedia.isCompressed) {
                    selectedPicPath = localMedia.compressPath
                    GlideImageLoader.loadLocalImage(mContext, selectedPicPath, iv_curr_photo)
                } else {
                    ToastUtil.shortShow("图片压缩失败")
                }
            }
        }
        // The result is also passed to the share SDK, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On the delete key, the boxes from the second to the fifth are checked in that order. Only
     * the first box that is focusable and empty moves focus back one box, and the key still goes
     * on to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {//监听删除键的点击
            if (et_2.isFocusable && et_2.text.toString().isEmpty()) {//当字段长度为0时，向前跳格
                et_1.isFocusable = true
                et_1.isFocusableInTouchMode = true
                et_1.requestFocus()
                return super.onKeyDown(keyCode, event)
            }
            if (et_3.isFocusable && et_3.text.toString().isEmpty()) {//当字段长度为0时，向前跳格
                et_2.isFocusable = true
                et_2.isFocusableInTouchMode = true
                et_2.requestFocus()
                return super.onKeyDown(keyCode, event)
            }
            if (et_4.isFocusable && et_4.text.toString().isEmpty()) {//当字段长度为0时，向前跳格
                et_3.isFocusable = true
                et_3.isFocusableInTouchMode = true
                et_3.requestFocus()
                return super.onKeyDown(keyCode, event)
            }
            if (et_5.isFocusable && et_5.text.toString().isEmpty()) {//当字段长度为0时，向前跳格
                et_4.isFocusable = true
                et_4.isFocusableInTouchMode = true
                et_4.requestFocus()
                return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
