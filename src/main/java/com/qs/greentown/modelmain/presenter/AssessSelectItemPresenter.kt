/*
 * Fetches the assessment items for a project id and a type in one unpaged call and passes the
 * whole list to loadSuccess.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.qs.greentown.modelmain.view.AssessSelectItemView
import com.syrira.greentown.mvpbase.model.bean.AssessItemData

class AssessSelectItemPresenter(private val mContext: Context) : BasePresenter<AssessSelectItemView>() {

    /**
     * Both strings are sent unchanged, along with the current time, and there is no loading
     * dialog.
     */
    fun loadData(projectId: String, type: String) {
        addSubscribe(
            mApi.getAssessItemList(
                mContext.getSharedPref().archivesUrl + "api/user/getAssessItemList",
                projectId, type, System.currentTimeMillis()
            ).sanitizeJson().subscribeWith(object : CommonSubscriber<List<AssessItemData>>(mView) {
                override fun onNext(data: List<AssessItemData>) {
                    mView!!.loadSuccess(data)
                }
            })
        )
    }
}
