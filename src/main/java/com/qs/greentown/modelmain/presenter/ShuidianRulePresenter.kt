/*
 * Loads the rule detail for the given eqId while a loading indicator is shown, and passes the
 * result to the view.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.ShuidianRuleView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ShuidianRuleData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

/**
 * @description:水电规则逻辑处理类
 *
 */
class ShuidianRulePresenter(private val mContext: Context) : BasePresenter<ShuidianRuleView>() {
    fun loadData(eqId: Int) {
        // The indicator is shown before the request is built, and doOnTerminate hides it whether
        // the stream completes or fails; doOnTerminate does not run on disposal, so a request
        // disposed before it finishes does not hide the indicator through this path.
        showLoading(mContext)
        addSubscribe(mApi
                .getHydroelectricityRule(mContext.getSharedPref().mortarUrl + "api/energy/ruleDetail", eqId, System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate { dismissLoading() }
                .subscribeWith(object : CommonSubscriber<ShuidianRuleData>(mView) {
                    override fun onNext(data: ShuidianRuleData) {
                        mView!!.loadSuccess(data)
                    }
                })
        )
    }
}
