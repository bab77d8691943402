/*
 * Finishes an order handling step and uploads files to object storage, showing a loading indicator
 * around the network work. complete0Order and complete1Order send feedback text and an image URL
 * to two finish endpoints and report through completeOrderSuccess. getOssConfig first fetches a
 * storage config, then hands it with the file list to OssManager. OssManager's callbacks switch
 * back to the main thread before touching the view or showing a toast. All subscriptions,
 * including those made inside the upload callbacks, are registered with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.OrderHandleResultView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderHandleResultPresenter constructor(val mContext: Context) :
    BasePresenter<OrderHandleResultView>() {

    /**
     * onComplete reports success, so a response that emits no item still reaches
     * completeOrderSuccess.
     */
    fun complete0Order(opId: Int, opFeedback: String, opImgUsrl: String) {
        showLoading(mContext)
        addSubscribe(
            mApi.complete0Order(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/finishOrderPerson",
                opId, opFeedback, opImgUsrl, System.currentTimeMillis()
            ).sanitizeJson().doOnTerminate {
                // doOnTerminate runs on both completion and error before the subscriber sees them.
                // This means the indicator is already dismissed when completeOrderSuccess or the
                // error handling runs.
                dismissLoading()
            }.subscribeWith(object : CommonSubscriber<Any>(mView) {
                // The response item is ignored; success is signalled only from onComplete.
                override fun onNext(data: Any) {
                }

                override fun onComplete() {
                    super.onComplete()
                    mView?.completeOrderSuccess() ?: throw NullPointerException()
                }
            })
        )
    }

    /**
     * This follows the same flow as complete0Order, but it is keyed by odId and calls the
     * completeOrder endpoint.
     */
    fun complete1Order(odId: Int, odFeedback: String, odImgUrl: String) {
        showLoading(mContext)
        addSubscribe(
            mApi.complete1Order(
                mContext.getSharedPref().mortarUrl + "api/orderHandle/completeOrder",
                odId, odFeedback, odImgUrl, System.currentTimeMillis()
            ).sanitizeJson().doOnTerminate {
                dismissLoading()
            }.subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                }

                override fun onComplete() {
                    super.onComplete()
                    mView?.completeOrderSuccess() ?: throw NullPointerException()
                }
            })
        )
    }

    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        showLoading(mContext)
        addSubscribe(
            mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson().observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(
                            mContext,
                            data,
                            fileList,
                            object : OssManager.UpLoadCallBack {
                                // Flowable.just(1) only carries the hop to the main thread. The
                                // view receives the endpoint and channel name joined with slashes;
                                // for example, endpoint e and channel c give "e/c/".
                                override fun upLoadSuccess() {
                                    // Notify the view back on the main thread
                                    addSubscribe(
                                        Flowable.just(1)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe {
                                                mView?.uploadOssSuccess(
                                                    "${data.systemOssEndpoint}/${data.systemOssChannelName}/"
                                                ) ?: throw NullPointerException()
                                            }
                                    )
                                }

                                // On failure, the loading indicator is dismissed and an
                                // upload-failed toast is shown on the main thread.
                                override fun upLoadFail() {
                                    addSubscribe(
                                        Flowable.just(1)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe {
                                                dismissLoading()
                                                ToastUtil.shortShow("上传失败")
                                            }
                                    )
                                }

                            })
                    }

                    // An error in the config request also dismisses the indicator, after the base
                    // handling in CommonSubscriber.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })
        )
    }
}
