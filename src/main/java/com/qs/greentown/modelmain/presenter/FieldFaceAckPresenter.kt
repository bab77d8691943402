/*
 * Handles the photo step of a field appointment. getOssConfig fetches object storage settings and
 * uploads the files through OssManager, checkPhoto has the server check a photo URL, and
 * editFieldPhoto records a photo against an appointment. getOssConfig opens a loading indicator:
 * its failure and error paths close it, but its success path leaves it open. checkPhoto closes it
 * whenever its own request ends.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.FieldFaceAckView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FieldFaceAckPresenter(internal val mContext: Context) : BasePresenter<FieldFaceAckView>() {

    fun checkPhoto(photoUrl: String) {
        addSubscribe(
            mApi.checkPhoto(getSharedPref(mContext).mortarUrl + "/api/faceapi/checkPhoto", photoUrl)
                .sanitizeJson()
                .doOnTerminate {
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Success is signalled on completion, not on an emitted item, and the original
                    // photoUrl is echoed back to the view.
                    override fun onComplete() {
                        mView!!.checkPhotoSuccess(photoUrl)
                    }

                    override fun onNext(data: Any) {
                    }
                })
        )
    }

    /**
     * 图片上传完成后调此接口成功通知后台
     * @param appId 预约ID
     * @param photoUrl 图片
     */
    fun editFieldPhoto(appId: Int, photoUrl: String) {
        addSubscribe(
            mApi.editFieldPhoto("${getSharedPref(mContext).mortarUrl}/api/appointment/editFieldPhoto", appId, photoUrl)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onComplete() {
                        mView!!.editFieldPhotoSuccess()
                    }

                    override fun onNext(data: Any) {
                    }
                })
        )
    }

    /**
     * 获取阿里云配置
     * 获取阿里云oss配置
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: MutableList<String>) {
        showLoading(mContext)
        addSubscribe(
            mApi.getOssConfig("${channelMediaFrontUrl}api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack{
                            override fun upLoadSuccess() {
                                addSubscribe(
                                    Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe { mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/") })
                            }

                            override fun upLoadFail() {
                                addSubscribe(
                                    Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            dismissLoading()
                                            ToastUtil.shortShow("上传失败")
                                        })
                            }

                        })
                    }

                    // The inherited error handling runs first, then the indicator opened at the
                    // start of this method is closed.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })
        )
    }

}
