/*
 * Drives the user's profile screen: it loads user info and detail, cancels a pending check, logs
 * in, and reacts to bus events, with each result going to a MyView callback. Each request follows
 * the same pattern of sanitizeJson, then a CommonSubscriber on mView, then addSubscribe.
 * cancelCheck and login show a loading dialog first and dismiss it afterwards. A RxBus
 * subscription made at construction maps MsgEvent types to reloads, logout, or channel and company
 * choices.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.MyView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.LoginData
import com.syrira.greentown.mvpbase.model.bean.MyDetailData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.model.http.HttpModule

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyPresenter(private val mContext: Context) : BasePresenter<MyView>() {

    init {
        registerEvent()
    }

    fun loadData() {
        val subscriber = mApi.getUseInfo().sanitizeJson().subscribeWith(object : CommonSubscriber<UseInfoBean?>(mView) {
            override fun onNext(data: UseInfoBean) {
                mView!!.loadSuccess(data)
            }
        })
        addSubscribe(subscriber)
    }


    fun cancelCheck() {
        showLoading(mContext)
        // doAfterTerminate runs after onComplete or onError has reached the subscriber, so the
        // dialog closes on both success and failure; disposing before termination skips it.
        val subscriber = mApi.cancelCheck().sanitizeJson().doAfterTerminate { dismissLoading() }.subscribeWith(object : CommonSubscriber<Any?>(mView) {
            override fun onNext(data: Any) {
                mView!!.cancelSuccess()
            }
        })

        addSubscribe(subscriber)
    }

    fun login(phone: String, code: String, deviceId: String) {
        showLoading(mContext)
        // Reassigns the presenter's shared mApi, so every later request here, not only login, goes
        // through the instance HttpModule returns at this moment.
        mApi = HttpModule.getInstance().api
        val subscriber = mApi.login(phone, code, deviceId).sanitizeJson().doAfterTerminate { dismissLoading() }.subscribeWith(object : CommonSubscriber<LoginData?>(mView) {
            override fun onNext(data: LoginData) {
                mView!!.loginSuccess(data)
            }
        })

        addSubscribe(subscriber)
    }

    fun getMyDetail() {
        val subscriber = mApi.getMyDetail().sanitizeJson().doAfterTerminate { dismissLoading() }.subscribeWith(object : CommonSubscriber<MyDetailData?>(mView) {
            override fun onNext(data: MyDetailData) {
                mView!!.getMyDetailSuccess(data)
            }
        })

        addSubscribe(subscriber)
    }

    private fun registerEvent() {
        // Events are handled on the UI thread
        val disposable = RxBus.toObservable(MsgEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { msgEvent ->
                    when (msgEvent.type) {
                        // Types 1001 and 1003 both reload user info, 1007 and 1010 pass the
                        // event's msg through unchanged, and any other type is ignored.
                        1007 -> mView!!.chooseChannel(msgEvent.msg)
                        1010 -> mView!!.chooseCompany(msgEvent.msg)
                        1001 -> loadData()
                        1002 -> mView!!.loginOut()
                        1003 -> loadData()
                    }
                }
        addSubscribe(disposable)
    }
}
