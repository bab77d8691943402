/*
 * Presenter that sends the order-service screen's network requests and reports the results to its
 * AddOrderServiceView. The user-detail and order calls join a path to the base URL saved in shared
 * preferences, and the OSS-config call joins one to the given media URL. Each response passes
 * through sanitizeJson into a CommonSubscriber bound to mView and is registered with addSubscribe.
 * A loading dialog is shown while an order is submitted and while the OSS config is fetched. The
 * OSS config, once loaded, drives the upload of the given files through OssManager.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.AddOrderServiceView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OrderServiceUserDetail
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddOrderServicePresenter (val mContext: Context):BasePresenter<AddOrderServiceView>() {

    fun getUserDetail() {

        addSubscribe(mApi.getUserDetail(mContext.getSharedPref().mortarUrl + "api/propertyApi/userDetail",System.currentTimeMillis())
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<OrderServiceUserDetail>(mView) {
                override fun onNext(data: OrderServiceUserDetail) {
                    mView!!.getUserDetailSuccess(data)
                }
            }))
    }

    /**
     * Sends the fields in the order the API call takes them, followed by the current time in
     * milliseconds.
     */
    fun addOrderService(osDescription: String, osImgUrl: String, osCompanyAddress: String,osUserName:String,
                        osCompanyId:Int,  osTypeId:Int, osUserPhone:String)  {
        showLoading(mContext)

        // doOnTerminate runs on both completion and error, so the dialog opened just above is
        // closed either way.
        addSubscribe(mApi.addOrderService(mContext.getSharedPref().mortarUrl + "api/propertyApi/addOrderService",
            osDescription, osImgUrl, osCompanyAddress, osUserName, osCompanyId, osTypeId, osUserPhone, System.currentTimeMillis())
            .sanitizeJson()
            .doOnTerminate { dismissLoading() }
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                }
                // Success is reported once, on completion, so a response that completes without
                // emitting an item still reaches the view.
                override fun onComplete() {
                    super.onComplete()
                    mView!!.addSuccess()
                }
            })
        )
    }

    /**
     * For example, a url of "media/" is looked up as "media".
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        showLoading(mContext)
        // the config lookup expects the url without its last character
        var trueUrl = url.dropLast(1)
        // observeOn(Schedulers.io()) delivers onNext and onError on a background thread, so the
        // OSS upload starts off the main thread and its callbacks cannot touch the view directly.
        addSubscribe(
            mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl",trueUrl)
                .sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // On a config failure the dialog is closed here, since no upload will
                        // follow.
                        dismissLoading()
                    }

                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // hop back to the main thread before notifying the view
                                addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                    // The view gets the upload base path, for example endpoint "e"
                                    // and channel "c" give "e/c/".
                                    mView!!.uploadOssSuccess(data.systemOssEndpoint + "/" + data.systemOssChannelName + "/")
                                })
                            }

                            override fun upLoadFail() {
                                addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                    // The dialog stays up for the whole upload and is closed here
                                    // on failure, alongside a short toast.
                                    dismissLoading()
                                    ToastUtil.shortShow("上传失败")
                                })
                            }
                        })
                    }
                })
        )
    }
}
