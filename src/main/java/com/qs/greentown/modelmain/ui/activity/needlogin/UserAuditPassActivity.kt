/*
 * Lets a reviewer choose a role and a notification setting for a user, then submit the approval.
 * initData reads the user's id, mobile and name from the intent and wires up four toggle buttons
 * that set two fields. The confirm button passes all five values to the presenter's passMhUser. On
 * success the presenter calls passMhUserSuccess, which shows a dialog; closing it returns result
 * code 123 and finishes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.UserAuditPassPresenter
import com.qs.greentown.modelmain.util.DialogUtil
import com.qs.greentown.modelmain.view.UserAuditPassView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_user_audit_pass.*

/**
 * 功能描述：审批通过
 */
@Route(path = "/needLogin/userAuditPass")
class UserAuditPassActivity : BaseActivity<UserAuditPassPresenter>(), UserAuditPassView {

    private var userId = 0L
    // Role code sent to passMhUser: 2 while the administrator button is selected, 1 for staff. It
    // starts at 2, so confirming without a tap sends the administrator value.
    private var userPostionState = 2
    // Notification code sent to passMhUser: 0 after tapping tvYes, 1 after tvNo. It starts at 0.
    private var userMessageNotification = 0
    private var userMobile = ""
    private var userName = ""

    override fun initPresenter() {
        mPresenter = UserAuditPassPresenter(getMContext())
    }

    override fun getLayoutId() = R.layout.activity_user_audit_pass


    override fun initData() {
        tv_title.text = "查看用户详情"
        iv_back.clickWithTrigger { finish() }
        // Falls back to 0 when the caller passed no userId extra.
        userId = intent.getLongExtra("userId", 0)
        userMobile = intent.getStringExtra("userMobile")
        userName = intent.getStringExtra("userName")
        // Each pair works as a two-way toggle: the tapped button gets white text on the green
        // background and its partner reverts to grey text on the outlined background. A tap only
        // changes the field; nothing is sent until confirm.
        tvAdministrator.clickWithTrigger {
            userPostionState = 2
            tvAdministrator.setTextColor(resources.getColor(R.color.FFFFFFFF))
            tvAdministrator.setBackgroundResource(R.drawable.bg_00b87a_radius_4)
            tvStaff.setTextColor(resources.getColor(R.color.FF666666))
            tvStaff.setBackgroundResource(R.drawable.bg_eeeeee_radius_4_stroke_cccccc_1)
        }
        tvStaff.clickWithTrigger {
            userPostionState = 1
            tvStaff.setTextColor(resources.getColor(R.color.FFFFFFFF))
            tvStaff.setBackgroundResource(R.drawable.bg_00b87a_radius_4)
            tvAdministrator.setTextColor(resources.getColor(R.color.FF666666))
            tvAdministrator.setBackgroundResource(R.drawable.bg_eeeeee_radius_4_stroke_cccccc_1)
        }
        tvYes.clickWithTrigger {
            userMessageNotification = 0
            tvYes.setTextColor(resources.getColor(R.color.FFFFFFFF))
            tvYes.setBackgroundResource(R.drawable.bg_00b87a_radius_4)
            tvNo.setTextColor(resources.getColor(R.color.FF666666))
            tvNo.setBackgroundResource(R.drawable.bg_eeeeee_radius_4_stroke_cccccc_1)
        }
        tvNo.clickWithTrigger {
            userMessageNotification = 1
            tvNo.setTextColor(resources.getColor(R.color.FFFFFFFF))
            tvNo.setBackgroundResource(R.drawable.bg_00b87a_radius_4)
            tvYes.setTextColor(resources.getColor(R.color.FF666666))
            tvYes.setBackgroundResource(R.drawable.bg_eeeeee_radius_4_stroke_cccccc_1)
        }
        tvConfirm.clickWithTrigger {
            // Sends whatever the toggles last set; the screen stays open until the presenter calls
            // passMhUserSuccess.
            mPresenter.passMhUser(userId, userPostionState, userMobile, userName, userMessageNotification)
        }
    }

    override fun passMhUserSuccess() {
        DialogUtil.showUserAuditPassDialog(this, object : DialogUtil.OnUserAuditPassListener {
            override fun close() {
                // The launching screen receives 123 as the result code; it is set before finish so
                // that it is delivered.
                setResult(123)
                finish()
            }
        })
    }

}
