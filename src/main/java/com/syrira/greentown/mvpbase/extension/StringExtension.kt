package com.syrira.greentown.mvpbase.extension

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.syrira.greentown.mvpbase.App
import com.syrira.greentown.mvpbase.utils.LogUtil

fun String.logD() {
    LogUtil.d(this)
}

fun String.logE() {
    LogUtil.e(this)
}

// A single Toast is reused so a new message replaces the one still showing
private var currentToast: Toast? = null
@SuppressLint("ShowToast")
fun String.toast() {
    when {
        // Built on the application context so the reused Toast never keeps an Activity alive.
        currentToast == null -> currentToast = Toast.makeText(App.getInstance().applicationContext, this, Toast.LENGTH_SHORT)
        else -> currentToast!!.setText(this)
    }
    currentToast!!.show()
}

fun Context.start(activity: Class<*>) {
    startActivity(Intent(this.applicationContext, activity))
}

// Masks the characters at index 3..6, e.g. the middle digits of a phone number
fun String.hide4(): String {

    // Needs at least 7 characters or replaceRange throws; "13812345678" becomes "138****5678".
    return this.replaceRange(3, 7, "****")
}
