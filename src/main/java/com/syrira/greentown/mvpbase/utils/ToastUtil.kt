/*
 * Shows toast messages through the application context from App.getInstance(), so callers need no
 * Activity. toast() makes a fresh toast on every call. The three @JvmStatic methods share one
 * cached Toast: each cancels the previous one and replaces it, so a new message displaces the old
 * one instead of queuing behind it.
 */
package com.syrira.greentown.mvpbase.utils

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.Toast
import com.syrira.greentown.mvpbase.App
import kotlin.jvm.JvmStatic

object ToastUtil {


    fun toast(s: String) {
        Toast.makeText(App.getInstance().applicationContext, s, Toast.LENGTH_SHORT)
            .show()
    }

    private var toast: Toast? = null


    @JvmStatic
    @SuppressLint("ShowToast")
    fun shortShow(msg: String) {
        if (toast == null) { //toast为空，直接创建

            toast = Toast.makeText(App.getInstance().applicationContext, null, Toast.LENGTH_SHORT)

        } else { //取消显示

            // Cancelling first hides any message still on screen before the replacement is built.
            toast!!.cancel()

            // 保险起见再次创建

            toast = Toast.makeText(App.getInstance().applicationContext, null, Toast.LENGTH_LONG)

            // 之前显示时间短，进行显示调整

            toast!!.duration = Toast.LENGTH_SHORT

        }

        // The text is set here because makeText was given null text.
        toast!!.setText(msg)
        toast!!.show()

    }



    @JvmStatic
    @SuppressLint("ShowToast")
    fun shortShowCenter(msg: String) {
        if (toast == null) { //toast为空，直接创建

            toast = Toast.makeText(App.getInstance().applicationContext, null, Toast.LENGTH_SHORT)

        } else { //取消显示

            toast!!.cancel()

            // 保险起见再次创建

            toast = Toast.makeText(App.getInstance().applicationContext, null, Toast.LENGTH_LONG)

            // 之前显示时间短，进行显示调整

            toast!!.duration = Toast.LENGTH_SHORT

        }

        toast!!.setText(msg)
        // Centering applies only to this new toast; shortShow builds its own without calling
        // setGravity.
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.show()

    }


    @JvmStatic
    @SuppressLint("ShowToast")
    fun longShowCenter(msg: String) {
        if (toast == null) {
            // Unlike the short variants, the message goes straight into makeText, so no setText
            // follows.
            toast = Toast.makeText(App.getInstance().applicationContext, msg, Toast.LENGTH_LONG)
        } else {
            //取消显示
            toast!!.cancel()
            //保险起见再次创建
            toast = Toast.makeText(App.getInstance().applicationContext, msg, Toast.LENGTH_LONG)
            //确保为长时间显示
            toast!!.duration = Toast.LENGTH_LONG
        }

        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.show()

    }


}
