/*
 * Static helpers for logging out, checking the network, reading the app version name and opening
 * the phone's dial and SMS screens. Each helper is independent. The logout routine clears stored
 * user fields through SharedPref and then makes two calls to TagAliasOperatorHelper.
 */
package com.syrira.greentown.mvpbase.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri

import com.syrira.greentown.mvpbase.App
import com.syrira.greentown.mvpbase.model.helper.TagAliasOperatorHelper

object BaseUtils {
    /**
     * 清除用户信息
     */
    fun clean(){
        SharedPref.newInstance().phone = ""
        SharedPref.newInstance().token = ""
        SharedPref.newInstance().userConfirmState = 0
        SharedPref.newInstance().userInfo = ""
        SharedPref.newInstance().userId = 0
        SharedPref.newInstance().userType = ""
        SharedPref.newInstance().serviceData = ""
        SharedPref.newInstance().indexData = ""

        val tagAliasBean = TagAliasOperatorHelper.TagAliasBean()
        tagAliasBean.action = 3
        tagAliasBean.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(App.getInstance().applicationContext, 2000, tagAliasBean)
        TagAliasOperatorHelper.getInstance().handleAction(App.getInstance().getApplicationContext(), 2001, "")
    }

    /**
     * 网络判断
     *
     * @param context
     * @return true为网络正常畅通   false为无网络或者网络不可用
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // Returns false both when there is no active network, because activeNetworkInfo is then
        // null, and when the active network reports that it is not available.
        val connectivity = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.activeNetworkInfo
        return info != null && info.isAvailable
    }


    /**
     * 获取版本名
     */
    fun getVersionName(context: Context): String?{
        // Looks up this app's own package. If the lookup throws NameNotFoundException, it prints
        // the trace and returns null, so callers must handle null.
        val pm = context.packageManager
        return try {
            val pi = pm.getPackageInfo(context.packageName, 0)
            pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     *
     * 拨打电话
     */
    fun Call(phone:String,mContext:Context){
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to press
        // call. For example, "123" becomes the URI "tel:123".
        var intent = Intent(Intent.ACTION_DIAL)
        var data = Uri.parse("tel:"+phone)
        intent.data = data
        mContext.startActivity(intent)
    }

    /**
     * 给指定人发短信
     * @param message
     */
    fun sendSMS(phone:String,mContext:Context,message:String = "") {
        // The log line joins the phone and the message with no separator.
        LogUtil.e("$phone$message")
        // The smsto: URI picks the recipient and the "sms_body" extra fills in the text, so the
        // default empty message opens a blank draft.
        var intent = Intent(Intent.ACTION_SENDTO);
        var uri = Uri.parse("smsto:${phone}");
        intent.putExtra("sms_body", message);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

}
