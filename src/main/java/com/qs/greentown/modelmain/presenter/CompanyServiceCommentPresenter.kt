/*
 * Uploads images and submits a rated comment on a service order. Each of the two methods shows a
 * loading indicator, posts to a path under the company base URL from shared preferences with a
 * timestamp argument, and hides the indicator when the request ends. The upload result goes to
 * updateImgSuccess, and a finished comment goes to commentSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.CompanyServiceCommentView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ImgUrlData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import okhttp3.RequestBody

/**
 * 公司服务中心 评论
 */
class CompanyServiceCommentPresenter constructor(private val mContext:Context) : BasePresenter<CompanyServiceCommentView>() {

    /**
     * params maps form part names to request bodies built by the caller, and the map is passed to
     * mApi unchanged.
     */
    fun uploadImg(params: Map<String, RequestBody>) {
        showLoading(mContext)
        mApi.uploadImg(
                mContext.getSharedPref().companyUrl + "mhapi/file/uploadFile", params,System.currentTimeMillis()
        ).sanitizeJson().doOnTerminate {
            dismissLoading()
        }.subscribeWith(object : CommonSubscriber<ImgUrlData>(mView) {
            override fun onNext(data: ImgUrlData) {
                mView!!.updateImgSuccess(data)
            }
        }).addSubscribe()
    }

    /**
     * 添加评论
     */
    fun addComment(
            commentDepartmentOrderId: Int,
            commentTotalScore: Int,
            commentAttitudeScore: Int,
            commentEffectivenessScore: Int,
            commentQualityScore: Int,
            commentRemarks: String,
            commentImgUrl: String
    ) {
        showLoading(mContext)
        // The four scores, the remarks and the image URL string are sent as given, with no range
        // or empty check here.
        mApi.addCompanyServiceComment(
                mContext.getSharedPref().companyUrl + "mhapi/propertyApi/addComment",
                commentDepartmentOrderId,
                commentTotalScore,
                commentAttitudeScore,
                commentEffectivenessScore,
                commentQualityScore,
                commentRemarks,
                commentImgUrl,System.currentTimeMillis()
        ).sanitizeJson().doOnTerminate {
            dismissLoading()
        }.subscribeWith(object : CommonSubscriber<Any>(mView) {
            // Success is reported on completion, once, so an empty response notifies the view too.
            override fun onComplete() {
                // super.onComplete runs first, so the base subscriber's completion handling
                // happens before the view is told.
                super.onComplete()
                mView!!.commentSuccess()
            }

            override fun onNext(data: Any) {
            }
        }).addSubscribe()
    }
}
