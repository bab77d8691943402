/*
 * Each function picks the prompt for one login or verification state and hands it to DialogUtil
 * through ask, which wires the right button to an ARouterCenter route. showCheckDialog2 and
 * dialogMarge pass straight through to DialogUtil.
 */
package com.qs.greentown.modelmain.util

import android.content.Context

import com.qs.greentown.modelmain.arouter.ARouterCenter

/**
 * 按登录、认证状态给出提示的弹窗。弹窗本身由 DialogUtil 显示，因此同一时间最多一个，
 * 已有弹窗时新的请求被丢弃。
 */
object FunctionUtils {

    /**
     * 未登录：提示登录，"去登录"打开登录页
     */
    fun showLoginDialog(context: Context) {
        ask(context, "您还未登录，登录后即可使用该功能", "取消", "去登录") { ARouterCenter.goLoginActivity() }
    }

    /**
     * 认证中或认证驳回：企业认证未通过审核，只有一个"确定"按钮
     */
    fun showCheckDialog(context: Context) {
        // No action is passed, so whatever DialogUtil shows for the empty right label runs nothing
        // when clicked.
        ask(context, "该功能只开放给认证企业用户，您的企业信息还未通过企业管理员审核", "确定", "")
    }

    /**
     * 后台答复"暂无权限"
     */
    fun showCheckDialog2(context: Context) {
        DialogUtil.showNoPermissionDialog(context)
    }

    /**
     * 未认证：提示完善信息进行企业认证，"去认证"打开完善信息页
     */
    fun showCheckDialog3(context: Context) {
        ask(context, "该功能面向园区企业人员，完善信息并通过企业认证后即可使用，是否去认证？", "取消", "去认证") { ARouterCenter.goMsgPerfectActivity() }
    }

    /**
     * 认证驳回：提示重新完善信息，"重新认证"打开完善信息页
     */
    fun showCheckDialog4(context: Context) {
        ask(context, "您的企业认证申请已被驳回，请重新完善信息后再提交认证", "取消", "重新认证") { ARouterCenter.goMsgPerfectActivity() }
    }

    /**
     * 离开当前页面（去登录、去完善信息）前关闭仍打开的提示弹窗，使之后的弹窗不被拦下
     */
    fun dialogMarge() {
        DialogUtil.dismissLoading()
    }

    /** A dialog with [text] whose left button only closes it and whose right one also runs [action]. */
    private fun ask(context: Context, text: String, left: String, right: String, action: () -> Unit = {}) {
        DialogUtil.showNormalDialog(context, text, left, right, object : DialogUtil.OnNormalDialogListener {
            override fun leftClick() {}

            // action defaults to an empty lambda, so callers without a page to open still get a
            // working listener.
            override fun rightClick() = action()
        })
    }
}
