/*
 * Lets the user pick how to enter the app. The back arrow closes the screen. The user option opens
 * the profile screen. The visitor option opens a confirmation dialog, and its OK button goes to
 * the main screen and closes this one. The dialog object is created once and reused, and it is
 * dismissed in onDestroy if it is still showing.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_type_choose.*

@Route(path = "/login/typeChoose")
class TypeChooseActivity : SimpleActivity() {

    override fun getLayoutId() = R.layout.activity_type_choose

    private var dialog: Dialog? = null

    override fun initData() {
        iv_back.clickWithTrigger { finish() }
        layout_visitor.clickWithTrigger {
            showToastDialog()
        }
        layout_user.clickWithTrigger {
            ARouterCenter.goMsgPerfectActivity()
        }
    }

    private fun showToastDialog() {
        // The Dialog is built lazily and kept, but its content view is inflated again on every
        // call, so each showing binds fresh listeners to new buttons.
        if (dialog == null) dialog = Dialog(mContext, R.style.CustomDialog)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvOk = view.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvOk.clickWithTrigger {
            dialog!!.dismiss()
            ARouterCenter.goMainActivity()
            // Finishing here means going back from the main screen does not land on this chooser
            // again.
            finish()
        }
        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(view)
        // A tap outside the dialog does not close it, but the back key does.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
        dialog!!.show()

    }

    override fun onDestroy() {
        // A dialog that is still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy.
        if (dialog != null) if (dialog!!.isShowing) dialog!!.dismiss()
        super.onDestroy()

    }
}
