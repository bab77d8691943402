/*
 * Loads the activity list filtered by state for the list screen. loadData always fetches page 1
 * with ten items and hands it to loadSuccess. getMoreList takes explicit paging arguments and
 * hands the page to getMoreSuccess, so the view can tell a refresh from an appended page.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.ActivityView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ActivityData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class ActivityPresenter(private val mContext: Context) : BasePresenter<ActivityView>() {

    fun loadData(state:Int) {
        addSubscribe(
            mApi.getActivityList(state, 1, 10).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ActivityData>(mView) {
                    override fun onNext(data: ActivityData) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }

    /**
     * Page index is passed through as given, with page 1 matching what loadData fetches.
     */
    fun getMoreList(state: Int, pageIndex: Int, pageSize: Int) {
        addSubscribe(
            mApi.getActivityList(state, pageIndex, pageSize).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ActivityData>(mView) {
                    override fun onNext(data: ActivityData) {
                        mView!!.getMoreSuccess(data)
                    }
                })
        )
    }
}
