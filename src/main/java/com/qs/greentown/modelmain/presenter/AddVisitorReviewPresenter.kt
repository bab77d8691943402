/*
 * Sends the visitor-registration requests and reports each result to AddVisitorReviewView. Most
 * methods build the endpoint from the stored mortarUrl. Each method calls one mApi method, passes
 * the stream through sanitizeJson, subscribes with a CommonSubscriber bound to mView, and hands
 * the result to addSubscribe. Some results reach the view from onNext with the parsed bean, and
 * others from onComplete when the body is ignored. getOssConfig fetches upload settings and runs
 * OssManager on an io thread, then switches back to the main thread before touching the view.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.AddVisitorReviewView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.bean.VisitTimeTypeData
import com.syrira.greentown.mvpbase.model.bean.VisitorCompanyPositionData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Keeps mContext for reading shared preferences and showing the loading indicator; mApi, mView,
 * the loading calls and addSubscribe come from BasePresenter.
 */
class AddVisitorReviewPresenter(val mContext: Context) : BasePresenter<AddVisitorReviewView>() {
    /**
     * 获取来访时间类型
     */
    fun getVisitTimeType() {
        // Only onNext is overridden, so the view hears of the time types only when the stream
        // emits a VisitTimeTypeData; errors take CommonSubscriber's own path.
        val subscription = mApi.getVisitTimeType(mContext.getSharedPref().mortarUrl + "api/visitorRegister/getVisitTimeType").sanitizeJson().subscribeWith(object : CommonSubscriber<VisitTimeTypeData>(mView) {
            override fun onNext(data: VisitTimeTypeData) {
                mView!!.getVisitTimeTypeSuccess(data)
            }
        })
        addSubscribe(subscription)
    }

    /**
     * 获取公司权限
     */
    fun getCompanyAuthority(virtualId: Int) {
        // The third argument is the current time in milliseconds, read at call time, so repeated
        // calls send different values.
        val subscription = mApi.getCompanyAuthority(mContext.getSharedPref().mortarUrl + "api/visitorRegister/getCompanyAuthority",
                virtualId, System.currentTimeMillis()).sanitizeJson().subscribeWith(object : CommonSubscriber<VisitorCompanyPositionData>(mView) {
            override fun onNext(data: VisitorCompanyPositionData) {
                mView!!.loadCompanyPositionSuccess(data)
            }
        })
        addSubscribe(subscription)
    }

    /**
     * Arguments go to addVisitorReview by position in this order, with the stored userId inserted
     * after visitorReviewEndTime, so reordering either list silently shifts fields on the request.
     */
    fun addVisitor(visitorReviewName: String, visitorReviewContract: String,
                   visitorReviewCompanyId: Int, visitorReviewIdcard: String,
                   visitorReviewRemark: String, visitorReviewStartTime: String,
                   visitorReviewEndTime: String, visitorReviewVisitType: Any,
                   visitorReviewFaceId: Any, visitorReviewNum: Int,
                   visitorReviewIsPark: Int, carNumber: String,
                   visitorReviewPersonId: Int, visitorReviewPersonName: String) {
        // Paired with dismissLoading in doOnTerminate below, which runs after onComplete or
        // onError; if the subscription is disposed before either, that action does not run.
        showLoading(mContext)
        val subscription = mApi.addVisitorReview(mContext.getSharedPref().mortarUrl + "api/visitorRegister/addVisitorReview",
                visitorReviewName,
                visitorReviewContract,
                visitorReviewCompanyId,
                visitorReviewIdcard,
                visitorReviewRemark,
                visitorReviewStartTime,
                visitorReviewEndTime,
                mContext.getSharedPref().userId,
                visitorReviewVisitType,
                visitorReviewFaceId,
                visitorReviewNum,
                visitorReviewIsPark,
                carNumber,
                visitorReviewPersonId,
                visitorReviewPersonName,
                System.currentTimeMillis()).sanitizeJson().doOnTerminate(object : Action {
            override fun run() {
                dismissLoading()
            }
        }).subscribeWith(object : CommonSubscriber<Any>(mView) {
            // Success is reported here, so a stream that completes without emitting an item still
            // reaches addSuccess.
            override fun onComplete() {
                mView!!.addSuccess()
            }

            // The response body is ignored; only completion matters.
            override fun onNext(data: Any) {
            }
        })
        addSubscribe(subscription)
    }

    /**
     * 修改访客信息
     */
    fun updateVisitor(visitorReviewId: Int, visitorReviewCreateTime: String,
                      visitorReviewName: String, visitorReviewContract: String,
                      visitorReviewCompanyId: Int, visitorReviewIdcard: String,
                      visitorReviewRemark: String, visitorReviewStartTime: String,
                      visitorReviewEndTime: String, visitorReviewVisitType: Any,
                      visitorReviewFaceId: Any, visitorReviewNum: Int,
                      visitorReviewIsPark: Int, carNumber: String,
                      visitorReviewPersonId: Int, visitorReviewPersonName: String) {

        showLoading(mContext)
        val ts = System.currentTimeMillis()
        // Same field order as addVisitor with visitorReviewId and visitorReviewCreateTime in
        // front, userId again read from shared preferences, and the timestamp ts taken once just
        // before the call.
        val subscription = mApi.updateVisitorReview(mContext.getSharedPref().mortarUrl + "api/visitorRegister/updateVisitorReview",
                visitorReviewId, visitorReviewCreateTime, visitorReviewName,
                visitorReviewContract, visitorReviewCompanyId, visitorReviewIdcard,
                visitorReviewRemark, visitorReviewStartTime, visitorReviewEndTime,
                mContext.getSharedPref().userId, visitorReviewVisitType,
                visitorReviewFaceId, visitorReviewNum, visitorReviewIsPark,
                carNumber, visitorReviewPersonId, visitorReviewPersonName, ts)
                .sanitizeJson().doOnTerminate(object : Action {
                    override fun run() {
                        dismissLoading()
                    }
                }).subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onComplete() {
                        // An update reports through the same addSuccess callback as a new visitor,
                        // so the view cannot tell the two apart from this callback alone.
                        mView!!.addSuccess()
                    }

                    override fun onNext(data: Any) {
                    }
                })
        addSubscribe(subscription)
    }

    /**
     * channelMediaFrontUrl is joined to the path with no separator added, so it must already end
     * with one.
     */
    fun getOssConfig(channelMediaFrontUrl: String, url: String, fileList: MutableList<String>) {
        showLoading(mContext)
        // dropLast(1) removes the final character of url, so a value such as host/ is sent as
        // host; an empty url stays empty.
        val subscription = mApi.getOssConfig(channelMediaFrontUrl + "api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson()
                .observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    // observeOn(Schedulers.io()) above makes this run on an io thread, so initOss
                    // starts there rather than on the main thread.
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // Flowable.just(1) only serves to switch onto the main thread
                                // before calling the view; the emitted value is unused.
                                val subscription = Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Consumer<Int> {
                                            override fun accept(t: Int?) {
                                                // The reported path is endpoint, slash, channel
                                                // name, slash; for example endpoint E and channel C
                                                // give E/C/.
                                                mView!!.uploadOssSuccess(data.systemOssEndpoint + "/" + data.systemOssChannelName + "/")
                                            }
                                        })
                                addSubscribe(subscription)
                            }

                            override fun upLoadFail() {
                                val subscription = Flowable.just(1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Consumer<Int> {
                                            override fun accept(t: Int?) {
                                                // The qualified this reaches the presenter from
                                                // inside the nested anonymous objects; on failure
                                                // the loading indicator is hidden here before the
                                                // toast.
                                                this@AddVisitorReviewPresenter.dismissLoading()
                                                ToastUtil.shortShow("上传失败")
                                            }
                                        })
                                addSubscribe(subscription)
                            }
                        })
                    }

                    // This chain has no doOnTerminate, so a failed config request dismisses the
                    // loading indicator here, after CommonSubscriber's own error handling.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        this@AddVisitorReviewPresenter.dismissLoading()
                    }
                })
        addSubscribe(subscription)
    }

    /**
     * 检验图片
     */
    fun checkPhoto(photoUrl: String) {
        // dismissLoading runs when the check terminates even though this method never calls
        // showLoading.
        val subscription = mApi.checkPhoto(mContext.getSharedPref().mortarUrl + "/api/faceapi/checkPhoto", photoUrl)
                .sanitizeJson()
                .doOnTerminate(object : Action {
                    override fun run() {
                        dismissLoading()
                    }
                })
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {

                    }

                    override fun onComplete() {
                        // The view receives the photoUrl that was checked, not anything from the
                        // response, and only once the stream completes without error.
                        mView!!.checkPhotoSuccess(photoUrl)
                    }
                })

        addSubscribe(subscription)
    }

    /**
     * 注册人脸库
     */
    fun registerFace(photo: String) {
        // As in checkPhoto, doOnTerminate dismisses loading without a matching showLoading in this
        // method.
        val subscription = mApi.registerFace(mContext.getSharedPref().mortarUrl + "/api/visitorRegister/registerFace", "", photo)
                .sanitizeJson()
                .doOnTerminate(object : Action {
                    override fun run() {
                        dismissLoading()
                    }
                }).subscribeWith(object : CommonSubscriber<Int>(mView) {
                    override fun onNext(data: Int) {
                        // The Int parsed from the response goes to the view unchanged.
                        mView!!.faceModifySuccess(data)
                    }
                })

        addSubscribe(subscription)
    }
}
