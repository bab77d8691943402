/*
 * Runs the field face-photo requests: reading an appointment's photo-issued state, fetching
 * object-storage config and then uploading files with it, checking a photo URL and saving it to an
 * appointment. Each call posts to a server path built on the shared-preference mortarUrl, runs the
 * result through sanitizeJson and passes the subscription to addSubscribe. Results reach
 * FieldLookFaceView only through its success methods and the loading and error overrides shown
 * here.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.FieldLookFaceView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.LookFaceData
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FieldLookFacePresenter(private val mContext: Context) : BasePresenter<FieldLookFaceView>() {

    fun getFieldPhotoIssuedState(appId: Int) {
        addSubscribe(
            mApi.getFieldPhotoIssuedState(mContext.getSharedPref().mortarUrl + "api/appointment/getFieldPhotoIssuedState", appId)
                .sanitizeJson().subscribeWith(object : CommonSubscriber<LookFaceData>(mView) {
                    override fun onNext(data: LookFaceData) {
                        mView!!.getFieldPhotoIssuedStateSuccess(data)
                    }
                })
        )
    }

    /**
     * fileList is not part of the config request; it is handed to OssManager together with the
     * config once that arrives.
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        showLoading(mContext)
        // url.dropLast(1) strips the last character, so "abc/" is sent as "abc"; an empty url
        // stays empty.
        addSubscribe(
            mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    // observeOn(Schedulers.io()) puts this onNext on an IO thread, so the upload
                    // starts off the main thread, and both callbacks below switch back to the main
                    // thread before touching the view.
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // Deliver the result on the main thread
                                addSubscribe(Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        // The base path is the endpoint and the channel name, each
                                        // followed by a slash: endpoint "E" and channel "C" give
                                        // "E/C/".
                                        mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")
                                    })
                            }

                            override fun upLoadFail() {
                                // Hide the loading on the main thread
                                addSubscribe(Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        dismissLoading()
                                        ToastUtil.shortShow("上传失败")
                                    })
                            }
                        })
                    }

                    // Hides the loading shown at the start of getOssConfig, because no upload
                    // callback runs when the config request fails.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })
        )
    }

    fun checkPhoto(photoUrl: String) {
        // doOnTerminate hides the loading whether the check completes or errors.
        addSubscribe(
            mApi.checkPhoto(mContext.getSharedPref().mortarUrl + "/api/faceapi/checkPhoto", photoUrl)
                .sanitizeJson().doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }

                    // Completion alone counts as a passed check. onNext discards the body, and the
                    // view gets back the same photoUrl that was sent.
                    override fun onComplete() {
                        mView!!.checkPhotoSuccess(photoUrl)
                    }
                })
        )
    }

    fun editFieldPhoto(appId: Int, photoUrl: String) {
        addSubscribe(
            mApi.editFieldPhoto(mContext.getSharedPref().mortarUrl + "/api/appointment/editFieldPhoto", appId, photoUrl)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }

                    // Success is reported on completion only, and nothing from the response is
                    // used.
                    override fun onComplete() {
                        mView!!.editFieldPhotoSuccess()
                    }
                })
        )
    }
}
