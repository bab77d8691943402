/*
 * Shows one visitor review record, fetched by id, and offers actions on it. initData reads the id
 * from the intent and wires the click handlers. onResume asks the presenter to load that id, so
 * the record is fetched again each time the screen comes back to the front. The record arrives
 * through loadSuccess, which stores it and fills every field. The modify and face handlers read
 * that stored record, so they do nothing until the first load has completed.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.VisitorReviewDetailPresenter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.VisitorReviewDetailView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.VisitorRecordDetailData
import com.syrira.greentown.mvpbase.model.http.ApiConfig

/*
 * 访客详情
*/
@Route(path = "/needLogin/visitorReviewDetail")
class VisitorReviewDetailActivity : BaseActivity<VisitorReviewDetailPresenter>(), VisitorReviewDetailView {

    /**
     * Stays 0 when the intent has no "reviewId" extra, and that 0 is still passed to loadData and
     * put into the QR page query.
     */
    private var reviewId = 0
    /**
     * Assigned only in loadSuccess; handlers check isInitialized because reading a lateinit
     * property before assignment throws, and a tap can come before the first load ends.
     */
    private lateinit var detailData: VisitorRecordDetailData
    /**
     * Stays empty until a loaded record has a non-null photoServiceUrl; a later load with null
     * keeps the earlier value.
     */
    private var photoServiceUrl = ""

    override fun initPresenter() {
        mPresenter = VisitorReviewDetailPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.activity_visitor_review_detail

    override fun initData() {

        findViewById<TextView>(R.id.tv_title).text = "访客详情"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        // Read before any load starts, because onResume runs after initData and passes this id to
        // the presenter.
        reviewId = intent.getIntExtra("reviewId", 0)

        // Forwards the loaded record to the edit route: start, end and creation times go both
        // formatted by DateUtils.getDetailDay and, for start and end, raw as well, plus the cached
        // photo URL.
        findViewById<TextView>(R.id.tv_modify).clickWithTrigger {
            if (::detailData.isInitialized) {
                ARouterCenter.updateVisitorReview(
                    detailData.visitorReview.visitorReviewFaceId, DateUtils.getDetailDay(detailData.startTime),
                    DateUtils.getDetailDay(detailData.endTime), detailData.visitorReview.visitorReviewVisitType,
                    detailData.companyId, detailData.visitorReview.visitorReviewId,
                    DateUtils.getDetailDay(detailData.visitorReview.visitorReviewCreateTime),
                    detailData.visitorReview.visitorReviewName,
                    detailData.visitorReview.visitorReviewContract,
                    detailData.visitorReview.visitorReviewIdcard,
                    detailData.visitorReview.visitorReviewRemark,
                    detailData.startTime, detailData.endTime, detailData.companyName,
                    detailData.visitorReview.visitorReviewNum,
                    detailData.visitorReview.visitorReviewIsPark,
                    photoServiceUrl, detailData.carList,
                    detailData.visitorReview.visitorReviewPersonId,
                    detailData.visitorReview.visitorReviewPersonName
                )
            }
        }
        findViewById<TextView>(R.id.tv_finish).clickWithTrigger {
            finish()
        }
        findViewById<TextView>(R.id.tv_qr).clickWithTrigger {
            // Needs no loaded record, only the id; for example, id 12 gives the path
            // "visitingCode?id=12&isVisitor=true", which ApiConfig.getH5Url turns into the page
            // address.
            ARouterCenter.goWebActivity(ApiConfig.getH5Url(mContext, "visitingCode?id=$reviewId&isVisitor=true"))
        }

        findViewById<TextView>(R.id.tv_face).clickWithTrigger {
            // Sends the cached photo service URL with the face id, so a record without
            // photoServiceUrl passes the empty string.
            if (::detailData.isInitialized) ARouterCenter.goVisitorLookFaceActivity(photoServiceUrl, detailData.visitorReview.visitorReviewFaceId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after returning from the edit route the views are filled again
        // from fresh data.
        mPresenter.loadData(reviewId)
    }

    override fun loadSuccess(data: VisitorRecordDetailData) {
        detailData = data
        if (data.photoServiceUrl != null) {
            photoServiceUrl = data.photoServiceUrl.toString()
        }
        findViewById<TextView>(R.id.tv_name).text = data.visitorReview.visitorReviewName
        // Status picks the state text, its color and which buttons are shown: only 1 shows the
        // modify button and only 2 reveals rl_info. A status outside 1–4 changes none of these
        // views, leaving whatever they showed before.
        when (data.visitorReview.visitorReviewStatus) {
            1 -> {
                findViewById<TextView>(R.id.tv_modify).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_finish).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_state).apply {
                    setTextColor(Color.parseColor("#ffff3232"))
                    text = "审核中"
                }
            }
            2 -> {
                findViewById<TextView>(R.id.tv_modify).visibility = View.GONE
                findViewById<TextView>(R.id.tv_finish).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_info).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_state).apply {
                    setTextColor(Color.parseColor("#ff3f7dee"))
                    text = "已通过"
                }
            }
            3 -> {
                findViewById<TextView>(R.id.tv_modify).visibility = View.GONE
                findViewById<TextView>(R.id.tv_finish).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_state).apply {
                    setTextColor(Color.parseColor("#ff999999"))
                    text = "已驳回"
                }
            }
            4 -> {
                findViewById<TextView>(R.id.tv_modify).visibility = View.GONE
                findViewById<TextView>(R.id.tv_finish).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_state).apply {
                    setTextColor(Color.parseColor("#ff999999"))
                    text = "已过期"
                }
            }
        }
        findViewById<TextView>(R.id.tv_phone).text = data.visitorReview.visitorReviewContract
        // A null or empty ID number hides the field with INVISIBLE, so it keeps its space in the
        // layout.
        if (data.visitorReview.visitorReviewIdcard.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_id).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_id).apply {
                visibility = View.VISIBLE
                text = data.visitorReview.visitorReviewIdcard
            }
        }
        findViewById<TextView>(R.id.tv_time).text = "来访时间：${DateUtils.getMonthDay2(data.startTime)} — ${DateUtils.getMonthDay2(data.endTime)}"
        findViewById<TextView>(R.id.tv_company).text = "拜访企业：${data.companyName}"
        // A count of 5 is shown as "4人以上" (more than four); any other number is shown as is, so 3
        // gives "来访人数：3人".
        findViewById<TextView>(R.id.tv_people_num).text =
            if (data.visitorReview.visitorReviewNum == 5) "来访人数：4人以上" else "来访人数：${data.visitorReview.visitorReviewNum}人"
        // Visit types 1 to 4 map to fixed purpose texts; any other value, including 0, shows "--".
        when (data.visitorReview.visitorReviewVisitType) {
            1 -> {
                findViewById<TextView>(R.id.tv_purpose).apply { text = "来访目的：业务来访" }
            }
            2 -> {
                findViewById<TextView>(R.id.tv_purpose).apply { text = "来访目的：人员面试" }
            }
            3 -> {
                findViewById<TextView>(R.id.tv_purpose).apply { text = "来访目的：参观访问" }
            }
            4 -> {
                findViewById<TextView>(R.id.tv_purpose).apply { text = "来访目的：其他来访" }
            }
            else -> {
                findViewById<TextView>(R.id.tv_purpose).apply { text = "来访目的：--" }
            }
        }
    }
}
