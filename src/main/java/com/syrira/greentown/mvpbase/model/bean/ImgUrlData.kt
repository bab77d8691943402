package com.syrira.greentown.mvpbase.model.bean

/**
 * The address of an uploaded image.
 */
data class ImgUrlData(
    val url: String = ""
)
