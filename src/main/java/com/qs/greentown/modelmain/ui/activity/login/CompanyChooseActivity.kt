/*
 * Lets the user search for a company, confirm the choice in a dialog and return it to the caller
 * as an activity result. The list loads once with an empty query and reloads on every edit of the
 * name field. getListSuccess swaps the contents of the shared list. Confirming sets RESULT_OK with
 * companyId and companyName extras and finishes the activity, while cancelling only closes the
 * dialog.
 */
package com.qs.greentown.modelmain.ui.activity.login

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CompanyChoosePresenter
import com.qs.greentown.modelmain.ui.adapter.CompanyChooseAdapter
import com.qs.greentown.modelmain.view.CompanyChooseView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyBean
import com.syrira.greentown.mvpbase.model.bean.CompanyData
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import kotlinx.android.synthetic.main.activity_company_choose.*

/**
 * 企业选择界面
 * 成功返回
 */
@Route(path = "/login/company")
class CompanyChooseActivity : BaseActivity<CompanyChoosePresenter>(), CompanyChooseView {
    // Backs the adapter directly; 10 is only the starting capacity, not a limit.
    private val list = ArrayList<CompanyBean>(10)
    private lateinit var adapter: CompanyChooseAdapter
    private var dialog: Dialog? = null

    override fun initPresenter() {
        mPresenter = CompanyChoosePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_choose
    }

    override fun initData() {
        tv_title.text = "选择企业"
        iv_back.clickWithTrigger { finish() }
        adapter = CompanyChooseAdapter(list)
        adapter.adapterClickWithTrigger {
            showDialog(list[it].companyId, list[it].companyName)
        }
        et_name.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Each edit sends a request with the whole current text, and whichever response
                // arrives replaces the list.
                mPresenter.getCompanyList(editable.toString())
            }
        })
        rv_list.setAdapter(adapter)
        mPresenter.getCompanyList("")

    }

    override fun getListSuccess(data: CompanyData) {
        list.clear()
        list.addAll(data.list)
        adapter.setNewData(list)
    }


    @SuppressLint("SetTextI18n")
    private fun showDialog(id: Int, companyName: String) {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_type, null)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvMsg.text = "是否确认选择企业为$companyName？"
        tvSure.clickWithTrigger {
            dialog!!.dismiss()
            val intent = Intent()
            intent.putExtra("companyId", id)
            intent.putExtra("companyName", companyName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        tvCancel.clickWithTrigger {
            dialog!!.dismiss()
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
        // Neither outside touches nor Back close the dialog, so it ends only through the confirm
        // or cancel button.
        dialog!!.setCancelable(false)
        dialog!!.show()

    }


    // A dialog that is still showing is dismissed so its window does not outlive the destroyed
    // activity.
    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

}
