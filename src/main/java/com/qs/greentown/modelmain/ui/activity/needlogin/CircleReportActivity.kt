/*
 * Collects a report for the circle post whose id comes from the "infoId" extra, which defaults to
 * 0 when absent. The user picks one of four mutually exclusive type labels and writes an
 * explanation, which EditTextLengthFilterUtil caps at 100. Each label's toggle either copies its
 * text into reportType or clears reportType to empty. The submit button refuses an empty type or
 * blank text, then passes the id, type and text to the presenter. On success it sets result code
 * 123 and finishes.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.text.InputFilter

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CircleReportPresenter
import com.qs.greentown.modelmain.util.EditTextLengthFilterUtil
import com.qs.greentown.modelmain.view.CircleReportView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_circle_report.*

/**
 * Report page for a circle post.
 **/
@Route(path = "/main/circleReport")
class CircleReportActivity : BaseActivity<CircleReportPresenter>(), CircleReportView {

    private var infoId: Long = 0L
    // Holds the displayed text of the selected label. An empty string means nothing is selected,
    // and the submit check relies on that.
    private var reportType: String = ""
    override fun initPresenter() {
        mPresenter = CircleReportPresenter(getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_report
    }

    override fun initData() {

        tv_title.text = "圈子举报"
        iv_back.clickWithTrigger { finish() }
        infoId = intent.getLongExtra("infoId", 0L)

        // the report types are mutually exclusive; selecting one clears the others
        tvSpam.clickWithTrigger {
            // Tapping the selected label again deselects it and empties reportType. For example,
            // tapping tvSpam twice leaves it unselected with reportType "", so submitting shows
            // the type toast.
            tvSpam.isSelected = !tvSpam.isSelected
            if (tvSpam.isSelected) {
                reportType = tvSpam.text.toString()
                tvNotTrue.isSelected = false
                tvHarmful.isSelected = false
                tvOther.isSelected = false
            } else {
                reportType = ""
            }
        }
        tvNotTrue.clickWithTrigger {
            tvNotTrue.isSelected = !tvNotTrue.isSelected
            if (tvNotTrue.isSelected) {
                reportType = tvNotTrue.text.toString()
                tvSpam.isSelected = false
                tvHarmful.isSelected = false
                tvOther.isSelected = false
            } else {
                reportType = ""
            }
        }
        tvHarmful.clickWithTrigger {
            tvHarmful.isSelected = !tvHarmful.isSelected
            if (tvHarmful.isSelected) {
                reportType = tvHarmful.text.toString()
                tvSpam.isSelected = false
                tvNotTrue.isSelected = false
                tvOther.isSelected = false
            } else {
                reportType = ""
            }
        }
        tvOther.clickWithTrigger {
            tvOther.isSelected = !tvOther.isSelected
            if (tvOther.isSelected) {
                reportType = tvOther.text.toString()
                tvSpam.isSelected = false
                tvNotTrue.isSelected = false
                tvHarmful.isSelected = false
            } else {
                reportType = ""
            }
        }

        etReport.filters = arrayOf<InputFilter>(EditTextLengthFilterUtil(100))
        tvReport.clickWithTrigger {
            // The type is checked before the text, so a report missing both only shows the type
            // message.
            if (reportType == "") {
                ToastUtil.shortShowCenter("请选择举报类型")
                return@clickWithTrigger
            }
            val content = etReport.text.toString()
            // trim makes text of only spaces count as empty, but only this check uses the trimmed
            // copy.
            if (content.trim() == "") {
                ToastUtil.shortShowCenter("请填写举报详细说明")
                return@clickWithTrigger
            }
            // The untrimmed text is read again and sent, so leading and trailing spaces reach the
            // presenter.
            mPresenter.circleToReport(infoId, reportType, etReport.text.toString())
        }
    }

    override fun circleToReportSuccess() {
        // Result code 123 tells a caller that started this screen for a result that the report
        // went through.
        setResult(123)
        finish()
    }
}
