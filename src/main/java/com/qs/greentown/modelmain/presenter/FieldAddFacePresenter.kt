/*
 * Handles adding a face for a field. getOssConfig uploads the chosen files to OSS and hands the
 * storage path to FieldAddFaceView, and addFieldFace records a face name, photo and default flag
 * through the API at the stored mortarUrl. getOssConfig shows the loading itself, runs the upload
 * from an IO thread and returns to the main thread for every view call. An upload failure and a
 * failed add both end in the view's addFail.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.FieldAddFaceView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FieldAddFacePresenter(val mContext: Context) : BasePresenter<FieldAddFaceView>() {
    fun addFieldFace(fieldFaceName: String, fieldFacePhoto: String, fieldFaceIsDefault: Int) {
        // The current time in milliseconds is sent as the last argument, so it differs between
        // calls made in different milliseconds.
        addSubscribe(mApi.addFieldFace(mContext.getSharedPref().mortarUrl + "api/fieldFace/addFieldFace", fieldFaceName, fieldFacePhoto, fieldFaceIsDefault, System.currentTimeMillis())
            .sanitizeJson()
            .doOnTerminate {
                dismissLoading()
            }.subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    // Success is reported for each emitted item, not on completion as in
                    // FaceEntryPresenter.
                    mView!!.addSuccess()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mView!!.addFail()
                }
            })
        )
    }

    /**
     * 获取OSS配置文件  上传图片
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: List<String>) {
        // Loading is shown before the request. The config error path and the upload-failure path
        // below dismiss it, but upload success leaves it shown.
        showLoading(mContext)
        addSubscribe(mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
            .sanitizeJson()
            .observeOn(Schedulers.io())
            .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                override fun onNext(data: OssConfig) {
                    OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                        override fun upLoadSuccess() {
                            addSubscribe(
                                Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        mView!!.uploadOssSuccess(data.getSystemOssEndpoint() + "/" + data.getSystemOssChannelName() + "/")
                                    })
                        }

                        override fun upLoadFail() {
                            addSubscribe(
                                Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        dismissLoading()
                                        mView?.addFail()
                                    })
                        }
                    })
                }

                // This onError covers only the config request; a failed upload arrives through
                // upLoadFail instead.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    dismissLoading()
                }
            })
        )
    }
}
