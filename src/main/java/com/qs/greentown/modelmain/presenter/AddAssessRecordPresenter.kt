/*
 * Backs the screen that adds a daily assessment record: it loads the project list, uploads
 * attached files to OSS and submits the record. Request URLs are built by appending API paths to a
 * base URL, either archivesUrl from shared preferences or the caller's channelMediaFrontUrl.
 * Upload runs in two steps: OssConfig is fetched for the given url, then the files go to
 * OssManager, and the upload folder URL is returned to the view.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.AddAssessRecordView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.AssessProjectData
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddAssessRecordPresenter(private val mContext: Context) : BasePresenter<AddAssessRecordView>() {


    fun loadData() {
        addSubscribe(
            mApi.getAssessProjectList(
                mContext.getSharedPref().archivesUrl + "api/user/getAssessProjectList",
                System.currentTimeMillis()
            ).sanitizeJson()
                .subscribeWith(object : CommonSubscriber<List<AssessProjectData>>(mView) {
                    override fun onNext(data: List<AssessProjectData>) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }


    /**
     * Arguments are forwarded in the order the API method declares, which puts
     * assessDailyRecordDay before assessDailyRecordLabelJson, unlike this signature.
     */
    fun addAssess(
        assessDailyRecordCompanyId: Int,
        assessDailyRecordCompanyName: String,
        assessDailyRecordProjectId: Int,
        assessDailyRecordType: Int,
        assessDailyRecordDetail: String,
        assessDailyRecordCreateTime: String,
        assessDailyRecordItemId: Int,
        assessDailyRecordImage: String,
        assessDailyRecordLabelJson: String,
        assessDailyRecordDay: Int
    ) {
        this.addSubscribe(
            mApi.assessDailyRecordAdd(
                mContext.getSharedPref().archivesUrl + "api/user/assessDailyRecordAdd",
                assessDailyRecordCompanyId,
                assessDailyRecordCompanyName,
                assessDailyRecordProjectId,
                assessDailyRecordType,
                assessDailyRecordDetail,
                assessDailyRecordCreateTime,
                assessDailyRecordItemId,
                assessDailyRecordImage,
                assessDailyRecordDay,
                assessDailyRecordLabelJson,
                System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<Any>(mView) {
                // Left empty because success is reported from onComplete, which follows only a
                // stream that ended without error.
                override fun onNext(data: Any) {
                }

                override fun onComplete() {
                    super.onComplete()
                    mView!!.addSuccess()
                }
            })
        )
    }

    fun getOssConfig(channelMediaFrontUrl:String,url:String,fileList:List<String>)
    {
        // The loading indicator covers the whole sequence of config fetch plus upload.
        showLoading(mContext)
        this.addSubscribe(
            mApi.getOssConfig(channelMediaFrontUrl+"api/systemOss/systemOssByUrl", url.dropLast(1)).sanitizeJson().observeOn(Schedulers.io())
                .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                    override fun onNext(data: OssConfig) {
                        OssManager.initOss(mContext,data,fileList,object : OssManager.UpLoadCallBack {
                            override fun upLoadSuccess() {
                                // The OSS callback arrives on an SDK thread, so a one-item
                                // Flowable observed on the main thread reaches the view. The
                                // reported base is endpoint/channel/, which with a file name
                                // appended mirrors the channel/name key used by OssManager.
                                addSubscribe(
                                    Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe ({ mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")})

                                )

                            }

                            override fun upLoadFail() {
                                // Uses the same main-thread hop, so the loading dismissal and the
                                // failure toast run on the UI thread.
                                addSubscribe(
                                    Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe {
                                            dismissLoading()
                                            ToastUtil.shortShow("上传失败")
                                        }
                                )
                            }

                        })
                    }
                        override fun onError(t: Throwable) {
                            // Base error handling runs first, then the loading indicator shown at
                            // the start is hidden.
                            super.onError(t)
                            dismissLoading()
                        }

                    })
        )
    }
}
