/*
 * Forwards debug and error logs to android.util.Log, under the greentown tag unless the caller
 * passes its own.
 */
package com.syrira.greentown.mvpbase.utils

import android.util.Log

object LogUtil {
    private const val TAG = "greentown"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
