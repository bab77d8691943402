/*
 * Drives the personal profile screen. It loads the user's detail, sends single-field edits
 * (avatar, nickname, birthday, sex, ID card) and uploads files to OSS. Each edit follows the same
 * pattern: one API call filtered by sanitizeJson, then a CommonSubscriber bound to the view that
 * fires a dedicated success callback on PersonMsgView. The upload is a two-step flow. getOssConfig
 * first fetches the OSS configuration, then OssManager uploads fileList, and the view receives the
 * base address of the uploaded files.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.oss.OssManager
import com.qs.greentown.modelmain.view.PersonMsgView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.bean.UserDetail
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.utils.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Description:个人资料presenter
 *
 */

class PersonMsgPresenter(val mContext: Context) : BasePresenter<PersonMsgView>() {
    //查看个人详情

    fun loadData() {
        val subscriber = mApi.myMsgDetail()
            .sanitizeJson()
            .subscribeWith(object : CommonSubscriber<UserDetail>(mView) {
                override fun onNext(data: UserDetail) {
                    // mView!! requires the view to still be set when the result arrives.
                    mView!!.loadSuccess(data)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * @param id 用户id
     * @param userHeadThumbFile 头像地址
     */
    fun changeHead(id: Int, userHeadThumbFile: String) {
        // Shows the loading indicator before the request; doAfterTerminate below hides it after
        // either completion or error.
        showLoading(mContext)
        val subscriber = mApi.changeHead(id, userHeadThumbFile)
            .sanitizeJson()
            .doAfterTerminate { dismissLoading() }
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.changeHeadSuccess()
                }
            })
        addSubscribe(subscriber)
    }
    //修改昵称

    fun changeName(id: Int, mUserName: String) {
        // The edit methods from here on do not call showLoading themselves, yet each one dismisses
        // the indicator once its request terminates.
        val subscriber = mApi.changeUserMsg(id, mUserName, 0)
            .sanitizeJson()
            .doAfterTerminate { dismissLoading() }
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.changeNameSuccess()
                }
            })
        addSubscribe(subscriber)
    }

    //修改生日

    fun changeBirthday(id: Int, userBirthday: String) {
        val subscriber = mApi.changeUserBirthday(id, userBirthday)
            .sanitizeJson()
            .doAfterTerminate { dismissLoading() }
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.changeBirthdaySuccess()
                }
            })
        addSubscribe(subscriber)
    }

    //修改性别

    fun changeSex(id: Int, sex: String) {
        val subscriber = mApi.changeUserSex(id, sex)
            .sanitizeJson()
            .doAfterTerminate { dismissLoading() }
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.changeSexSuccess()
                }
            })
        addSubscribe(subscriber)
    }

    //修改身份证
    fun changeIdCard(id: Int, idCard: String) {
        val subscriber = mApi.changeUserIdCard(id, idCard)
            .sanitizeJson()
            .doAfterTerminate { dismissLoading() }
            .subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.changeIdCardSuccess()
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * 1.上传图片先获取ossConfig配置信息
     * 2.然后再上传oss，获取地址
     */
    fun getOssConfig(
        channelMediaFrontUrl: String,
        url: String,
        fileList: MutableList<String>
    ) {
        showLoading(mContext)
        // The config endpoint is built by appending a path to channelMediaFrontUrl, so that value
        // must end with a slash. url loses its final character, so for example "a/b/" is sent as
        // "a/b".
        val subscriber = mApi.getOssConfig("${channelMediaFrontUrl}api/systemOss/systemOssByUrl", url.dropLast(1))
            .sanitizeJson()
            .observeOn(Schedulers.io())
            .subscribeWith(object : CommonSubscriber<OssConfig>(mView) {
                override fun onNext(data: OssConfig) {
                    OssManager.initOss(mContext, data, fileList, object : OssManager.UpLoadCallBack {
                        override fun upLoadSuccess() {
                            // Flowable.just(1) only serves to hop onto the main thread. The view
                            // gets the base address endpoint/channelName/; for example, endpoint E
                            // and channel C give "E/C/".
                            addSubscribe(Flowable.just(1).observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    //这里跳出子线程，回到主线程执行
                                    mView!!.uploadOssSuccess("${data.systemOssEndpoint}/${data.systemOssChannelName}/")
                                }
                            )
                        }

                        override fun upLoadFail() {
                            // On failure the loading indicator is hidden and a toast is shown on
                            // the main thread; the view itself gets no callback.
                            addSubscribe(Flowable.just(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    dismissLoading()
                                    ToastUtil.shortShow("上传失败")
                                })
                        }
                    })
                }
            })
        addSubscribe(subscriber)
    }
}
