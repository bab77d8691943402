/*
 * Shows one pending user's details and lets the reviewer reject or approve that user. The id,
 * mobile and name arrive as extras from the list screen, and the id drives getUserById, whose
 * callback fills the labels. Rejecting goes through a confirm dialog and then noPassMhUser, while
 * approving opens the pass screen with request code 123. Both a successful rejection and a pass
 * screen returning 123 end this screen with result 102, which the list screen uses to drop the
 * row.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.UserAuditDetailPresenter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.UserAuditDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.UserAuditBean
import kotlinx.android.synthetic.main.activity_user_audit_detail.*

@Route(path = "/needLogin/userAuditDetail")
class UserAuditDetailActivity : BaseActivity<UserAuditDetailPresenter>(),UserAuditDetailView{
    override fun initPresenter() {
        mPresenter = UserAuditDetailPresenter(mContext)
    }
    private var userId = 0L//用户id
    private var userMobile = ""//用户手机号
    private var userName = ""//用户姓名

    override fun getLayoutId(): Int {
        return R.layout.activity_user_audit_detail
    }

    override fun initData() {
        tv_title.text = "查看用户详情"

        iv_back.clickWithTrigger {
            finish()
        }

        // A missing id falls back to 0, which is still sent to getUserById below.
        userId = intent.getLongExtra("userId",0L)
        userMobile = intent.getStringExtra("userMobile")
        userName = intent.getStringExtra("userName")

        // Only the dialog's right button sends the rejection; the left button's callback does
        // nothing here.
        tvRejected.clickWithTrigger { _ -> DialogUtil.showNormalDialog(this, "是否确认驳回用户认证申请", "取消", "确定", object : DialogUtil.OnNormalDialogListener {
            override fun rightClick() {
                //驳回用户
                mPresenter.noPassMhUser(userId)
            }

            override fun leftClick() {}
        }) }

        tvPass.clickWithTrigger {
            // Mobile and name are forwarded as received from the extras, not from the details
            // loaded by getUserById.
            ARouter.getInstance().build("/needLogin/userAuditPass")
                    .withLong("userId",userId)
                    .withString("userMobile",userMobile)
                    .withString("userName",userName)
                    .navigation(this, 123)
        }

        mPresenter.getUserById(userId)
    }

    override fun getUserByIdSuccess(data: UserAuditBean) {
        tvUserName.text = data.userName
        // Each label shows a slash after its prefix when the server value is null; birthday and
        // registration time are converted with toLong() before DateUtils formats them.
        tvPhone.text = if (data.userMobile != null) "联系方式：" + data.userMobile else  "联系方式：/"
        tvCompany.text = if (data.userCompanyName != null) "所在企业：" + data.userCompanyName else  "所在企业：/"
        tvSex.text = if (data.userGender != null) "性别：" + data.userGender else "性别：/"
        tvBirthday.text = if (data.userBirthday != null) "生日：" + DateUtils.getYearMonthDay(data.userBirthday.toLong()) else  "生日：/"
        tvIdCard.text = if (data.userIdCard != null) "身份证号：" + data.userIdCard else  "身份证号：/"
        tvTime.text = if (data.userRegister != null) "认证时间：" + DateUtils.getDetailDay(data.userRegister.toLong()) else  "认证时间：/"
    }

    override fun noPassMhUserSuccess() {
        setResult(102)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The pass screen's 123 result is turned into 102, so the list screen handles approval and
        // rejection the same way.
        if (requestCode == 123 && resultCode == 123) {
            setResult(102)
            finish()
        }
    }
}
