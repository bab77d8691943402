/*
 * Banner image loader that shows each image with only a placeholder colour, without cropping or
 * rounding.
 */
package com.syrira.greentown.mvpbase.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrira.greentown.mvpbase.R
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.youth.banner.loader.ImageLoader

class IndexImageLoader2 : ImageLoader() {

    /**
     * Despite its name, this preset sets only the placeholder and adds no transform.
     */
    private val shapeOptions =
        RequestOptions()
                .placeholder(R.color.color_ef)

    /**
     * Resolves the path with the same rule as the other loaders: a String starting with "http"
     * loads unchanged, and anything else is appended to ApiConfig.BASE_URL.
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
