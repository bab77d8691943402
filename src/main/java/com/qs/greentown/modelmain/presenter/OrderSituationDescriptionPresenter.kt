/*
 * Closes a service order with a reason and an optional image, and fetches object-storage settings
 * for uploading images. Both requests show a loader that is hidden only after the stream ends and
 * the subscriber's callbacks have run. The storage flow works as in the comment presenter:
 * settings go to OssManager on an IO thread, and upload results return to the main thread through
 * a one-item Flowable.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.OrderSituationDescriptionView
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

class OrderSituationDescriptionPresenter(val mContext: Context) : BasePresenter<OrderSituationDescriptionView>(){

    fun shutDownOrderService(opId : Long, opShutDownImg : String?, opShutDownReason : String) {
        showLoading(mContext)
        // opShutDownImg may be null and is passed on as is, and no timestamp argument is sent.
        // doAfterTerminate hides the loader only after onComplete or onError has run.
        val subscriber = mApi.shutDownOrderService(mContext.getSharedPref().mortarUrl+"api/orderHandle/shutDownOrderService",opId,opShutDownImg,opShutDownReason)
                .sanitizeJson()
                .doAfterTerminate{dismissLoading()}
                .subscribeWith(object :CommonSubscriber<Any>(mView){
                    // super.onComplete() is not called here. The view learns of success from
                    // completion alone, and the payload is ignored.
                    override fun onComplete() {
                        mView!!.addSuccess()
                    }

                    override fun onNext(data: Any) {

                    }
                })
        addSubscribe(subscriber)
    }

    fun getOssConfig(channelMediaFrontUrl: String, url: String,fileList: MutableList<String>) {
        showLoading(mContext)
        val subscriber = mApi.getOssConfig(channelMediaFrontUrl+"api/systemOss/systemOssByUrl",url.dropLast(1))
                .sanitizeJson()
                .observeOn(Schedulers.io())
                .doAfterTerminate {
                    // This follows observeOn(Schedulers.io()), so it runs on the IO thread after
                    // the settings stream terminates. The upload callbacks below never touch the
                    // loader.
                    dismissLoading()
                }
                .subscribeWith(OssConfigSubscriber(fileList, mView))
        addSubscribe(subscriber)
    }
    inner class OssConfigSubscriber(
            private val fileList: MutableList<String>,
            view : BaseView?): CommonSubscriber<OssConfig>(view){

        override fun onNext(data: OssConfig) {
            OssManager.initOss(mContext,data,fileList,object :OssManager.UpLoadCallBack{
                override fun upLoadSuccess() {
                    addSubscribe(Flowable.just(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // The base path takes the endpoint/channel/ form, as in the
                                // comment presenter.
                                mView!!.uploadOssSuccess(data.systemOssEndpoint+"/"+data.systemOssChannelName+"/")
                            })
                }

                // Failure only shows a toast. There is no onError override, so errors from the
                // settings request go to CommonSubscriber alone.
                override fun upLoadFail() {
                    addSubscribe(Flowable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { ToastUtil.shortShow("上传失败") })
                }
            })
        }

    }
}
