/*
 * Drives the face enrolment and edit screen by calling the face API at the stored mortarUrl and
 * the OSS config service, then reporting each result to FaceEntryView. Every request goes through
 * sanitizeJson and is registered with addSubscribe, and its CommonSubscriber callbacks forward
 * results to the view. getOssConfig is the one path that leaves the main thread: it starts
 * OssManager's upload on an IO thread and returns to the main thread for the view or toast.
 * Nothing is stored between calls, so redisKey must be passed again to addFace, editPhoto and
 * queryFaceProgress.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.FaceEntryView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.MyFaceDetail
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.greentown.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * desc   : 人脸录入/修改Presenter
 */
class FaceEntryPresenter(val mContext: Context) : BasePresenter<FaceEntryView>() {
    //获取我的脸信息
    fun getMyFaceDetail() {
        addSubscribe(mApi.myFaceDetail(mContext.getSharedPref().mortarUrl + "/api/faceapi/myFaceDetail",
            ApiConfig.CHANNEL_ID, mContext.getSharedPref().userId).sanitizeJson()
            .subscribeWith(object : CommonSubscriber<MyFaceDetail>(mView) {
                override fun onNext(data: MyFaceDetail) {
                    mView!!.getMyFaceDetailSuccess(data)
                }
            })
        )
    }

    /**
     * 获取OSS配置文件  上传图片
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        addSubscribe(mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
            .sanitizeJson()
            .observeOn(Schedulers.io())
            .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                override fun onNext(data: OssConfig) {
                    // Because of observeOn(Schedulers.io()) above, this onNext and the OssManager
                    // upload start on an IO thread rather than the main thread.
                    OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                        override fun upLoadSuccess() {
                            // Flowable.just(1) is used only to move onto the main thread before
                            // touching the view, and the emitted value is ignored.
                            addSubscribe(
                            Flowable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                // The returned path is endpoint, slash, channel name, slash:
                                // endpoint "E" and channel "C" give "E/C/".
                                mView?.uploadOssSuccess(data.getSystemOssEndpoint() + "/" + data.getSystemOssChannelName() + "/")
                            })
                        }
                        override fun upLoadFail() {
                            // On failure the view gets no callback here; the user only sees a
                            // short toast.
                            addSubscribe(Flowable.just(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { ToastUtil.shortShow("上传失败") })
                        }
                    })
                }
            })
        )
    }

    /**
     * 获取随机数 key
     */
    fun getRandomKey(systemOssEndpoint: String) {
        addSubscribe(mApi.getRandomKey(mContext.getSharedPref().mortarUrl+"/api/faceapi/getRandomKey")
            .sanitizeJson()
            .doOnTerminate {
                dismissLoading()
            }
            .subscribeWith(object :CommonSubscriber<UploadFaceGetRandomKeyData>(mView){
                override fun onNext(data: UploadFaceGetRandomKeyData) {
                    // systemOssEndpoint is not sent to the server; it is handed back unchanged
                    // with the key data.
                    mView?.getRandomKeySuccess(data,systemOssEndpoint)
                }
            }))
    }

    /**
     * 查询人脸录入进度
     */
    fun queryFaceProgress(redisKey: String) {
        addSubscribe(mApi.queryFaceProgress(mContext.getSharedPref().mortarUrl+"/api/faceapi/queryFaceProgress",redisKey)
            .sanitizeJson()
            .doOnTerminate {
                dismissLoading()
            }
            .subscribeWith(object :CommonSubscriber<QueryFaceProgressData>(mView){
                override fun onNext(data: QueryFaceProgressData) {
                    mView?.queryFaceProgressSuccess(data)
                }
            }))
    }

    /**
     * 录入
     */
    fun addFace(redisKey: String,photo: String) {
        // Unlike editPhoto, this request also sends ApiConfig.CHANNEL_ID ahead of userId.
        addSubscribe(mApi.addFace(mContext.getSharedPref().mortarUrl+"/api/faceapi/addFace",redisKey,ApiConfig.CHANNEL_ID,mContext.getSharedPref().userId,photo)
            .sanitizeJson()
            .doOnTerminate {

                dismissLoading()
            }
            .subscribeWith(object :CommonSubscriber<Any>(mView){
                override fun onNext(data: Any) {
                }

                // Success is reported on completion, so a response with no body still reaches
                // `faceModifySuccess`, once.
                override fun onComplete() {
                    mView?.faceModifySuccess()
                }

                override fun onError(t: Throwable) {
                    // super.onError runs first, so CommonSubscriber's own error handling happens
                    // before the view hears of the failure.
                    super.onError(t)
                    mView?.faceModifyFail()
                }
            }))
    }

    /**
     * 修改
     */
    fun editPhoto(redisKey: String,photo: String) {
        addSubscribe(mApi.editPhoto(mContext.getSharedPref().mortarUrl+"/api/faceapi/editPhoto",redisKey,mContext.getSharedPref().userId,photo)
            .sanitizeJson()
            .doOnTerminate {
                dismissLoading()
            }
            .subscribeWith(object :CommonSubscriber<Any>(mView){
                override fun onNext(data: Any) {
                }

                // As in addFace, success is reported on completion rather than per item, so a
                // response without a body still counts.
                override fun onComplete() {
                    mView?.faceModifySuccess()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mView?.faceModifyFail()
                }
            }))
    }

}
