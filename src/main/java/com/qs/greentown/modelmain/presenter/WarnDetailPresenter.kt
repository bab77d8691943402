/*
 * Loads an alarm's detail and submits how it was handled. Both calls show a loading dialog that
 * doOnTerminate closes. The submit call tells the view about success or failure through separate
 * callbacks.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.view.WarnDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.WarnDtaileBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 告警详情与消警处理
 */
class WarnDetailPresenter(private val mContext: Context) : BasePresenter<WarnDetailView>() {

    /**
     * 加载告警详情
     */
    fun loadWarnDetailData(warnId: Int) {
        showLoading(mContext)
        // The path "/api/safe/warnDetail" is appended to mortarUrl exactly as written.
        addSubscribe(mApi.getWarnDetail(mContext.getSharedPref().mortarUrl + "/api/safe/warnDetail", warnId)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<WarnDtaileBean>(mView) {
                    override fun onNext(data: WarnDtaileBean) {
                        mView!!.loadDeatailSuccess(data)
                    }
                }))
    }

    /**
     * 提交消警处理：处理结果类型（1 无险情/隐患 2 有险情已处理 3 有隐患已解决）与备注
     */
    fun submitDeal(dealResultType: Int, dealRemark: String, warnId: Int) {
        // The JSON body is built with Gson from this map. Since warnId 7, type 2 and remark "ok"
        // go in as a number, a number and a string, they give "warnId":7, "dealResultType":2 and
        // "dealRemark":"ok", with the keys in HashMap order.
        val map = HashMap<String, Any>()
        map["warnId"] = warnId
        map["dealResultType"] = dealResultType
        map["dealRemark"] = dealRemark
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        showLoading(mContext)
        addSubscribe(mApi.submitDeal(mContext.getSharedPref().mortarUrl + "/api/safe/dealWarn", body)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }

                    // Success is signalled on completion, not on a value, and mView? skips the
                    // callback once the view is gone.
                    override fun onComplete() {
                        mView?.submitSuccess()
                    }

                    // The base handling runs first, and then the view's failure callback runs.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mView?.submitFail()
                    }
                }))
    }
}
