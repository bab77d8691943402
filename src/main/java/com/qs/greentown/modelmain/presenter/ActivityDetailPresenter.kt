/*
 * Drives the activity detail screen: it loads one activity by id and runs the collect action (type
 * 0) or the apply action (any other type) once the user is logged in and confirmed. Login is
 * judged by a non-empty cached token. Confirmation is judged by userConfirmState 3, read first
 * from shared preferences and otherwise fetched from the server and cached. Outcomes reach the
 * view through checkTypeSuccess for refusals and through the success callbacks for completed
 * actions.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.qs.greentown.modelmain.view.ActivityDetailView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.ActivityCollect
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

class ActivityDetailPresenter(private val mContext: Context) : BasePresenter<ActivityDetailView>() {
    fun loadData(id: Long) {
        this.addSubscribe(
            mApi.parkActivityDetail(id)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<ActivityCollect>(mView) {
                    override fun onNext(data: ActivityCollect) {
                        mView!!.loadSuccess(data)
                    }

                })
        )
    }

    /**
     * Gate before acting: no token gives checkTypeSuccess(0), a cached state of 3 acts at once,
     * and any other cached state asks the server through getUseState.
     */
    fun checkUseState(type: Int, id: Long) {
        if (mContext.getSharedPref().token == "") {
            mView!!.checkTypeSuccess(0)
            return
        }
        if (mContext.getSharedPref().userConfirmState != 3) {
            getUseState(type, id)
        } else {
            if (type == 0) {
                infoPublishCollect(id)
            } else {
                parkActivityApply(id)
            }

        }
    }

    /**
     * Apply path that checks only the token and skips the confirmation state.
     */
    fun shouldLogin(id: Long)
    {
        if (mContext.getSharedPref().token == "") {
            mView!!.checkTypeSuccess(0)
            return
        }
        parkActivityApply(id)

    }

    private fun getUseState(type: Int, id: Long) {
        addSubscribe(
            mApi.getUseInfo().sanitizeJson().subscribeWith(object : CommonSubscriber<UseInfoBean>(mView) {
                override fun onNext(data: UseInfoBean) {
                    // Only state 3 is written back to preferences, so later calls skip the server
                    // check; any other state, e.g. 1, is passed to the view unchanged and nothing
                    // is cached.
                    if (data.user.userConfirmState == 3) {
                        mContext.getSharedPref().userConfirmState = 3
                        if (type == 0) {
                            infoPublishCollect(id)
                        } else {
                            parkActivityApply(id)
                        }
                    } else {
                        mView!!.checkTypeSuccess(data.user.userConfirmState)
                    }
                }
            })
        )

    }

    internal fun infoPublishCollect(id: Long) {
        this.addSubscribe(
            mApi.activityCollection(id).sanitizeJson().subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.collectionSuccess()
                }
            })
        )
    }

    internal fun parkActivityApply(id: Long) {
        this.addSubscribe(
            mApi.parkActivityApply(id).sanitizeJson().subscribeWith(object : CommonSubscriber<Any>(mView) {
                override fun onNext(data: Any) {
                    mView!!.activityApplySuccess()
                }
            })
        )
    }
}
