/*
 * Wraps one banner picture address, an empty string by default.
 */
package com.syrira.greentown.mvpbase.model.bean

data class AppBanner(
        val appBannerPic: String = ""
)
