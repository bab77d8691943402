/*
 * Runs the face enrollment requests and the object storage upload for a view. Each request URL is
 * the stored base URL plus a path. The response passes through sanitizeJson and a CommonSubscriber
 * tied to the view, and results reach the view through callbacks that are skipped once the view is
 * gone. getOssConfig differs from the other methods: it has no loading dismissal, it moves
 * delivery to an IO thread, and it hands the files to OssManager. Upload results are then sent
 * back to the main thread through extra subscriptions registered with addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.FaceAckView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.greentown.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FaceAckPresenter(val mContext: Context) :
    BasePresenter<FaceAckView>() {
    /**
     * systemOssEndpoint is not part of the request. It is returned unchanged alongside the key
     * data, so the view gets both together.
     */
    fun getRandomKey(systemOssEndpoint: String) {
        addSubscribe(
            mApi.getRandomKey(mContext.getSharedPref().mortarUrl + "/api/faceapi/getRandomKey")
                .sanitizeJson().doOnTerminate {
                    dismissLoading()
                }.subscribeWith(object : CommonSubscriber<UploadFaceGetRandomKeyData>(mView) {
                    override fun onNext(data: UploadFaceGetRandomKeyData) {
                        // The safe call drops the result if the view has already detached.
                        mView?.getRandomKeySuccess(data, systemOssEndpoint)
                    }

                })
        )
    }

    /**
     * Sends the key, the fixed channel ID, the stored userId and the photo. editPhoto sends the
     * same values except the channel ID.
     */
    fun addFace(redisKey: String, photo: String) {
        addSubscribe(
            mApi.addFace(
                mContext.getSharedPref().mortarUrl + "/api/faceapi/addFace",
                redisKey,
                ApiConfig.CHANNEL_ID,
                mContext.getSharedPref().userId,
                photo
            ).sanitizeJson<Any>().doOnTerminate {
                dismissLoading()
            }.subscribeWith(object : CommonSubscriber<Any>(mView) {
                // Emitted items are ignored, because the outcome is decided by completion or
                // error.
                override fun onNext(data: Any) {
                }

                // Success is reported on completion, so the view gets faceModifySuccess once, also
                // when the response is empty.
                override fun onComplete() {
                    mView?.faceModifySuccess()
                }

                override fun onError(t: Throwable) {
                    // super.onError comes first, so CommonSubscriber's own error handling still
                    // runs before the view is told of the failure.
                    super.onError(t)
                    mView?.faceModifyFail()
                }
            })
        )
    }

    fun editPhoto(redisKey: String, photo: String) {
        addSubscribe(
            mApi.editPhoto(
                mContext.getSharedPref().mortarUrl + "/api/faceapi/editPhoto", redisKey,
                mContext.getSharedPref().userId, photo
            ).sanitizeJson<Any>().doOnTerminate {
                dismissLoading()
            }.subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                }

                // As in addFace, success is reported on completion.
                override fun onComplete() {
                    mView?.faceModifySuccess()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mView?.faceModifyFail()
                }
            })
        )
    }

    /**
     * Issues one progress query per call, and each result is passed to the view as it arrives.
     */
    fun queryFaceProgress(redisKey: String) {
        addSubscribe(
            mApi.queryFaceProgress(
                mContext.getSharedPref().mortarUrl + "/api/faceapi/queryFaceProgress", redisKey
            ).sanitizeJson().doOnTerminate {
                dismissLoading()
            }.subscribeWith(object : CommonSubscriber<QueryFaceProgressData>(mView) {
                override fun onNext(data: QueryFaceProgressData) {
                    mView?.queryFaceProgressSuccess(data)
                }
            })
        )
    }

    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        addSubscribe(
            mApi.getOssConfig(
                channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1)
            ).sanitizeJson<OssConfig>()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        // The fetched config and the caller's fileList go to OssManager, which
                        // reports back through the callback object.
                        OssManager.initOss(mContext, data,fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // the upload callback runs off the main thread; report back on it
                                addSubscribe(
                                    Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Consumer<Int> {
                                            override fun accept(t: Int?) {
                                                mView?.uploadOssSuccess(
                                                    data.systemOssEndpoint + "/" + data.systemOssChannelName + "/"
                                                )
                                            }
                                        })
                                )

                            }

                            // Failure uses the same main-thread hop, so the view is only touched
                            // on the main thread.
                            override fun upLoadFail() {
                                addSubscribe(
                                    Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe { mView?.uploadOssFail() }
                                )
                            }
                        })
                    }
                }))
    }

}
