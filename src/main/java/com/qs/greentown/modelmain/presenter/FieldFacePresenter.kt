/*
 * Lists the face entries bound to field photos, deletes them and marks one as default, each
 * through an endpoint under api/fieldFace of the stored mortarUrl, and reports back through
 * FieldFaceView. Every request also sends System.currentTimeMillis(), so repeated calls normally
 * differ in that argument.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.FieldFaceView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.FieldFaceData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class FieldFacePresenter(private val mContext: Context) : BasePresenter<FieldFaceView>() {

    /**
     * 可选人脸列表
     */
    fun loadData() {
        addSubscribe(mApi.fieldFaceList("${getSharedPref(mContext).mortarUrl}api/fieldFace/fieldFaceList", System.currentTimeMillis())
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<List<FieldFaceData>>(mView) {
                override fun onNext(data: List<FieldFaceData>) {
                    mView!!.loadSuccess(data)
                }
            })
        )
    }

    /**
     * 删除现场照片绑定人脸
     */
    fun deleteFieldFace(fieldFaceId: Int) {
        addSubscribe(mApi.deleteFieldFace("${getSharedPref(mContext).mortarUrl}api/fieldFace/delFieldFace", fieldFaceId, System.currentTimeMillis())
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                // Success is reported from onNext, so the view is told once per emitted item and
                // not at all if the stream completes without one.
                override fun onNext(data: Any) {
                    mView!!.deleteSuccess()
                }
            })
        )
    }

    /**
     * 设置默认人脸
     */
    fun setDefaultFieldFace(fieldFaceId: Int, fieldFaceIsDefault: Int) {
        // fieldFaceIsDefault is forwarded as given. This presenter neither checks its value nor
        // clears an earlier default.
        addSubscribe(mApi.setDefaultFieldFace("${getSharedPref(mContext).mortarUrl}api/fieldFace/updateFieldFace", fieldFaceId, fieldFaceIsDefault, System.currentTimeMillis())
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.setDefaultSuccess()
                }
            })
        )
    }

}
