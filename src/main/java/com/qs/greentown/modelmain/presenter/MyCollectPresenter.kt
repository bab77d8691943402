/*
 * Backs the favorites screen, whose three categories are picked by an integer state: 0 for
 * information, 1 for policies and 2 for activities. loadData fetches the first page of a category,
 * getMoreData fetches any page of it, and getHead fetches the per-category counts. First pages and
 * later pages report through different view callbacks, loadSuccess and loadMoreSuccess. Every
 * request shares the same sanitizeJson and CommonSubscriber chain.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MyCollectView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CollectCount
import com.syrira.greentown.mvpbase.model.bean.MyCollect
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class MyCollectPresenter(private val mContext: Context) : BasePresenter<MyCollectView>() {

    /**
     * The first page is always requested as page 1 with 10 items. A state outside 0 to 2 matches
     * no branch, so nothing is requested and the view gets no callback.
     */
    fun loadData(state: Int) {
        // The same three state values select the category here and in getMoreData, so the two
        // mappings must stay in step.
        when (state) {
            //信息
            0 -> {
                addSubscribe(
                        mApi.myCollectInfo(1, 10)
                                .sanitizeJson()
                                .subscribeWith(object : CommonSubscriber<MyCollect>(mView) {
                                    override fun onNext(data: MyCollect) {
                                        // loadSuccess receives the same MyCollect type for all
                                        // three categories, so the view cannot tell which one
                                        // replied from the data type alone.
                                        mView!!.loadSuccess(data)
                                    }

                                })
                )
            }
            //保单
            1 -> {
                addSubscribe(
                        mApi.myCollectPolicy(1, 10)
                                .sanitizeJson()
                                .subscribeWith(object : CommonSubscriber<MyCollect>(mView) {
                                    override fun onNext(data: MyCollect) {
                                        mView!!.loadSuccess(data)
                                    }

                                })
                )
            }
            //活动
            2 -> {
                addSubscribe(
                        mApi.myCollectActivity(1, 10)
                                .sanitizeJson()
                                .subscribeWith(object : CommonSubscriber<MyCollect>(mView) {
                                    override fun onNext(data: MyCollect) {
                                        mView!!.loadSuccess(data)
                                    }

                                })
                )
            }
        }
    }

    /**
     * Takes no state, so one call fills the header counts whichever category is selected.
     */
    fun getHead() {
        addSubscribe(
                mApi.myCollectCounts()
                        .sanitizeJson()
                        .subscribeWith(object : CommonSubscriber<CollectCount>(mView) {
                            override fun onNext(data: CollectCount) {
                                mView!!.getHeadSuccess(data)
                            }

                        })
        )

    }

    /**
     * Unlike loadData, the caller chooses both page index and page size, and they pass to the API
     * unchanged. For example, state 1 with page 3 and size 10 calls myCollectPolicy(3, 10) and
     * ends in loadMoreSuccess. An unknown state again sends nothing.
     */
    fun getMoreData(state: Int, pageIndex: Int, pageSize: Int) {
        when (state) {
            //信息
            0 -> {
                addSubscribe(
                        mApi.myCollectInfo(pageIndex, pageSize)
                                .sanitizeJson()
                                .subscribeWith(object : CommonSubscriber<MyCollect>(mView) {
                                    override fun onNext(data: MyCollect) {
                                        mView!!.loadMoreSuccess(data)
                                    }

                                })
                )
            }
            //保单
            1 -> {
                addSubscribe(
                        mApi.myCollectPolicy(pageIndex, pageSize)
                                .sanitizeJson()
                                .subscribeWith(object : CommonSubscriber<MyCollect>(mView) {
                                    override fun onNext(data: MyCollect) {
                                        mView!!.loadMoreSuccess(data)
                                    }

                                })
                )
            }
            //活动
            2 -> {
                addSubscribe(
                        mApi.myCollectActivity(pageIndex, pageSize)
                                .sanitizeJson()
                                .subscribeWith(object : CommonSubscriber<MyCollect>(mView) {
                                    override fun onNext(data: MyCollect) {
                                        mView!!.loadMoreSuccess(data)
                                    }

                                })
                )
            }
        }
    }
}
