/*
 * Both public functions differ only in the address they hand to startWeb, which builds the
 * WebActivity intent.
 */
package com.qs.greentown.modelmain.util

import android.content.Context
import android.content.Intent

import com.qs.greentown.modelthird.WebActivity

/**
 * 隐私政策弹窗中的协议链接：在 WebActivity 中打开（显示标题栏，不分享）
 */
object ActivityUtil {

    /** 《服务协议》 */
    fun startYongHuXieYi1(context: Context) {
        startWeb(context, "http://site.example/fuwuxieyi-lc.html")
    }

    /** 《隐私政策》 */
    fun startYongHuXieYi2(context: Context) {
        startWeb(context, "http://site.example/yinsizhengce-lc.html")
    }

    private fun startWeb(context: Context, url: String) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so context is expected to be an Activity.
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("state", 0)
        intent.putExtra("isShare", false)
        context.startActivity(intent)
    }
}
