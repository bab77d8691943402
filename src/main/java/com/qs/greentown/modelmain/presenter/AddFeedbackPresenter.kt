/*
 * Drives the feedback form by fetching the problem types, uploading the chosen pictures to OSS and
 * posting the finished form, with every URL built from a base address kept in shared preferences.
 * getOssConfig asks for the storage settings, hands them and the file list to OssManager, and
 * reports the picture address prefix to the page once the upload finishes. addFeedBack sends the
 * multipart parts the page has built. Each request is kept through addSubscribe, and results reach
 * the page only through mView callbacks.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.AddFeedbackView
import com.syrira.greentown.mvpbase.base.AddFeedbackLabelData
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import okhttp3.RequestBody

/**
 * 投诉建议发布：问题类型、图片上传（OSS）、提交
 */
class AddFeedbackPresenter(private val mContext: Context) : BasePresenter<AddFeedbackView>() {

    /**
     * 问题类型
     */
    fun getFeedbackTypes() {
        addSubscribe(
            mApi.getFeedbackTypes(mContext.getSharedPref().companyUrl + "mhapi/feedback/feedbackTypes")
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<AddFeedbackLabelData>(mView) {
                    override fun onNext(data: AddFeedbackLabelData) {
                        mView!!.getFeedbackTypesSuccess(data)
                    }
                })
        )
    }

    /**
     * 提交
     */
    fun addFeedBack(map: Map<String, @JvmSuppressWildcards RequestBody>) {
        // The loading dialog opens before the request, and doOnTerminate closes it whether the
        // call completes or fails.
        showLoading(mContext)
        addSubscribe(
            mApi.addFeedBack(mContext.getSharedPref().companyUrl + "mhapi/feedback/addFeedback", map)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                        mView!!.addSuccess()
                    }
                })
        )
    }

    /**
     * 获取oss配置并上传图片；全部上传后把图片地址前缀交给页面
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        showLoading(mContext)
        // url.dropLast(1) always removes exactly one trailing character, so a url that ends in a
        // slash is sent without it.
        addSubscribe(
            mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    // The same config both drives the upload and builds the prefix given to the
                    // page, so endpoint "e" and channel "c" yield "e/c/".
                    override fun onNext(data: OssConfig) {
                        // asyncPutObject uploads off the main thread by itself.
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            // Flowable.just(1) only moves the work onto the main thread, and its
                            // value is ignored; the loading dialog stays open from the start of
                            // getOssConfig until this point or upLoadFail.
                            override fun upLoadSuccess() {
                                // The upload ends off the main thread; the view is told on it.
                                addSubscribe(Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        dismissLoading()
                                        mView!!.uploadOssSuccess(data.systemOssEndpoint + "/" + data.systemOssChannelName + "/")
                                    })
                            }

                            // When the upload fails, the loading dialog closes and a toast is
                            // shown, but the view gets no callback.
                            override fun upLoadFail() {
                                addSubscribe(Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        dismissLoading()
                                        ToastUtil.shortShow("上传失败")
                                    })
                            }
                        })
                    }

                    // This override covers only a failed config request. With no doOnTerminate on
                    // this chain, it is the only place that closes the loading dialog on that
                    // path.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissLoading()
                    }
                })
        )
    }
}
