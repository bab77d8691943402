/*
 * Shows the detail of one company service order. The order id comes from the launching intent, the
 * presenter is asked for the data on every resume, and the loadSuccess callback redraws the
 * screen. loadSuccess first sets the progress header from the order status. It then parses the
 * order's JSON field list and inflates one read-only row per entry into ll_content. The last
 * delivered data is kept in detailData, so the evaluate button can decide whether to open the
 * comment screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.CompanyServiceDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleImgAdapter
import com.qs.greentown.modelmain.ui.widget.FlowRadioGroup
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.CompanyServiceDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceDetailData
import com.syrira.greentown.mvpbase.utils.SystemFit
import kotlinx.android.synthetic.main.activity_company_service_detail.*

import org.json.JSONArray
import org.json.JSONObject

@Route(path = "/needLogin/companyServiceDetail")
class CompanyServiceDetailActivity : BaseActivity<CompanyServiceDetailPresenter>(), CompanyServiceDetailView {
    override fun initPresenter() {
        // The presenter is built with mContext and stored in mPresenter, which onResume uses to
        // start each load.
        mPresenter = CompanyServiceDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_service_detail
    }

    /**
     * Order id handed to the presenter; it stays 0 until initData reads the extra, and is 0 if the
     * intent carries no odId.
     */
    private var odId: Int = 0
    /**
     * Assigned only in loadSuccess; the evaluate click reads it, so it always reflects the most
     * recently loaded order.
     */
    private lateinit var detailData: CompanyServiceDetailData

    override fun initData() {
        odId = intent.getIntExtra("odId", 0)
        toolbar.setBackgroundResource(R.drawable.order_toolbar_bg)
        tv_title.text = "企业服务详情"
        iv_back.clickWithTrigger {
            finish()
        }
        tv_evaluate.clickWithTrigger {
            // Opens the comment screen only for an order with isComment 0; any other value makes
            // the tap do nothing. The button is made visible only in status 4.
            if (detailData.isComment == 0) {
                ARouterCenter.goCompanyServiceCommentActivity(odId)
            }
        }
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume means that, after returning from the comment screen, the
        // evaluate label picks up the new isComment value.
        mPresenter.loadData(odId)
    }

    override fun loadSuccess(data: CompanyServiceDetailData) {
        // Clearing the container first keeps repeated loads from stacking a second copy of the
        // field rows.
        ll_content.removeAllViews()
        //更新进度条状态
        detailData = data
        // A status outside 1 to 4 matches no branch, so the header keeps whatever the previous
        // load set.
        when (data.odStatus) {
            1 -> {//待处理
                tv_progress_center.setTextColor(Color.parseColor("#AAAAAA"))
                tv_progress_end.setTextColor(Color.parseColor("#AAAAAA"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_1)
                tv_progress_desc.text = "您的需求已提交"
                // The start label shows odCreateTime here, odUpdateTime for status 2 or 3, and
                // odFinishTime for status 4.
                tv_time_start.text = DateUtils.getDetailDay(data.odCreateTime)
                tv_tip.visibility = View.VISIBLE
                v_progress.visibility = View.GONE
                iv_manager.visibility = View.GONE
                tv_feedback_tip.visibility = View.GONE
                tv_feedback.visibility = View.GONE
                tv_progress_state.setBackgroundResource(R.drawable.shape_ff6363_9)
                tv_progress_state.text = "待处理"
                tv_evaluate.visibility = View.GONE
            }
            2, 3 -> {//处理中
                tv_progress_center.setTextColor(Color.parseColor("#ff666666"))
                tv_progress_end.setTextColor(Color.parseColor("#AAAAAA"))
                iv_progress.setImageResource(R.drawable.ic_order_service_progress_2)
                tv_progress_desc.text = "服务任务已派发"
                tv_time_start.text = DateUtils.getDetailDay(data.odUpdateTime)
                tv_tip.visibility = View.GONE
                v_progress.visibility = View.VISIBLE
                iv_manager.visibility = View.VISIBLE
                tv_feedback_tip.visibility = View.VISIBLE
                tv_feedback.visibility = View.VISIBLE
                // In status 2 or 3 a fixed message is shown; the server's odFeedback text is used
                // only in status 4.
                tv_feedback.text = "您的服务任务已经派发，请耐心等待服务人员为您服务~"
                tv_progress_state.setBackgroundResource(R.drawable.shape_5aa8ff_9)
                tv_progress_state.text = "处理中"
                tv_evaluate.visibility = View.GONE
            }
            4 -> {//已完成
                tv_progress_center.setTextColor(Color.parseColor("#ff666666"))
                tv_progress_end.setTextColor(Color.parseColor("#ff666666"))
                // hasPersonOrder 0 selects progress image 4; any other value selects image 3.
                if (data.hasPersonOrder == 0) {//无人工反馈
                    iv_progress.setImageResource(R.drawable.ic_order_service_progress_4)
                } else {
                    iv_progress.setImageResource(R.drawable.ic_order_service_progress_3)
                }
                tv_progress_desc.text = "您的服务已处理完成"
                tv_time_start.text = DateUtils.getDetailDay(data.odFinishTime)
                tv_tip.visibility = View.GONE
                v_progress.visibility = View.VISIBLE
                iv_manager.visibility = View.VISIBLE
                tv_feedback_tip.visibility = View.VISIBLE
                tv_feedback.visibility = View.VISIBLE
                tv_evaluate.visibility = View.VISIBLE
                if (data.isComment == 0) {//未评价
                    tv_evaluate.text = "评价"
                } else {//已评价
                    tv_evaluate.text = "已评价"
                }
                tv_feedback.text = data.odFeedback
                tv_progress_state.setBackgroundResource(R.drawable.shape_17c930_9)
                tv_progress_state.text = "已完成"
            }
        }
        tv_request_tip.text = data.orderTypeName
        //解析详情
        val jA = JSONArray(data.odJson)
        val len = jA.length()
        for (i in 0 until len) {
            val jo: JSONObject = jA.optJSONObject(i)
            // An entry whose type is none of the four handled strings is skipped silently; a
            // missing label or value gives an empty string from optString.
            when (jo.optString("type")) {
                "text" -> {//渲染文本输入类型选项
                    val v = LayoutInflater.from(mContext).inflate(R.layout.item_service_add_text, null)
                    val tv_tip_input = v.findViewById<TextView>(R.id.tv_text_tip)
                    tv_tip_input.text = jo.optString("label")
                    val et_input = v.findViewById<EditText>(R.id.et_text)
                    // Disabled and greyed because this screen only displays what was submitted.
                    et_input.isEnabled = false
                    et_input.setBackgroundResource(R.drawable.shape_fa_3)
                    et_input.setTextColor(Color.parseColor("#999999"))
                    et_input.setText(jo.optString("value"))
                    ll_content.addView(v)
                }
                "textarea" -> {//渲染文本域输入类型选项
                    val v = LayoutInflater.from(mContext).inflate(R.layout.item_service_add_textarea, null)
                    val tv_tip_input = v.findViewById<TextView>(R.id.tv_area_tip)
                    tv_tip_input.text = jo.optString("label")
                    val et_input = v.findViewById<EditText>(R.id.et_area)
                    et_input.isEnabled = false
                    et_input.setBackgroundResource(R.drawable.shape_fa_3)
                    et_input.setTextColor(Color.parseColor("#999999"))
                    et_input.setText(jo.optString("value"))
                    ll_content.addView(v)
                }
                "radio" -> {//渲染单选选项
                    val v = LayoutInflater.from(mContext).inflate(R.layout.item_service_add_radio, null)
                    val tv_tip_input = v.findViewById<TextView>(R.id.tv_select_tip)
                    tv_tip_input.text = jo.optString("label")
                    val frg = v.findViewById<FlowRadioGroup>(R.id.rg_select)
                    val optionJA = jo.optJSONArray("options")
                    // opt returns the raw JSON value, so the comparison below is Kotlin equals on
                    // those objects. Key 2 with value 2 checks the button, but key "2" with value
                    // 2 does not, since a String never equals an Integer.
                    val selectKey = jo.opt("value")
                    for (i1 in 0 until optionJA.length()) {
                        val obj = optionJA.optJSONObject(i1)
                        val rb =
                            LayoutInflater.from(mContext).inflate(R.layout.item_service_add_radio_button, null)
                        (rb as RadioButton).text = obj.optString("value")
                        rb.isChecked = obj.opt("key") == selectKey
                        // Each option is disabled, so the user cannot change which button is
                        // checked.
                        rb.isEnabled = false
                        frg.addView(rb)
                    }
                    ll_content.addView(v)
                }
                "file" -> {//渲染图片选项
                    // The try covers the whole entry, so any exception here drops only this image
                    // block, and the loop goes on with the next field. One such exception is a
                    // null from optJSONArray when value is absent.
                    try {
                        val v = LayoutInflater.from(mContext).inflate(R.layout.item_service_add_file, null)
                        val tv_tip_input = v.findViewById<TextView>(R.id.tv_img_tip)
                        tv_tip_input.visibility = View.GONE
                        val rv_img = v.findViewById<RecyclerView>(R.id.rv_img)
                        // Lays the images out in three columns that scroll vertically.
                        val sglm = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                        val imgJa = jo.optJSONArray("value")
                        val imgList = mutableListOf<String>()
                        for (i1 in 0 until imgJa.length()) {
                            // get(i1).toString() turns each element into a string, whatever its
                            // JSON type, before it is handed to the adapter.
                            imgList.add(imgJa.get(i1).toString())
                        }
                        val oia = OrderHandleImgAdapter(imgList)
                        rv_img.layoutManager = sglm
                        rv_img.adapter = oia
                        ll_content.addView(v)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
