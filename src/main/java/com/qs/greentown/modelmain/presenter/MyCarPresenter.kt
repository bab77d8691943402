/*
 * Drives the my-cars screen: it loads the first page of the user's vehicles, further pages on
 * demand, and the detail of one vehicle. All three requests go to paths appended to the mortarUrl
 * base, which is read from shared preferences at call time. Each result goes to its own view
 * callback, so the view can tell a fresh list from an appended page.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MyCarView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MyCarData
import com.syrira.greentown.mvpbase.model.bean.MyCarDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MyCarPresenter(private val mContext: Context) : BasePresenter<MyCarView>() {

    /**
     * Always requests page 1 with 10 items and reports through myCarsListSuccess rather than the
     * more-list callback.
     */
    fun myCarsList() {
        addSubscribe(
                mApi.getMyCarList(mContext.getSharedPref().mortarUrl + "api/myCars/myCarsList", 1, 10)
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<MyCarData>(mView) {
                            override fun onNext(data: MyCarData) {
                                mView!!.myCarsListSuccess(data)
                            }

                        })
        )
    }

    /**
     * Sends the same request with the caller's page index and the fixed size of 10; results go to
     * myCarsMoreListSuccess.
     */
    fun myCarsMoreList(pageIndex: Int) {
        addSubscribe(
                mApi.getMyCarList(mContext.getSharedPref().mortarUrl + "api/myCars/myCarsList", pageIndex, 10)
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<MyCarData>(mView) {
                            override fun onNext(data: MyCarData) {
                                mView!!.myCarsMoreListSuccess(data)
                            }

                        })
        )
    }

    /**
     * The vehicle id is sent unchanged to the getCarDetail path, and the result reaches the view
     * through getCarDetailSuccess.
     */
    fun getCarDetail(vehicleId: Long) {
        addSubscribe(
                mApi.getCarDetail(mContext.getSharedPref().mortarUrl + "api/myCars/getCarDetail", vehicleId)
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<MyCarDetailData>(mView) {
                            override fun onNext(data: MyCarDetailData) {
                                mView!!.getCarDetailSuccess(data)
                            }
                        })
        )
    }
}
