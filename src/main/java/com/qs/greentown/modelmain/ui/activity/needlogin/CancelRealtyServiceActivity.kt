/*
 * Cancels a property service order once the user gives a reason. initData copies the order fields
 * and `fromWhere` from the intent. The confirm button rejects a blank reason. Otherwise it sends
 * the trimmed reason with those fields to one of two presenter calls chosen by `fromWhere`.
 * cancelSuccess simply closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.text.Html

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CancelRealtyServicePresenter
import com.qs.greentown.modelmain.view.CancelRealtyServiceView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.utils.SystemFit
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_cancel_realty_service.*

/**
 * 取消物业服务
 */
@Route(path = "/needLogin/serviceDestCancel")
class CancelRealtyServiceActivity : BaseActivity<CancelRealtyServicePresenter>(), CancelRealtyServiceView {

    // This field and the next three are read from the intent in initData and passed unchanged to
    // the presenter.
    private var osStatus = 0

    private var osId = 0

    private var fromWhere = 0

    private var osDealPersons=""


    override fun initPresenter() {
        mPresenter = CancelRealtyServicePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_realty_service
    }

    override fun initData() {
        ivBack.clickWithTrigger {
            finish()
        }

        tvAnnotation.text = Html.fromHtml("<font color='#FF2E2E'>*</font>注：取消物业服务会导致工单流转结束，并且无法恢复，请妥善处理。")

        osStatus = intent.getIntExtra("osStatus",0)
        osId = intent.getIntExtra("osId",0)
        fromWhere = intent.getIntExtra("fromWhere",0)
        osDealPersons = intent.getStringExtra("osDealPersons")

        btnConfirmCancel.clickWithTrigger {
            // Trimming means a whitespace-only reason is rejected too; it shows a toast and sends
            // no request.
            if (etCancelReason.text.toString().trim().isEmpty()){
                ToastUtil.shortShowCenter("请填写取消原因")
                return@clickWithTrigger
            }
            // 0, which is also the value when the extra is missing, picks the workbench call; any
            // other value picks the realty call.
            when(fromWhere){
                0 -> mPresenter.cancelOrderServiceFromWorkbench(osStatus,osId,osDealPersons,etCancelReason.text.toString().trim())
                else -> mPresenter.cancelOrderServiceFromRealty(osStatus,osId,osDealPersons,etCancelReason.text.toString().trim())
            }
        }

    }

    override fun cancelSuccess() {
        // Closes without setting a result.
        finish()
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

}
