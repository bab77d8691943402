/*
 * Collects a free-text processing result for service order osId and sends it after the user
 * confirms. The submit button rejects empty input and then opens a confirmation dialog. Confirming
 * passes osId and the entered text to the presenter, and the finishOrderService callback shows a
 * toast and closes the page. The one dialog instance is reused across taps and dismissed in
 * onDestroy.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.ServiceDestResultPresenter
import com.qs.greentown.modelmain.view.ServiceDestResultView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_service_dest_result.*

/**
 * description 物业处理：填写服务处理结果
 */

@Route(path = "/needLogin/serviceDestResult")
class ServiceDestResultActivity : BaseActivity<ServiceDestResultPresenter>(),
    ServiceDestResultView {

    private var osId = 0

    // Created on first use in conformDialog, then kept. Its content view is replaced each time it
    // is shown.
    private var dialog: Dialog? = null

    override fun initPresenter() {
        mPresenter = ServiceDestResultPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_service_dest_result

    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }
        osId = intent.getIntExtra("osId", 0)
        tv_submit.clickWithTrigger {
            // Only empty text is rejected here. Text made only of spaces passes.
            if (et_result.text.isNullOrEmpty()) {
                toast("请输入服务处理结果")
                return@clickWithTrigger
            }
            conformDialog()
        }
    }

    override fun finishOrderService() {
        toast("处理成功！")
        finish()
    }

    // Each call inflates a fresh layout and sets new listeners on the reused dialog.
    private fun conformDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        //填充对话框的布局
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        //初始化控件
        val tvSure = inflate.findViewById(R.id.tv_sure) as TextView
        val tvCancel = inflate.findViewById(R.id.tv_cancel) as TextView
        val tvMsg = inflate.findViewById(R.id.tv_msg) as TextView
        tvMsg.text = "服务处理结果会直接反馈至客户处，是否确认？"
        tvSure.clickWithTrigger {
            // The result text is read when "sure" is tapped, not when the dialog opens.
            mPresenter.finishOrderService(osId, et_result.text.toString())
            dialog!!.dismiss()
        }
        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        //将布局设置给Dialog
        dialog!!.setContentView(inflate)
        //设置点击外部不可取消
        dialog!!.setCanceledOnTouchOutside(false)
        //设置可通过返回键取消
        dialog!!.setCancelable(true)
        //显示对话框
        dialog!!.show()
    }

    override fun onDestroy() {
        if (dialog != null) {
            // Dismisses a still-showing dialog before the activity is destroyed. The field is
            // reset only in that case.
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        super.onDestroy()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
