/*
 * Backs the screen for publishing a circle post: it fetches the categories and the anonymous
 * setting, uploads files through OssManager and submits the post, passing each result to the
 * attached AddCircleView. Every request goes through sanitizeJson and is registered with
 * addSubscribe. Every success handler dereferences mView with !!, so the view must still be
 * attached when a response arrives. Uploading happens in two stages: getOssConfig first fetches
 * the storage config, then hands it and the file list to OssManager, whose callbacks switch back
 * to the main thread before they touch the view or show a toast.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import android.widget.Toast

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.AddCircleView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.AddCircleData
import com.syrira.greentown.mvpbase.model.bean.CircleTypeData
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddCirclePresenter(val mContext: Context) : BasePresenter<AddCircleView>() {

    /**
     * 获取分类
     */
    fun loadData() {
        addSubscribe(mApi.getCircleType().sanitizeJson()
            .subscribeWith(object :
                CommonSubscriber<CircleTypeData>(mView) {
                override fun onNext(data: CircleTypeData) {
                    mView!!.loadSuccess(data)
                }
            }))

    }

    /**
     * 获取匿名
     */
    fun anonymousConfigDetail() {
        addSubscribe(mApi.anonymousConfigDetail().sanitizeJson()
            .subscribeWith(object :
                CommonSubscriber<Int>(mView) {
                override fun onNext(data: Int) {
                    mView!!.anonymousConfigDetailSuccess(data)
                }
            }))
    }

    /**
     * Takes its own Context rather than mContext. getOssConfig never shows the loading indicator,
     * but its failure path dismisses it, so this method is the way to show the indicator before an
     * upload.
     */
    fun preShowLoading(mContext: Context) {
        showLoading(mContext)

    }


    /**
     * 添加
     */
    fun addCircle(addCircleData: AddCircleData) {
        showLoading(mContext)
        // doAfterTerminate closes the indicator only after the success or the error has been
        // delivered to the subscriber.
        addSubscribe(
            mApi.addCircle(
                addCircleData.interactionInfoContent,
                addCircleData.interactionInfoClassify,
                addCircleData.interactionInfoHide,
                addCircleData.interactionInfoPicFile,
                addCircleData.interactionInfoVideo,
                addCircleData.interactionInfoLinkUrl,
                addCircleData.interactionInfoLinkTitle,
                addCircleData.interactionInfoLinkPicFile
            ).sanitizeJson().doAfterTerminate {
                dismissLoading()
            }.subscribeWith(object :
                CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.addSuccess()
                }
            })
        )
    }


    /**
     * 获取oss配置
     */
    fun getOssConfig(
        channelMediaFrontUrl: String, url: String, fileList:
        List<String>
    ) {
        // dropLast(1) trims the final character of url, so "abc/" becomes "abc".
        // channelMediaFrontUrl must already end with a separator, because the path is appended to
        // it directly.
        addSubscribe(
            mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1))
                .sanitizeJson()
                .observeOn(
                    Schedulers.io()
                )
                .subscribeWith(object :
                    CommonSubscriber<OssConfig>(mView) {
                    // Because of observeOn(Schedulers.io()), this runs on an IO thread, so
                    // OssManager.initOss starts from a background thread and the view cannot be
                    // touched here directly.
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(
                            mContext, data, fileList
                            , object : OssManager.UpLoadCallBack {
                                override fun upLoadSuccess() {
                                    // Flowable.just(1) is used only to move to the main thread.
                                    // The loading indicator is not dismissed on this success path.
                                    addSubscribe(
                                        Flowable.just(1)
                                            .observeOn(
                                                AndroidSchedulers.mainThread()
                                            ).subscribe {
                                                // Reports the storage base path: an endpoint of "e"
                                                // and a channel of "c" give "e/c/".
                                                mView!!.uploadOssSuccess(data.systemOssEndpoint + "/" + data.systemOssChannelName + "/")
                                            })
                                }

                                override fun upLoadFail() {
                                    addSubscribe(
                                        Flowable.just(1)
                                            .observeOn(
                                                AndroidSchedulers.mainThread()
                                            ).subscribe {
                                                dismissLoading()
                                                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show()
                                            })
                                }

                            })


                    }
                })
        )
    }


}
