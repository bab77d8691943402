/*
 * Shows one assessment record, loaded by the id passed in the launching intent, and lets the user
 * add another record for the same company or delete this one. initData wires the buttons and a
 * three-column image grid, then asks the presenter for the record. The presenter answers through
 * getrRcordDetailSuccess, which fills the views and keeps the company id, company name, detail
 * text and image urls that later clicks reuse. Deleting goes through a reusable confirm dialog
 * that calls the presenter, and deleteRecordSuccess shows a toast and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Dialog
import android.graphics.Color
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.AssessDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.AssessDetaileImagAdapter
import com.qs.greentown.modelmain.ui.widget.ActivityLargPicture
import com.qs.greentown.modelmain.view.AssessDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.AssessRecordDetailData
import com.syrira.greentown.mvpbase.model.bean.RecordLabel
import kotlinx.android.synthetic.main.activity_assess_record_detail.*

/**
 * 评估记录详情
 */

@Route(path = "/needLogin/assessRecordDetail")
class AssessRecordDetailActivity : BaseActivity<AssessDetailPresenter>(), AssessDetailView {

    override fun initPresenter() {
        mPresenter = AssessDetailPresenter(getMContext())
    }

    override fun getLayoutId(): Int = R.layout.activity_assess_record_detail

    // Read from the "recordId" extra, defaulting to 0; the same id is used both to load and to
    // delete the record.
    private var recordId: Int = 0

    // Stays 0 (and the name stays empty) until the detail arrives, so tapping "continue adding"
    // before that passes these defaults on.
    private var companyId: Int = 0

    private var companyName_str: String = ""

    private var assessDailyRecordImage: String = ""

    private lateinit var adapter: AssessDetaileImagAdapter

    // The same list is handed to the adapter and to the large-picture screen, so refilling it
    // changes what both see.
    private val list = ArrayList<String>()

    private var recordDetail = ""

    override fun initData() {
        recordId = intent.getIntExtra("recordId", 0)

        iv_back.clickWithTrigger {
            finish()
        }

        go_on_add.clickWithTrigger {
            //继续添加记录  跳到填写日常记录页面
            ARouterCenter.goAddAssessRecordActivity(companyId, companyName_str)
        }

        delete_record.clickWithTrigger {
            //删除记录  弹框弹出
            showdeleteDialog()
        }

        ///////评估记录图片九宫格显示//////////////////////////////
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        rv_imag.layoutManager = layoutManager
        adapter = AssessDetaileImagAdapter(list)
        rv_imag.adapter = adapter

        // The activity's own intent is changed with setClass and reused, so the extras it was
        // launched with, such as recordId, travel along with the new ones; the position is sent as
        // a String.
        adapter.adapterClickWithTrigger { position ->
            //跳到大图显示页面

            intent.setClass(this@AssessRecordDetailActivity, ActivityLargPicture::class.java)
            intent.putExtra("position", position.toString())
            intent.putStringArrayListExtra("url", list)
            intent.putExtra("detail", recordDetail)
            startActivity(intent)
        }
        //////////////////////////////////////////////////////////

        //请求网络数据
        mPresenter.getrRcordDetail(recordId)
    }

    override fun getrRcordDetailSuccess(data: AssessRecordDetailData) {
        companyName.text = data.companyName
        project_name.text = data.assessProjectName
        record_creatTime.text = data.assessDailyRecordCreateTime
        // Only type 1 counts as a bonus item; any other value is shown as a deduction, and the
        // same test picks the text, colour and background.
        item_type_show.text = if (data.assessItemType == 1) "加分项" else "减分项"
        item_type_show.setTextColor(Color.parseColor(if (data.assessItemType == 1) "#23A91C" else "#DF1E1E"))
        item_type_show.setBackgroundResource(if (data.assessItemType == 1) R.drawable.shape_green_4 else R.drawable.shape_red_4)
        assess_item_name.text = data.assessItemName
        // For example, type 2 with score 3 shows "-3", and type 1 with score 5 shows "+5".
        val sign = if (data.assessItemType == 1) "+" else "-"
        score_num.text = sign + data.assessItemScore.toString()
        score_num.setTextColor(Color.parseColor(if (data.assessItemType == 1) "#23A91C" else "#DF1E1E"))
        score_num.setBackgroundResource(if (data.assessItemType == 1) R.drawable.shape_green_4 else R.drawable.shape_red_4)
        //评估日常记录详情
        recordDetail = data.assessDailyRecordDetail
        // An empty detail shows the placeholder text, but recordDetail keeps the empty value and
        // is passed to the picture screen as it is.
        if (recordDetail == "" || recordDetail == null || TextUtils.isEmpty(recordDetail)) {
            detail_record.text = "暂无数据"
        } else {
            detail_record.text = recordDetail
        }

        // Both area levels must be present; if either one is null, a placeholder is shown instead
        // of half a path.
        if (data.firstAreaName != null && data.secAreaName != null) {
            area_all_name.text = "${data.firstAreaName}/${data.secAreaName}"
        } else {
            area_all_name.text = "-- / --"
        }

        // A value of zero or less counts as no data; for example, 7 shows "7天".
        if (data.assessDailyRecordDays <= 0) {
            zhenggai_time.text = "暂无数据"
        } else {
            zhenggai_time.text = "${data.assessDailyRecordDays}天"
        }

        val assessDailyRecordLabelJson = data.assessDailyRecordLabelJson
        if (assessDailyRecordLabelJson == null) {
            selected_mark.text = "暂无数据"
        }
        if (assessDailyRecordLabelJson != "" && !TextUtils.isEmpty(assessDailyRecordLabelJson)) {
            // Removing the brackets turns a one-element JSON array such as [{"labelName":"a"}]
            // into a single object that Gson parses as a RecordLabel.
            val labelJson = assessDailyRecordLabelJson.replace("[", "").replace("]", "")
            val labelBean = Gson().fromJson<RecordLabel>(labelJson, RecordLabel::class.java)
            val lableName = labelBean.labelName
            selected_mark.text = lableName
        } else {
            selected_mark.text = "暂无数据"
        }
        //继续添加记录时所需数据
        companyId = data.companyId
        companyName_str = data.companyName
        assessDailyRecordImage = data.assessDailyRecordImage
        // With no images, the method returns here and leaves the list and grid untouched.
        if (assessDailyRecordImage == "" || TextUtils.isEmpty(assessDailyRecordImage)) {
            return
        } else {
            list.clear()
            // A comma-separated value such as "u1,u2" becomes two urls; a value without a comma is
            // added as a single url.
            if (assessDailyRecordImage.contains(",")) {
                val split = assessDailyRecordImage.split(",")
                list.addAll(split)
            } else {
                list.add(assessDailyRecordImage)
            }
            adapter.setNewData(list)
        }

    }

    // Runs only after the presenter reports that the delete succeeded, so the screen closes on
    // success.
    override fun deleteRecordSuccess(data: Any) {
        "删除成功".toast()
        finish()
    }

    //删除记录  弹框弹出
    private var deleteDialog: Dialog? = null
    private var deleteView: View? = null
    // The dialog and its view are built once and then reused, while the button listeners are
    // attached again on every call.
    private fun showdeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = Dialog(getMContext(), R.style.CustomDialog)
        }
        if (deleteView == null) {
            deleteView = LayoutInflater.from(getMContext()).inflate(R.layout.dialog_delete_record, null)
        }

        val quxiao_btn_tv = deleteView!!.findViewById(R.id.quxiao_btn_tv) as TextView

        val ensure_btn_tv = deleteView!!.findViewById(R.id.ensure_btn_tv) as TextView

        quxiao_btn_tv.clickWithTrigger {
            disMissdeleteDialog()
        }

        ensure_btn_tv.clickWithTrigger {
            //确认删除记录
            mPresenter.deleteRecord(recordId)

            // The dialog closes straight away, without waiting for the delete result.
            disMissdeleteDialog()
        }

        deleteDialog!!.setContentView(deleteView)
        deleteDialog!!.setCanceledOnTouchOutside(true)
        deleteDialog!!.setCancelable(true)
        deleteDialog!!.window!!.setGravity(Gravity.CENTER)

        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val lp = deleteDialog!!.window!!.attributes
        // The width is two thirds of the screen width; for example, a 1080-pixel display gives
        // 720.
        lp.width = (display.width * 2 / 3)
        deleteDialog!!.window!!.attributes = lp
        deleteDialog!!.show()
    }

    // Checks for null and for whether the dialog is showing, so it can be called from the cancel
    // button, the confirm button and onDestroy.
    private fun disMissdeleteDialog() {
        if (deleteDialog != null) {
            if (deleteDialog!!.isShowing) {
                deleteDialog!!.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a dialog that is still showing when the activity is destroyed.
        disMissdeleteDialog()
    }
}
