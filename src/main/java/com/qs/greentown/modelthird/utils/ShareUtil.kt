/*
 * Shares a web link through the Umeng share board, but only after the user grants storage read and
 * write permissions. share asks for both permissions with RxPermissions and, once they are
 * granted, calls mShare. mShare builds a UMWeb carrying a title, a description and a thumbnail
 * image, then opens a board offering WeChat, WeChat Moments, QQ and Sina. Tapping a platform
 * starts a second ShareAction for that platform with the same UMWeb, and its listener shows a
 * short toast for success, failure or cancel.
 */
package com.qs.greentown.modelthird.utils

import android.Manifest
import android.app.Activity
import com.qs.greentown.modelthird.R
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.LogUtil
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener

object ShareUtil {


    fun share(activity: Activity, url: String?, content: String?, title: String?, imgUrl: String?) {
        val rxPermissions = RxPermissions(activity)
        // request emits one combined result, true only when every listed permission is granted, so
        // denying either one shows the toast instead of sharing.
        rxPermissions
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { granted ->
                if (granted) {
                    mShare(activity, url, content, title, imgUrl)
                } else {
                    ToastUtil.shortShow("分享需要读写权限")
                }
            }
    }

    /**
     * Performs no permission check of its own, unlike share.
     */
    internal fun mShare(activity: Activity, url: String?, content: String?, title: String?, imgUrl: String?) {
        val umWeb: UMWeb
        val thumb: UMImage
        val image: UMImage

        // A null or empty imgUrl uses the bundled share_logo; otherwise imgUrl is appended to
        // ApiConfig.BASE_URL, e.g. "/img/a.png" becomes BASE_URL + "/img/a.png".
        if (imgUrl == null || imgUrl == "") {
            image = UMImage(activity, R.mipmap.share_logo)
            thumb = UMImage(activity, R.mipmap.share_logo)
        } else {
            image = UMImage(activity, ApiConfig.BASE_URL + imgUrl)
            thumb = UMImage(activity, ApiConfig.BASE_URL + imgUrl)
        }
        image.thumb = thumb
        umWeb = UMWeb(url)
        umWeb.title = title
        umWeb.setThumb(image)
        umWeb.description = content


        ShareAction(activity).withText("分享")
            .setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.SINA
            ).setShareboardclickCallback(object : ShareBoardlistener {
                // share_media is the platform tapped on the board; the UMWeb built above is
                // captured and shared to it.
                override fun onclick(snsPlatform: SnsPlatform?, share_media: SHARE_MEDIA?) {
                    ShareAction(activity).setPlatform(share_media)//传入平台
                        .withMedia(umWeb)//分享内容
                        .setCallback(object : UMShareListener {
                            override fun onResult(share_media: SHARE_MEDIA) {
                                ToastUtil.shortShow("分享成功")
                            }

                            override fun onError(
                                share_media: SHARE_MEDIA,
                                throwable: Throwable?
                            ) {
                                // A null message is logged as an empty string.
                                throwable?.let { LogUtil.e(it.message ?: "") }
                                ToastUtil.shortShow("分享失败")
                            }

                            override fun onCancel(share_media: SHARE_MEDIA) {
                                ToastUtil.shortShow("分享取消")
                            }

                            override fun onStart(share_media: SHARE_MEDIA) {

                            }


                        }).share()//执行分享
                }
            }
            ).open()
    }

}
