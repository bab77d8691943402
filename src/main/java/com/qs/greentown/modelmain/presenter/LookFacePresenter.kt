/*
 * Handles visitor face photos: it queries a photo's issued state, fetches OSS settings and uploads
 * files through OssManager, validates a photo URL, and saves a new photo for a visitor. Most
 * endpoints are built by appending a path to mortarUrl read from getSharedPref, while the OSS
 * settings endpoint uses a base passed in by the caller. Upload work runs on the io scheduler, and
 * its callbacks hop back to the main thread before touching the view or dismissing loading. Every
 * subscription goes through addSubscribe.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.LookFaceView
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

class LookFacePresenter(val mContext: Context) : BasePresenter<LookFaceView>() {


    /**
     * 判断人脸状态
     */
    fun getVisitorPhotoIssuedState(visitorFaceId: Int) {
        mApi.getVisitorPhotoIssuedState(mContext.getSharedPref().mortarUrl + "api/visitorRegister/getVisitorPhotoIssuedState", visitorFaceId)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<LookFaceData>(mView) {
                    override fun onNext(data: LookFaceData) {
                        mView!!.getVisitorPhotoIssuedStateSuccess(data)
                    }
                })
                .apply { addSubscribe(this) }
    }


    /**
     * 获取阿里云配置
     *
     * @param url：阿里云地址
     * @param fileList：文件集合
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {

        // The loading indicator stays up until the upload callback or onError dismisses it, not
        // just until the config response arrives.
        showLoading(mContext)

        // dropLast(1) strips the last character of url, so "a/b/" becomes "a/b". observeOn(io)
        // makes onNext, and with it OssManager.initOss, run on an io thread.
        mApi.getOssConfig(channelMediaFrontUrl+"api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // Since onNext runs on io, a one-item Flowable switches to the
                                // main thread before loading is dismissed and the view is called.
                                Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe{
                                            dismissLoading()
                                            // The base path handed to the view is the endpoint, a
                                            // slash, the channel name and a slash: endpoint E and
                                            // channel C give E/C/.
                                            mView!!.uploadOssSuccess(data.systemOssEndpoint + "/" + data.systemOssChannelName + "/")
                                        }
                                        .apply {
                                            addSubscribe(this)
                                        }
                            }

                            override fun upLoadFail() {
                                Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe{
                                            dismissLoading()
                                            ToastUtil.shortShow("上传失败")
                                        }
                                        .apply {
                                            addSubscribe(this)
                                        }
                            }
                        })

                    }

                    // Keeps the base error handling and also closes the loading indicator, because
                    // no upload callback will run on this path.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })
                .apply {
                    addSubscribe(this)
                }


    }


    /**
     *  验证照片
     */
    fun checkPhoto(photoUrl: String)  {

        // doOnTerminate hides loading before the terminal event reaches the subscriber, on success
        // or on error.
        mApi.checkPhoto(mContext.getSharedPref().mortarUrl + "/api/faceapi/checkPhoto", photoUrl)
                .sanitizeJson()
                .doOnTerminate {
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {

                    }

                    // onNext ignores the payload. The view is told the photo passed only when the
                    // stream completes without error, and it receives the URL that was checked.
                    override fun onComplete() {
                        mView!!.checkPhotoSuccess(photoUrl)
                    }
                })
                .apply { addSubscribe(this) }
    }


    /**
     * 修改访客头像
     */
    fun editVisitorPhoto(visitorFaceId: Int, photoUrl: String) {
        // As in checkPhoto, success is signalled on completion rather than from the response body;
        // no loading indicator is shown or dismissed here.
        mApi.editVisitorPhoto(mContext.getSharedPref().mortarUrl + "/api/visitorRegister/editVisitorPhoto", visitorFaceId, photoUrl)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {

                    }

                    override fun onComplete() {
                        mView!!.editVisitorPhotoSuccess()
                    }

                })
                .apply { addSubscribe(this) }
    }
}
