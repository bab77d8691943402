package com.syrira.greentown.mvpbase.extension

import com.syrira.greentown.mvpbase.model.http.ApiException
import com.syrira.greentown.mvpbase.model.http.HttpResponse
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The back end's code for a successful reply (2 is an expired login, 0 a cancelled account). */
const val SUCCESS_CODE = 1

/**
 * Runs the call on io and delivers on the main thread. A success reply emits its data (nothing when
 * data is null) and completes; any other code fails with ApiException(code, message).
 */
fun <T> Flowable<HttpResponse<T>>.sanitizeJson(): Flowable<T> =
    subscribeOn(Schedulers.io())
        .flatMap { response ->
            val data = response.data
            when {
                response.code != SUCCESS_CODE -> Flowable.error<T>(ApiException(response.code, response.message))
                data == null -> Flowable.empty<T>()
                else -> Flowable.just(data)
            }
        }
        .observeOn(AndroidSchedulers.mainThread())
