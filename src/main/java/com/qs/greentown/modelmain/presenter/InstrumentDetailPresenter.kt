/*
 * Drives the instrument detail screen: it fetches one instrument's record detail, submits a new
 * calibration record as a JSON body, and fetches an OSS configuration before handing a file list
 * to OssManager for upload. Each request builds its URL from a base plus a path, goes through
 * sanitizeJson, and is subscribed with a CommonSubscriber bound to mView. Each resulting
 * disposable is passed to addSubscribe. Every call shows the loading dialog first. The detail and
 * record calls close it when the stream terminates; the OSS path closes it only on error or upload
 * failure. Results reach the view through InstrumentDetailView callbacks.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.google.gson.Gson
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.InstrumentDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.InstrumentDetail
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * mContext is used for the loading dialog and for reading shared preferences, which supply the
 * base URL and the user id.
 */
class InstrumentDetailPresenter(private val mContext: Context) : BasePresenter<InstrumentDetailView>() {

    /**
     * 仪器详情
     */
    fun loadRecordDetail(instrumentId: Int) {
        showLoading(mContext)
        // The path has no leading slash, so the stored mortarUrl must end with "/" to form a valid
        // URL; the current time in milliseconds is sent as an extra parameter on each call.
        val subscribe = mApi.getRecoreDetail(mContext.getSharedPref().mortarUrl + "api/recoreApi/recoreDetail",
                instrumentId,
                System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<InstrumentDetail>(mView) {
                    override fun onNext(data: InstrumentDetail) {
                        // mView!! requires the view to still be attached when the response
                        // arrives.
                        mView!!.loadDetailSuccess(data)
                    }
                })
        addSubscribe(subscribe)


    }

    /**
     * 添加校准记录
     */
    fun addRecord(instrumentId: Int, recoreAnnalName: String, recoreImgurl: String,
                  recoreRemarks: String, recoreType: Int, recoreValue: Int, recoreYearMonth: String) {
        showLoading(mContext)
        // Gson serializes these entries as one JSON object; recoreAnnalId is taken from the stored
        // user id, not from a parameter.
        val map = hashMapOf<String, Any>()
        with(map) {
            put("instrumentId", instrumentId)
            put("recoreAnnalId", mContext.getSharedPref().userId)
            put("recoreAnnalName", recoreAnnalName)
            put("recoreImgurl", recoreImgurl)
            put("recoreRemarks", recoreRemarks)
            put("recoreType", recoreType)
            put("recoreValue", recoreValue)
            put("recoreYearMonth", recoreYearMonth)
            put("time", System.currentTimeMillis())
        }
        val gson = Gson()
        val gsonString = gson.toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString)
        val subscribe = mApi.addRecore((mContext.getSharedPref().mortarUrl + "api/recoreApi/addRecore"), body).sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // The response payload is ignored. onComplete runs only if the stream ended
                    // without error, so the view gets either addRocordSuccess or addRocordFail,
                    // not both.
                    override fun onNext(data: Any) {
                    }

                    override fun onError(t: Throwable) {
                        // super.onError keeps CommonSubscriber's own error handling before the
                        // view's failure callback runs.
                        super.onError(t)
                        mView!!.addRocordFail()
                    }

                    override fun onComplete() {
                        mView!!.addRocordSuccess()
                    }
                })
        addSubscribe(subscribe)
    }

    /**
     * 获取Oss的配置
     */
    fun getOssConfig(channelMediaFrontUrl: String,url:String, fileList: MutableList<String>) {
        showLoading(mContext)
        // dropLast(1) removes the last character of url, so "abc/" becomes "abc". There is no
        // doOnTerminate here, so the dialog stays up through the upload.
        val subscribe = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                //这里需要更新Ui
                                addSubscribe(Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            // The prefix passed back is endpoint + "/" + channel
                                            // name + "/"; for example, endpoint "e" and channel
                                            // "c" give "e/c/".
                                            mView!!.uploadOssSuccess(data.systemOssEndpoint +
                                                    "/" + data.systemOssChannelName +
                                                    "/")

                                        })

                            }

                            override fun upLoadFail() {
                                addSubscribe(Flowable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        // On failure this is where the dialog opened at the start
                                        // of getOssConfig is closed.
                                        dismissLoading()
                                        ToastUtil.shortShow("上传失败")
                                    })
                            }

                        })
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismissLoading()
                    }
                })

        addSubscribe(subscribe)
    }
}
