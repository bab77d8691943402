/*
 * Loads the appointment list one page at a time, filtered by a state value, from
 * api/field/appointmentList under the stored mortarUrl. The first-page and further-page methods
 * call the same endpoint and differ only in the page number sent and the view callback that
 * receives the result.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.FieldExamineView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldExamineData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class FieldExaminePresenter(private val mContext: Context) : BasePresenter<FieldExamineView>() {

    /**
     * 获取预约列表
     */
    fun appointmentList(state: Int) {
        addSubscribe(
            mApi.appointmentList(
                "${getSharedPref(mContext).mortarUrl}api/field/appointmentList",
                1, state
            ).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldExamineData>(mView) {
                    override fun onNext(data: FieldExamineData) {
                        mView!!.appointmentListSuccess(data)
                    }
                })
        )
    }

    /**
     * 获取更多预约列表
     */
    fun moreAppointmentList(pageIndex: Int, state: Int) {
        addSubscribe(
            mApi.appointmentList("${getSharedPref(mContext).mortarUrl}api/field/appointmentList", pageIndex, state).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<FieldExamineData>(mView) {
                    override fun onNext(data: FieldExamineData) {
                        mView!!.moreAppointmentListSuccess(data)
                    }
                })
        )
    }

}
