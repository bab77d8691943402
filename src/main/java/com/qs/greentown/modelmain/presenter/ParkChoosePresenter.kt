/*
 * Loads channel data for a given id and name and hands it to the view on success.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.ParkChooseView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ChannelData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class ParkChoosePresenter (private val mContext: Context) : BasePresenter<ParkChooseView>(){

    fun loadData(id: String, name: String) {
        // Unlike the other presenters, this call gets no mortarUrl-based URL or timestamp and
        // shows no loader. Errors fall to CommonSubscriber.
        val subscriber = mApi.getChannel(id,name)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ChannelData>(mView){
                    override fun onNext(data: ChannelData) {
                        mView!!.getDataSuccess(data)
                    }
                })
        addSubscribe(subscriber)
    }
}
