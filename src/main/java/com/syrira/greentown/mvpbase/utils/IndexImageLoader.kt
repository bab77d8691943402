/*
 * Banner image loader that center-crops each image and rounds its corners by 15 before showing it.
 */
package com.syrira.greentown.mvpbase.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syrira.greentown.mvpbase.R
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.youth.banner.loader.ImageLoader

class IndexImageLoader : ImageLoader() {

    private val shapeOptions =
        RequestOptions()
                .placeholder(R.color.color_ef)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(15)))

    /**
     * The path must be a String, otherwise the cast throws. A path starting with "http" loads as
     * is, and any other path gets ApiConfig.BASE_URL put in front, so "a.png" becomes BASE_URL +
     * "a.png".
     */
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        val realPath = path as String
        if (realPath.startsWith("http")) {
            Glide.with(context)
                    .load(realPath)
                    .apply(shapeOptions)
                    .into(imageView)
        } else {
            Glide.with(context)
                    .load(ApiConfig.BASE_URL + path)
                    .apply(shapeOptions)
                    .into(imageView)
        }
    }

}
