/*
 * Collects a user's profile: name, company, sex, an optional ID card number and an optional
 * birthday. It prefills the name and company from the stored user JSON, then passes the checked
 * values to the presenter. The company comes back from a chooser screen through onActivityResult
 * with request code 100. Sex is picked in a bottom popup, and the birthday in a date picker that
 * runs up to the current time. When the presenter calls changeSuccess, the stored confirm state
 * becomes 2, the success screen opens and this activity finishes.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.MsgPerfectPresenter
import com.qs.greentown.modelmain.ui.widget.datepicker.CustomDatePicker
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.MsgPerfectView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.bean.UserBean
import com.syrira.greentown.mvpbase.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_msg_per_fect.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Route(path = "/login/msg")
class MsgPerfectActivity : BaseActivity<MsgPerfectPresenter>(), MsgPerfectView {
    /**
     * A value of -1 means no company has been chosen, and perfectMsg refuses to submit until it
     * changes.
     */
    private var companyId: Int = -1
    private lateinit var customDatePicker: CustomDatePicker
    /**
     * Assigned only inside datePicker, so it must run before `now` is read, or the lateinit access
     * throws.
     */
    private lateinit var now: String
    private var userInfoData: UserBean = UserBean()
    /**
     * A new popup is built on every tap of tvSex, so this always holds the one currently open.
     */
    private lateinit var popupWindow: PopupWindow

    override fun initPresenter() {
        mPresenter = MsgPerfectPresenter(getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_per_fect
    }

    override fun initData() {
        // An empty stored string skips parsing, leaving the default UserBean and the name and
        // company fields unfilled.
        if (getSharedPref(getMContext()).userInfo != "") {
            userInfoData =
                Gson().fromJson<UseInfoBean>(
                    getSharedPref(getMContext()).userInfo,
                    UseInfoBean::class.java
                ).user

            et_name.setText(userInfoData.userName)
            // The company is prefilled only when its name is non-empty, and companyId is copied
            // with it so the user need not choose again.
            if (userInfoData.companyName != "") {
                tv_company.setText(userInfoData.companyName)
                companyId = userInfoData.userCompanyId
            }
        }

        iv_back.clickWithTrigger{
            onBackPressed()
        }
        //公司选择
        tv_company.clickWithTrigger{
            // Request code 100 is the one onActivityResult checks before it reads the chosen
            // company.
            ARouterCenter.goCompanyChooseActivity(this,100)
        }

        tv_sure.clickWithTrigger{

            perfectMsg()
        }

        iv_clear.clickWithTrigger{
            et_name.setText("")
        }

        //性别
        tvSex.clickWithTrigger{
            // A fresh view is inflated on each tap, and showSexPopWindow binds its button
            // listeners to that view.
            val view: View = layoutInflater.inflate(R.layout.popupwindow_sex, null)
            showSexPopWindow(view)
            // The dismiss listener set in showSexPopWindow passes 1.0 back to changeBackground,
            // undoing this 0.2.
            changeBackground(0.2f)
            view.findViewById<LinearLayout>(R.id.popupLayout)
                .startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in))
            popupWindow.showAtLocation(tvSex, Gravity.BOTTOM, 0, 0)
        }


        //出生日期
        tvBirthday.clickWithTrigger{
            // Called on every tap before show so that `now` and the picker's upper bound are
            // refreshed to the current minute.
            datePicker()
            customDatePicker.show(now)
        }
    }

    //显示性别选择弹框
    private fun showSexPopWindow(popView: View) {
        popupWindow = PopupWindow(this)
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        // Being focusable and outside-touchable with a transparent background lets a tap outside
        // the popup dismiss it, which fires the dismiss listener.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener { changeBackground(1.0f) }
        popupWindow.contentView = popView
        // A tap on the surrounding parent layout closes the popup without changing the sex text.
        popView.findViewById<RelativeLayout>(R.id.sexParentLayout).clickWithTrigger{
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1.toFloat())
        }
        popView.findViewById<Button>(R.id.btnMan).clickWithTrigger{
            val tvSex = findViewById<TextView>(R.id.tvSex)
            // perfectMsg sends whatever text tvSex holds, so this label is the value submitted.
            tvSex.setText("男")
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1.toFloat())
        }
        popView.findViewById<Button>(R.id.btnWoman).clickWithTrigger{
            val tvSex = findViewById<TextView>(R.id.tvSex)
            tvSex.setText("女")
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1.toFloat())
        }
        popView.findViewById<Button>(R.id.btnSexCancel).clickWithTrigger{
            popupWindow.dismiss()
            popView.findViewById<LinearLayout>(R.id.popupLayout).clearAnimation()
            changeBackground(1.0f)
        }

    }

    //日期选择
    private fun datePicker() {
        val nowDate = Date()
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        now = df.format(nowDate)
        // Dates range from "1960-01-01 00:00" up to now. The handler keeps only the part before
        // the space, so "1990-05-12 00:00" becomes "1990-05-12".
        customDatePicker = CustomDatePicker(this,
            object : CustomDatePicker.ResultHandler {
                override fun handle(time: String?) {
                    val tvBirthday = findViewById<TextView>(R.id.tvBirthday)
                    // The `!!` throws if the picker ever passes null.
                    tvBirthday.setText(time!!.split(" ")[0])
                }
            }, "1960-01-01 00:00", now)
        customDatePicker.showSpecificTime(false)
        customDatePicker.setIsLoop(false)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 100 is used, so a cancelled chooser keeps the previous
        // company.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            tv_company.setText(data?.getStringExtra("companyName"))
            // A missing extra gives -1, which blocks submission again, and a null Intent throws at
            // `!!`.
            companyId = data?.getIntExtra("companyId", -1)!!
        }

    }

    override fun changeSuccess() {
        getSharedPref(this).userConfirmState = 2
        ARouterCenter.goMsgSuccessActivity()
        // Returns result code 100 to the activity that started this one for a result.
        setResult(100)
        finish()
    }

    private fun perfectMsg() {
        //校验
        val name = et_name.text.toString()
        if (name == "") {
            ToastUtil.shortShow("请输入姓名")
            return
        }
        if (companyId == -1) {
            ToastUtil.shortShow("请选择公司")
            return
        }
        // The ID card is optional. An empty field passes, but a non-empty value that fails
        // ParkUtils.isIdCardNum stops submission with no message.
        if(etIdCard.text.length != 0){
            if(ParkUtils.isIdCardNum(etIdCard.text.toString())){

            }else{
                return
            }
        }
        // The birthday is optional. When it is empty, null is sent; otherwise a midnight time is
        // appended, so "1990-05-12" becomes "1990-05-12 00:00:00". Sex text is sent even when
        // empty.
        if (tvBirthday.text.toString() == "") {
            mPresenter.perfectUseMsg(
                name,
                companyId,
                tvSex.text.toString(),
                null,
                etIdCard.text.toString());
        }else{
            mPresenter.perfectUseMsg(
                name,
                companyId,
                tvSex.text.toString(),
                (tvBirthday.text).toString() + " 00:00:00",
                etIdCard.text.toString());
        }
    }
}
