/*
 * Drives a circle detail screen. Each public method starts one request through mApi, passes it
 * through sanitizeJson, and forwards the decoded bean to one matching callback on mView. Requests
 * are registered with addSubscribe and run independently, so several can be in flight at once. The
 * comment list has two entry points over the same endpoint, which differ only in the page number
 * and in the view callback that gets the result.
 */
package com.qs.greentown.modelmain.presenter

import android.app.Dialog
import android.content.Context

import com.qs.greentown.modelmain.view.CircleDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CircleDetailData
import com.syrira.greentown.mvpbase.model.bean.CommentBean
import com.syrira.greentown.mvpbase.model.bean.CommentData
import com.syrira.greentown.mvpbase.model.bean.ZanBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class CircleDetailPresenter constructor(private val mContext:Context) : BasePresenter<CircleDetailView>() {

    private var dialog: Dialog? = null

    fun loadData(id: Long) {
        mApi.getCircleDetail(id).sanitizeJson().subscribeWith(
                object : CommonSubscriber<CircleDetailData>(mView) {
                    override fun onNext(data: CircleDetailData) {
                        // mView!! throws if the view is null when the response arrives, and the
                        // same holds for every callback in this class.
                        mView!!.loadSuccess(data)
                    }
                }
        ).addSubscribe()
    }

    fun circleDianz(id: Long) {
        mApi.circleDianz(id).sanitizeJson().subscribeWith(
                object : CommonSubscriber<ZanBean>(mView) {
                    override fun onNext(data: ZanBean) {
                        mView!!.dianzSuccess(data)
                    }
                }
        ).addSubscribe()
    }

    fun getComment(id: Long) {
        // Always requests page 1 with 10 items, so the view can treat the result as a fresh first
        // page; later pages go through getMoreComment.
        mApi.getCommentList(id, 1, 10).sanitizeJson().subscribeWith(
                object : CommonSubscriber<CommentData>(mView) {
                    override fun onNext(data: CommentData) {
                        mView!!.getCommentSuccess(data)
                    }
                }
        ).addSubscribe()
    }


    fun getMoreComment(id: Long, pageIndex: Int) {
        // The page size stays 10 to match getComment, and the caller tracks pageIndex, for example
        // 2 after the first page has loaded.
        mApi.getCommentList(id, pageIndex, 10).sanitizeJson().subscribeWith(
                object : CommonSubscriber<CommentData>(mView) {
                    override fun onNext(data: CommentData) {
                        mView!!.getMoreCommentSuccess(data)
                    }
                }
        ).addSubscribe()
    }

    fun commentCircle(id: Long, content: String, interLastMsgId: Long, interTargetUserId: Long) {
        mApi.commentCircle(id, content, interLastMsgId, interTargetUserId).sanitizeJson().subscribeWith(
                object : CommonSubscriber<CommentBean>(mView) {
                    override fun onNext(data: CommentBean) {
                        mView!!.commentSuccess(data)
                    }
                }
        ).addSubscribe()
    }

}
