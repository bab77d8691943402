/*
 * Drives the SMS-code login screen. Each request calls the HTTP API, passes the result through
 * sanitizeJson and a CommonSubscriber bound to the view, and hands success to a LoginView
 * callback; login and sendCode also show a loading indicator. Every subscription is registered
 * with addSubscribe, including the one-second countdown ticks and the RxBus listener started at
 * construction. The countdowns emit 60 down to 0 on the main thread and then send 0 once more on
 * completion.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.LoginView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.LoginData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.model.http.HttpModule

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LoginPresenter(private val mContext: Context) : BasePresenter<LoginView>(){

    /**
     * The RxBus listener is attached as soon as the presenter is built, not when a view is
     * attached.
     */
    init {
        registerEvent()
    }

    /**
     * 登录
     */
    fun login(phone: String, code: String, deviceId: String){

        showLoading(mContext)

        // Fetches the API instance from HttpModule before the call; sendCode and loadUserInfo use
        // mApi as it already stands.
        mApi =  HttpModule.getInstance().getApi()

        // dismissLoading runs after the request terminates, whether it succeeded or failed,
        // balancing the showLoading above.
        mApi.login(phone, code, deviceId)
                .sanitizeJson()
                .doAfterTerminate{dismissLoading()}
                .subscribeWith(object : CommonSubscriber<LoginData>(mView){
                    override fun onNext(data: LoginData) {
                        mView!!.loginSuccess(data)
                    }
                })
                .apply {
                    addSubscribe(this)
                }
    }

    /**
     * 获取验证码
     */
    fun sendCode(channelMediaFrontUrl: String, phone: String){

        showLoading(mContext)

        // The path is appended to the passed base as is, so the base must end with a slash: base
        // "x/" yields "x/api/user/sendCode".
        mApi.sendCode(channelMediaFrontUrl + "api/user/sendCode", phone, ApiConfig.CHANNEL_ID)
                .sanitizeJson()
                .doAfterTerminate{dismissLoading()}
                .subscribeWith(object : CommonSubscriber<Any>(mView){
                    override fun onNext(data: Any) {
                        mView!!.sendSuccess()
                    }
                })
                .apply {
                    addSubscribe(this)
                }
    }

    /**
     * 倒计时，60秒后结束
     */
    fun countdown(){
        // With no initial delay, interval emits 0,1,2… every second. take(61) keeps 0 through 60,
        // and the map turns them into 60 down to 0, so the view sees 60 at once and 0 after sixty
        // seconds. interval ticks on a background scheduler, so they are moved to the main thread
        // before reaching the view.
        Observable.interval( 0,1, TimeUnit.SECONDS)
                .take(61)
                .map{60 - it}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long>{
                    override fun onNext(aLong: Long) {
                        mView!!.countdown(aLong)
                    }

                    override fun onSubscribe(d: Disposable) {
                        addSubscribe(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    // After the last tick, which is already 0, this sends 0 a second time, so the
                    // view receives the final value twice.
                    override fun onComplete() {
                        mView!!.countdown(0)

                    }

                })

    }

    fun minuteTimer(){
        // Builds the same sequence as countdown with intervalRange (start 0, count 61, no initial
        // delay, one-second period), which gives 60 down to 0 without a separate take.
        Observable.intervalRange(0,61,0,1, TimeUnit.SECONDS)
                .map{60 - it}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long>{
                    override fun onNext(aLong: Long) {
                        mView!!.countdown(aLong)
                    }

                    override fun onSubscribe(d: Disposable) {
                        addSubscribe(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        mView!!.countdown(0)
                    }

                })
    }


    /**
     * 获取用户信息
     */
    fun loadUserInfo(){

        // No loading indicator is shown here, unlike login and sendCode.
        mApi.getUseInfo()
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<UseInfoBean>(mView){
                    override fun onNext(data: UseInfoBean) {
                        mView!!.loadUserSuccess(data)
                    }
                })
                .apply {
                    addSubscribe(this)
                }
    }


    /**
     * 注册事件，收到类型1007的消息时通知视图选择渠道
     */
    private fun registerEvent() {
        // Bus events are subscribed on the io scheduler and delivered on the main thread. Only
        // type 1007 is acted on; other types are ignored.
        RxBus.toObservable(MsgEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when(it.type) {
                        1007 -> mView!!.chooseChannel(it.msg)
                    }
                }.apply {
                    addSubscribe(this)
                }
    }


}
