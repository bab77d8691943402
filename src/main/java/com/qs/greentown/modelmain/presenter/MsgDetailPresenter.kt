/*
 * Loads and deletes a single message by its id and reports each outcome to the view. Both methods
 * use the same chain: the API call, then sanitizeJson, then a CommonSubscriber bound to the view,
 * registered through addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MsgDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MessageDetailData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MsgDetailPresenter(private val mContext: Context) : BasePresenter<MsgDetailView>() {
    /**
     * No loading indicator is shown here; the view only hears back through loadSuccess.
     */
    fun loadData(id: Long) {
        addSubscribe(
                mApi.getMyMsgDetail(id)
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<MessageDetailData>(mView) {
                            override fun onNext(data: MessageDetailData) {
                                mView!!.loadSuccess(data)
                            }
                        })
        )
    }

    fun deleteMsg(id: Long) {
        addSubscribe(
                mApi.deleteMyMsg(id)
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<Any>(mView) {
                            // The response is typed as Any and ignored; only the arrival of an
                            // item triggers deleteSuccess.
                            override fun onNext(data: Any) {
                                mView!!.deleteSuccess()
                            }
                        })
        )
    }
}
