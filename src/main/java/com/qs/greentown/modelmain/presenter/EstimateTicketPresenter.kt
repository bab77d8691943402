/*
 * Submits a ticket rating and uploads attached files to object storage. estimateTicket posts the
 * ticket id, star rating, description and image URLs, calls estimateSuccess on completion and
 * hides the loading indicator in either case. getOssConfig fetches a storage configuration and
 * hands it, with the file list, to OssManager. It then relays the upload outcome to the main
 * thread: success gives the view a base URL built from the endpoint and channel name, and failure
 * shows a toast.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.EstimateTicketView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.EstimateTicketData
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EstimateTicketPresenter(val mContext: Context) : BasePresenter<EstimateTicketView>() {

    fun estimateTicket(estimateTicketData: EstimateTicketData) {
        val disposable = mApi.estimateTicket(estimateTicketData.id, estimateTicketData.ratingStars, estimateTicketData.description, estimateTicketData.imgUrls)
                .sanitizeJson()
                .doAfterTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }

                    // Success is signalled on completion rather than per item, so the view is told
                    // only once the stream ends without error.
                    override fun onComplete() {
                        mView!!.estimateSuccess()
                    }
                })
        addSubscribe(disposable)
    }

    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        // dropLast(1) removes the last character of url; for example, "abc/" becomes "abc".
        val disposable = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // the upload finishes off the main thread, so notify the view on it
                                val disposable = Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            // With endpoint E and channel name C, the view
                                            // receives "E/C/".
                                            mView!!.uploadOssSuccess(data.systemOssEndpoint + "/" + data.systemOssChannelName + "/")
                                        }
                                addSubscribe(disposable)
                            }

                            // The failure toast goes through the same main-thread hop, and its
                            // disposable is also registered.
                            override fun upLoadFail() {
                                addSubscribe(Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { ToastUtil.shortShow("上传失败") })
                            }
                        })
                    }
                })
        addSubscribe(disposable)
    }
}
