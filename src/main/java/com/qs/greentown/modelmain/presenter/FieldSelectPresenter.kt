/*
 * Fetches pages of the field list and passes them to the attached FieldSelectView: the first page
 * goes through loadSuccess and later pages through loadMoreSuccess. Both calls use the same
 * endpoint under the stored mortarUrl.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.FieldSelectView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class FieldSelectPresenter(context: Context) : BasePresenter<FieldSelectView>() {
    private val mContext = context


    /**
     * Always requests page 1, so calling it again restarts the list from the top; name defaults to
     * an empty string.
     */
    fun loadData(name:String = "") {
        addSubscribe(mApi.getFieldList(getSharedPref(mContext).mortarUrl + "api/field/fieldList", 1,name,System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldData>(mView) {
                    override fun onNext(data: FieldData) {
                        mView?.loadSuccess(data) ?: throw NullPointerException()
                    }
                }))
    }

    /**
     * The caller keeps track of pageIndex; this method only forwards it and routes the result to
     * loadMoreSuccess instead of loadSuccess.
     */
    fun loadMoreData(pageIndex: Int, name: String = "") {
        addSubscribe(mApi.getFieldList(getSharedPref(mContext).mortarUrl + "api/field/fieldList", pageIndex,name,System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldData>(mView) {
                    override fun onNext(data: FieldData) {
                        mView?.loadMoreSuccess(data) ?: throw NullPointerException()
                    }
                }))
    }
}
