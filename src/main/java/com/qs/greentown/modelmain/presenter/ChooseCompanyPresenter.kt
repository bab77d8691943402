/*
 * Fetches a company list for the view and posts a chosen company id as a JSON body, reporting
 * success through view callbacks.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.greentown.modelmain.view.ChooseCompanyView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ChangeCompanyData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.ArrayList

class ChooseCompanyPresenter(private val mContext: Context) : BasePresenter<ChooseCompanyView>() {

    /**
     * 切换公司列表
     */
    fun userCompanyList() {
        val disposable = mApi.userCompanyList().sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ArrayList<ChangeCompanyData>>(mView) {
                    override fun onNext(data: ArrayList<ChangeCompanyData>) {
                        // The list is passed on unchanged, so an empty ArrayList still reaches
                        // userCompanyListSuccess.
                        mView!!.userCompanyListSuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    /**
     * 选择公司
     */
    fun chooseCompany(companyId: Int) {
        // The body holds a single key, so companyId 7 serializes to {"companyId":7} and is sent as
        // UTF-8 JSON.
        val map = HashMap<String, Any>().apply {
            put("companyId", companyId)
        }
        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)
        val disposable = mApi.chooseCompany(body).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The response payload is unused, and chooseCompanySuccess fires from
                    // onComplete. RxJava does not call onComplete after an error, so a failed
                    // switch never reaches chooseCompanySuccess.
                    override fun onNext(data: Any) {
                    }

                    override fun onComplete() {
                        mView!!.chooseCompanySuccess()
                    }
                })
        addSubscribe(disposable)
    }

}
