package com.syrira.greentown.mvpbase.extension

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.syrira.greentown.mvpbase.utils.SharedPref

// The three forms below all compile to getSharedPref(Context); the JVM names keep them apart.

@JvmName("sharedPrefOf")
fun Context.getSharedPref(): SharedPref = SharedPref.newInstance()

fun getSharedPref(context: Context): SharedPref = context.getSharedPref()

val Context.sharedPref: SharedPref
    @JvmName("sharedPrefProperty")
    get() = getSharedPref()

fun start(context: Context, activity: Class<*>) {
    context.startActivity(Intent(context, activity))
}

fun Context.toast(msg: String) {
    Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
}
