/*
 * Shows and edits the logged-in user's profile: avatar, name, gender, birthday and ID card number,
 * while phone edits are refused with a toast. initData reads the user id from shared preferences,
 * wires the click listeners and asks the presenter to load details, which come back through
 * loadSuccess. Each edit goes through a dialog, popup or date picker and then calls a presenter
 * change method. The matching success callback refreshes the view where needed and posts a
 * MsgEvent on RxBus. Avatar changes take a longer path: onActivityResult receives the picker
 * result under request code 188 and uploads the compressed file via getOssConfig, then
 * uploadOssSuccess passes the endpoint plus the file name to changeHead.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.PersonMsgPresenter
import com.qs.greentown.modelmain.ui.widget.datepicker.CustomDatePicker
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.PersonMsgView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.UserDetail
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_person_msg.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Route(path = "/needLogin/check/personMsg")
class PersonMsgActivity : BaseActivity<PersonMsgPresenter>(), PersonMsgView {
    override fun initPresenter() {
        mPresenter = PersonMsgPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_person_msg
    /**
     * Set once in initData and passed with every presenter change request.
     */
    private var mUseId: Int = 0
    /**
     * Set by datePicker just before the picker is shown, so it must not be read before the first
     * birthday click.
     */
    private lateinit var now: String
    private lateinit var customDatePicker: CustomDatePicker
    /**
     * Compressed image path, shared by onActivityResult, uploadOssSuccess and changeHeadSuccess.
     */
    private var imgPath = ""
    private lateinit var popupWindow: PopupWindow
    /**
     * Holds the name typed in the dialog before the server replies, so changeNameSuccess can
     * display it.
     */
    private var mUserName: String = ""
    /**
     * Created on first use and reused afterwards; its content view is replaced on each open.
     */
    private var nameDialog: Dialog? = null

    /**
     * Loaded in loadSuccess and overwritten with the typed value before validation, so
     * changeIdCardSuccess can display it.
     */
    private var idCard: String = ""
    private var idCardDialog: Dialog? = null

    override fun initData() {
        tv_title.text = "我的资料"
        // Must be set before the listeners fire, since every change request sends this id.
        mUseId = getSharedPref().userId
        initListener()
        mPresenter.loadData()
    }

    private fun initListener() {
        iv_back.clickWithTrigger { finish() }

        ll_head.clickWithTrigger {
            // 188 is the request code that onActivityResult checks for.
            ParkUtils.addPicture(this, 1,188)
        }

        ll_name.clickWithTrigger {
            changeName()
        }

        ll_phone.clickWithTrigger {
            ToastUtil.shortShow("请联系园区人员进行修改")
        }

        ll_sex.clickWithTrigger {
            val contentView = layoutInflater.inflate(R.layout.popupwindow_sex, null)
            showSexPopWindow(contentView)
            // Every dismiss path in showSexPopWindow calls changeBackground(1f) to undo this call.
            changeBackground(0.2f)
            contentView.findViewById<LinearLayout>(R.id.popupLayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in))
            popupWindow.showAtLocation(tvSex, Gravity.BOTTOM, 0, 0)
        }

        ll_birthday.clickWithTrigger {
            // datePicker rebuilds the picker and refreshes now, so it has to run before show(now).
            datePicker()
            customDatePicker.show(now)
        }

        ll_idCard.clickWithTrigger {
            changeIdCard()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun loadSuccess(data: UserDetail) {
        GlideImageLoader.loadHead(mContext, data.user.userHeadThumb, iv_head)
        mUserName = data.user.userName
        idCard = data.user.userIdCard
        tv_name.text = mUserName
        tv_phone.text = data.user.userMobile
        tvSex.text = data.user.userGender
        tvIdCard.text = idCard
        // A birthday of 0 is treated as unset and shown blank; any other value is read as epoch
        // milliseconds and formatted as a date.
        if (data.user.userBirthday == 0L) tvBirthday.text = ""
        else tvBirthday.text = getDateToString(data.user.userBirthday, "yyyy-MM-dd")
    }


    override fun changeHeadSuccess() {
        // Shows the local file that was uploaded instead of reloading the avatar from the server.
        GlideImageLoader.loadLocalImage(mContext, imgPath, iv_head)
        RxBus.post(MsgEvent("change", 1003))
    }

    override fun changeNameSuccess() {
        tv_name.text = mUserName
        RxBus.post(MsgEvent("change", 1003))
    }

    override fun changeBirthdaySuccess() {
        RxBus.post(MsgEvent("change", 1003))
    }

    override fun changeSexSuccess() {
        RxBus.post(MsgEvent("change", 1003))
    }

    override fun changeIdCardSuccess() {
        tvIdCard.text = idCard
        RxBus.post(MsgEvent("change", 1003))
    }

    private fun changeName() {
        // The Dialog is kept, but a fresh layout and a new click handler are attached on each
        // call.
        if (nameDialog == null) nameDialog = Dialog(mContext, R.style.CustomDialog)
        val dl = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null)
        nameDialog!!.setContentView(dl)
        nameDialog!!.setCanceledOnTouchOutside(true)
        nameDialog!!.setCancelable(true)
        val sure = dl.findViewById<Button>(R.id.btn_sure)
        val et_name: EditText = dl.findViewById(R.id.et_name)
        dl.findViewById<TextView>(R.id.tvName).text = "姓名"
        et_name.setText(mUserName)
        sure.clickWithTrigger {
            if (et_name.text.isEmpty()) ToastUtil.shortShow("请输入用户名")
            else {
                nameDialog!!.dismiss()
                mUserName = et_name.text.toString()
                // The dialog is closed before the request is sent, and the label is updated only
                // in changeNameSuccess.
                mPresenter.changeName(mUseId, mUserName)
            }
        }
        nameDialog!!.show()
    }

    private fun changeIdCard() {
        // Reuses the name dialog layout with a different label and initial text.
        if (idCardDialog == null) idCardDialog = Dialog(mContext, R.style.CustomDialog)
        val dl = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null)
        idCardDialog!!.setContentView(dl)
        idCardDialog!!.setCanceledOnTouchOutside(true)
        idCardDialog!!.setCancelable(true)
        val sure = dl.findViewById<Button>(R.id.btn_sure)
        val et_name: EditText = dl.findViewById(R.id.et_name)
        dl.findViewById<TextView>(R.id.tvName).text = "身份证号"
        et_name.setText(idCard)
        sure.clickWithTrigger {
            if (et_name.text.isEmpty()) ToastUtil.shortShow("请输入身份证号")
            else {
                idCard = et_name.text.toString()
                // If the format check fails, the dialog stays open and no request is sent, but
                // idCard already holds the typed text.
                if (ParkUtils.isIdCardNum(idCard)){
                    idCardDialog!!.dismiss()
                    mPresenter.changeIdCard(mUseId, idCard)
                }
            }
        }
        idCardDialog!!.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the avatar picker's request code with a successful result is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val images = PictureSelector.obtainMultipleResult(data)
            images.indices.forEach {
                when {
                    // Only compressed results are uploaded, and their path is kept in imgPath for
                    // uploadOssSuccess. An uncompressed result only shows a toast.
                    images[it].isCompressed -> {
                        imgPath = images[0].compressPath
                        mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL,arrayListOf(imgPath))
                    }
                    else -> {
                        ToastUtil.shortShow("图片压缩失败")
                    }
                }
            }
        }
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // The remote path is the endpoint joined with the local file name, so an endpoint "E/" and
        // imgPath "/cache/a.jpg" give "E/a.jpg".
        mPresenter.changeHead(mUseId, systemOssEndpoint + File(imgPath).name)
    }

    @Suppress("SameParameterValue")
    private fun getDateToString(milSecond: Long, pattern: String): String {
        val date = Date(milSecond)
        // No locale is given, so the device's default locale is used for formatting.
        val format = SimpleDateFormat(pattern)
        return format.format(date)
    }

    private fun showSexPopWindow(popView: View) {
        // A new popup is built on each sex click. Being focusable and outside-touchable, it closes
        // on outside touches, which fires the dismiss listener.
        popupWindow = PopupWindow(this)
        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = popView
        popupWindow.setOnDismissListener { changeBackground(1f) }
        // Tapping the popup's parent layout behaves like cancel.
        popView.findViewById<RelativeLayout>(R.id.sexParentLayout).clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1f)
        }
        popView.findViewById<Button>(R.id.btnMan).clickWithTrigger {
            // The label changes right away, before the server confirms, because changeSexSuccess
            // does not touch the view.
            tvSex.text = "男"
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1f)
            mPresenter.changeSex(mUseId, "男")
        }
        popView.findViewById<Button>(R.id.btnWoman).clickWithTrigger {
            tvSex.text = "女"
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1f)
            mPresenter.changeSex(mUseId, "女")
        }
        popView.findViewById<Button>(R.id.btnSexCancel).clickWithTrigger {
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1f)
        }
    }

    private fun datePicker() {
        // Today's date and time serve both as the picker's latest allowed value and as its initial
        // selection.
        now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        /**
         * 生日选择控件
         */
        customDatePicker = CustomDatePicker(
            this,
            CustomDatePicker.ResultHandler { time ->
                val s = time.split(" ")[0] + " 00:00:00"
                // Only the date part of the picked time is kept, with midnight appended, so
                // "1990-05-12 08:30" is sent as "1990-05-12 00:00:00".
                mPresenter.changeBirthday(mUseId, s)
                // The label is updated here without waiting for changeBirthdaySuccess.
                tvBirthday.text = time.split(" ")[0]
            }, "1960-01-01 00:00", now
        )
        //不显示时和分
        customDatePicker.showSpecificTime(false)
        customDatePicker.setIsLoop(false)// 不允许循环滚动
    }
}
