/*
 * Backs the gate's add-visitor page by loading the visit time types and the building floors a
 * visitor may reach, creating the visitor, and then reporting a share. Every URL is built from
 * mortarUrl, and the user id is read from shared preferences at call time. addVisitor hands the
 * new visitor's id to the page, and the page can pass it back to shareResult.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.AddManageVisitorView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.VisitTimeTypeData
import com.syrira.greentown.mvpbase.model.bean.VisitorParkDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * 门岗新增访客：来访时间类型、可到访区域、新增访客与分享结果
 */
class AddManageVisitorPresenter(private val mContext: Context) : BasePresenter<AddManageVisitorView>() {

    /**
     * 获取来访时间类型
     */
    fun getVisitTimeType() {
        val subscription = mApi.getVisitTimeType(mContext.getSharedPref().mortarUrl + "api/visitorRegister/getVisitTimeType")
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<VisitTimeTypeData>(mView) {
                    override fun onNext(data: VisitTimeTypeData) {
                        mView!!.getVisitTimeTypeSuccess(data)
                    }
                })
        addSubscribe(subscription)
    }

    /**
     * 获取访客可到访的楼宇楼层
     */
    fun showAddVisitorDetail() {
        // The current time in milliseconds goes with the call, so two calls never send the same
        // arguments.
        val subscription = mApi.showAddVisitorDetail(mContext.getSharedPref().mortarUrl + "api/parkVisitor/showAddVisitorDetail",
                mContext.getSharedPref().userId, System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<List<VisitorParkDetailData>>(mView) {
                    override fun onNext(data: List<VisitorParkDetailData>) {
                        mView!!.showAddVisitorDetailSuccess(data)
                    }
                })
        addSubscribe(subscription)
    }

    /**
     * 新增访客，成功后返回访客id
     */
    fun addVisitor(startTime: String, endTime: String, visitorVisitType: Int, visitorRemark: String, isPark: Int) {
        // Only addVisitor shows a loading dialog, and doOnTerminate closes it on success or on
        // error.
        showLoading(mContext)
        val subscription = mApi.addVisitor(mContext.getSharedPref().mortarUrl + "api/parkVisitor/addVisitor",
                startTime, endTime, visitorVisitType, visitorRemark, mContext.getSharedPref().userId, isPark)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Int>(mView) {
                    // data is the id of the newly created visitor.
                    override fun onNext(data: Int) {
                        mView!!.addSuccess(data)
                    }
                })
        addSubscribe(subscription)
    }

    /**
     * 上报分享成功
     */
    fun shareResult(visitorId: Int) {
        // The Int id is widened to Long for the API call.
        val subscription = mApi.shareResult(mContext.getSharedPref().mortarUrl + "api/parkVisitor/shareResult", visitorId.toLong())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The response body is ignored.
                    override fun onNext(data: Any) {
                    }

                    // shareSuccess runs only once the stream completes, even if no value was
                    // emitted, and it does not run after an error.
                    override fun onComplete() {
                        mView!!.shareSuccess()
                    }
                })
        addSubscribe(subscription)
    }
}
