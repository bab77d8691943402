/*
 * Submits a review of a service order and fetches object-storage settings so its images can be
 * uploaded. A loader is shown around each request. addComment sends the scores, remarks, image URL
 * string and illegal-fee flag to a URL built from the stored mortarUrl. The view is told only once
 * that request completes. getOssConfig passes the settings and file paths to OssManager on an IO
 * thread. The inner subscriber shares the presenter's context, view and subscription list.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.OrderServiceCommentView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderServiceCommentPresenter(val mContext: Context) :BasePresenter<OrderServiceCommentView>(){

    fun addComment(commentServiceOrderId : Int,
                   commentTotalScore : Int,
                   commentAttitudeScore : Int,
                   commentEffectivenessScore : Int,
                   commentQualityScore : Int,
                   commentRemarks : String,
                   commentImgUrl : String,
                   commentIsIllegalFee : Int){
        showLoading(mContext)
        // The trailing System.currentTimeMillis() sends the current time with every request.
        // doOnTerminate hides the loader on success and on error, before the subscriber's own
        // terminal callbacks run.
        val subscriber = mApi.addOrderServiceComment(mContext.getSharedPref().mortarUrl+"api/propertyApi/addComment",commentServiceOrderId, commentTotalScore, commentAttitudeScore, commentEffectivenessScore,commentQualityScore, commentRemarks, commentImgUrl, commentIsIllegalFee, System.currentTimeMillis())
            .sanitizeJson()
            .doOnTerminate { dismissLoading() }
            .subscribeWith(object :CommonSubscriber<Any>(mView){

                // The payload is ignored, and success is signalled by completion alone.
                override fun onNext(data: Any) {
                }

                override fun onComplete() {
                    super.onComplete()
                    mView!!.addSuccess()
                }

            })
        addSubscribe(subscriber)
    }

    fun getOssConfig(channelMediaFrontUrl: String, url: String,fileList: MutableList<String>) {
        showLoading(mContext)
        val subscriber = mApi.getOssConfig(channelMediaFrontUrl+"api/systemOss/systemOssByUrl",url.dropLast(1))
            .sanitizeJson()
            .observeOn(Schedulers.io())
            .subscribeWith(OssConfigSubscriber(fileList, mView))
        addSubscribe(subscriber)
    }
    /**
     * Declared inner so it can use the outer presenter's mContext, mView and addSubscribe.
     */
    inner class OssConfigSubscriber(
            private val fileList: MutableList<String>,
            view : BaseView?): CommonSubscriber<OssConfig>(view){

        override fun onNext(data: OssConfig) {
            OssManager.initOss(mContext,data,fileList,object :OssManager.UpLoadCallBack{
                override fun upLoadSuccess() {
                    // The result is moved back to the main thread by emitting one dummy value
                    // observed there, and that Flowable is tracked with addSubscribe like the
                    // request.
                    addSubscribe(Flowable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The base path has the form endpoint/channel/, so endpoint "E" and
                            // channel "C" give "E/C/".
                            mView!!.uploadOssSuccess(data.systemOssEndpoint+"/"+data.systemOssChannelName+"/")
                        })
                }

                override fun upLoadFail() {
                    addSubscribe(Flowable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // On failure the loader is hidden and a short toast is shown. The
                            // success branch above does not hide the loader in this presenter.
                            dismissLoading()
                            ToastUtil.shortShow("上传失败")
                        })
                }
            })
        }

        override fun onError(t: Throwable) {
            super.onError(t)
            // Errors from the settings request also hide the loader, after the base handling in
            // CommonSubscriber.
            dismissLoading()
        }
    }

}
