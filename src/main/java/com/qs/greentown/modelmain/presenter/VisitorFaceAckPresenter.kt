/*
 * Drives the visitor face flow on the visitor server: registering a face photo, uploading files to
 * object storage, checking a photo and updating a visitor's stored photo. Each call builds its URL
 * from a base URL in shared preferences, except the storage lookup, whose base URL the caller
 * passes in. The upload path first fetches the storage settings, hands them to OssManager on an IO
 * thread, then switches back to the main thread to report the result. Every subscription is
 * registered through addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.VisitorFaceAckView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VisitorFaceAckPresenter constructor(val mContext: Context) : BasePresenter<VisitorFaceAckView>() {
    fun registerFace(photo: String) {
        // doOnTerminate dismisses the loading dialog before the subscriber sees completion or an
        // error; this method does not show it itself.
        val disposable = mApi.registerFace(mContext.getSharedPref().mortarUrl + "/api/visitorRegister/registerFace", "", photo)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Int>(mView) {
                    override fun onNext(data: Int) {
                        mView!!.faceModifySuccess(data)
                    }
                })
        addSubscribe(disposable)
    }

    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        showLoading(mContext)
        // dropLast(1) strips the final character of url, so "abc/" is sent as "abc".
        val disposable = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // Report the result back on the main thread
                                addSubscribe(Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            // The reported base URL is endpoint, slash, channel
                                            // name, slash, so endpoint E and channel C give
                                            // "E/C/"; this path does not dismiss the loading
                                            // dialog.
                                            mView!!.uploadOssSuccess(data.systemOssEndpoint
                                                    + "/" + data.systemOssChannelName + "/")
                                        })
                            }

                            override fun upLoadFail() {
                                // Failure also hops to the main thread so the dialog can be
                                // dismissed and a short toast shown.
                                addSubscribe(Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            dismissLoading()
                                            ToastUtil.shortShow("上传失败")
                                        })
                            }
                        })
                    }

                    // A failed config request never reaches OssManager, so the dialog is dismissed
                    // here after the base handling.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })
        addSubscribe(disposable)
    }

    fun editVisitorPhoto(visitorFaceId: Int, photoUrl: String) {
        val disposable = mApi.editVisitorPhoto(mContext.getSharedPref().mortarUrl + "/api/visitorRegister/editVisitorPhoto", visitorFaceId, photoUrl)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The response body is unused; success is reported when the stream completes.
                    override fun onComplete() {
                        mView!!.editVisitorPhotoSuccess()
                    }
                    override fun onNext(data: Any) {}
                })
        addSubscribe(disposable)
    }

    fun checkPhoto(photoUrl: String) {
        val disposable = mApi.checkPhoto(mContext.getSharedPref().mortarUrl + "/api/faceapi/checkPhoto", photoUrl)
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onComplete() {
                        // The URL passed in is handed back unchanged on completion.
                        mView!!.checkPhotoSuccess(photoUrl)
                    }
                    override fun onNext(data: Any) {

                    }
                })
        addSubscribe(disposable)

    }
}
