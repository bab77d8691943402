/*
 * Gates ARouter navigation on the user confirmation state read from SharedPref. A route is
 * interrupted unless that state is 3 when its path contains check/, or when it is in the webView
 * group and its url extra names one of three pages. Every other route continues unchanged.
 */
package com.qs.greentown.modelmain.arouter

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.syrira.greentown.mvpbase.utils.LogUtil
import com.syrira.greentown.mvpbase.utils.SharedPref

@Interceptor(priority = 1) //可以设置优先级
//登陆拦截
class LoginInterceptor : IInterceptor {

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // This is a substring test anywhere in the path, so /needLogin/check/integral matches.
        // Because of the !!, a null postcard or path throws here.
        if (postcard?.path!!.contains("check/")) { //拦截后要去的路由路径
            LogUtil.e("需要认证拦截处理")
            // 只有认证通过(3)才继续往下判断，其余状态直接拦截
            if (SharedPref.newInstance().userConfirmState != 3) {
                // Only the message differs: 2 interrupts with 认证中, 4 with 认证驳回, and 1 or any other
                // value with 未认证.
                when (SharedPref.newInstance().userConfirmState) {
                    4 -> callback?.onInterrupt(Throwable("认证驳回"))
                    1 -> callback?.onInterrupt(Throwable("未认证"))
                    2 -> callback?.onInterrupt(Throwable("认证中"))
                    else -> callback?.onInterrupt(Throwable("未认证"))
                }
                return
            }
        }
        if (postcard.group == "webView") {
            // A url string extra is required; if it is missing, url is null and the contains call
            // below throws.
            val url = postcard.extras.getString("url")
            LogUtil.e("test$url")
            if (url.contains("roomReservation")
                || url.contains("trafficRecord")
                || url.contains("progressOfPropertyServices")) {
                LogUtil.e("需要认证拦截处理")
                if (SharedPref.newInstance().userConfirmState != 3) {
                    when (SharedPref.newInstance().userConfirmState) {
                        4 -> callback?.onInterrupt(Throwable("认证驳回"))
                        1 -> callback?.onInterrupt(Throwable("未认证"))
                        2 -> callback?.onInterrupt(Throwable("认证中"))
                        else -> callback?.onInterrupt(Throwable("未认证"))
                    }
                    return
                }
            }
        }
        // This is reached for routes that neither check applies to, such as /main/news, and for
        // gated routes when the state is 3.
        callback?.onContinue(postcard)
    }

    override fun init(context: Context?) {
        LogUtil.e("初始化登录拦截器")
    }

}
