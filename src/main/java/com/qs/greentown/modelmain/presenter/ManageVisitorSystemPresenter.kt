/*
 * Fetches the list of visitors awaiting review and requests a new visitor review record, reporting
 * each result to ManageVisitorSystemView. The list call wraps its request in a loading indicator,
 * but the review call does not.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ManageVisitorSystemView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.AddLcVisitorReviewData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class ManageVisitorSystemPresenter(private val mContext: Context):BasePresenter<ManageVisitorSystemView>(){

    /**
     * 访客系统待审核列表
     */
    fun showUnReviewedVisitorList(){
        showLoading(mContext)
        var subscribe = mApi.showUnreviewedVisitorList(mContext.getSharedPref().mortarUrl+"api/parkVisitor/showUnreviewedVisitorList",System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object :CommonSubscriber<Any>(mView){
                    override fun onNext(o: Any) {
                        // The cast selects the List overload below instead of recursing into this
                        // method. Because of type erasure only the List type is checked, not the
                        // element type, and a value that is not a list raises ClassCastException.
                        this.onNext(o as List<ManageVisitorCheckData>)
                    }
                    fun onNext(data: List<ManageVisitorCheckData>){
                        mView!!.loadCheckSuccess(data)
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * 添加访客审核
     *
     */
    fun addLcVisitorReview( type:Int){
        // type is not sent to the server; it is only passed back to addLcVisitorReviewSuccess
        // alongside the returned data.
        val subscribe = mApi.addLcVisitorReview(mContext.getSharedPref().mortarUrl+"api/visitorRegister/addLcVisitorReview")
                .sanitizeJson()
                .subscribeWith(object :CommonSubscriber<AddLcVisitorReviewData>(mView){
                    override fun onNext(data: AddLcVisitorReviewData) {
                        mView!!.addLcVisitorReviewSuccess(data,type)
                    }
                })
        addSubscribe(subscribe)
    }
}
