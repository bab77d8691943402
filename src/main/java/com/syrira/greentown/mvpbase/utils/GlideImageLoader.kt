/*
 * Loads images with Glide for a banner ImageLoader and for direct calls from elsewhere. Most
 * loaders first turn a path into a URL. A String that starts with "http" is used as is, and any
 * other String gets ApiConfig.BASE_URL put in front. The loaders then apply one of several shared
 * RequestOptions presets, which the companion builds once and reuses on every call.
 */
package com.syrira.greentown.mvpbase.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syrira.greentown.mvpbase.R
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {

    /**
     * Banner items are handed straight to loadImage, so they get the same URL rules and the
     * default placeholder.
     */
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        loadImage(context, path, imageView)
    }

    companion object {
        /**
         * The presets differ only in placeholder and transform: plain placeholder, head
         * placeholder, fit-center, center-crop with 15-pixel rounded corners, and circle crop with
         * no placeholder.
         */
        private val defaultOptions =
            RequestOptions()
                    .placeholder(R.color.FFF8F8F8)
        private val headOptions =
            RequestOptions()
                    .placeholder(R.drawable.ic_default_head)
        private val fitCenterOptions =
            RequestOptions()
                    .placeholder(R.color.color_ef)
                    .transform(MultiTransformation(FitCenter()))
        private val shapeOptions =
            RequestOptions()
                    .placeholder(R.color.color_ef)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(15)))
        private val circleOptions =
            RequestOptions()
                    .circleCrop()

        fun loadImage(context: Context, path: Any?, imageView: ImageView) {
            if (path == null) return
            if ((path as String).startsWith("http")) {
                Glide.with(context)
                        .load(path)
                        .apply(defaultOptions)
                        .into(imageView)
            } else {
                Glide.with(context)
                        .load(ApiConfig.BASE_URL + path)
                        .apply(defaultOptions)
                        .into(imageView)
            }
        }

        /**
         * The path goes to Glide without a null check, a cast or the BASE_URL prefix, so resource
         * ids, files and URIs can be passed as they are.
         */
        fun loadLocalImage(context: Context, path: Any?, imageView: ImageView) {
            Glide.with(context)
                    .load(path)
                    .apply(defaultOptions)
                    .into(imageView)
        }

        /**
         * Same direct load as loadLocalImage, but cropped to a circle with no placeholder.
         */
        fun loadCircleLocalImage(context: Context, path: Any?, imageView: ImageView) {
            Glide.with(context)
                    .load(path)
                    .apply(circleOptions)
                    .into(imageView)
        }

        /**
         * Uses the same URL rules as loadImage, with the default head drawable as the placeholder.
         */
        fun loadHead(context: Context, path: Any?, imageView: ImageView) {
            if (path == null) return
            if ((path as String).startsWith("http")) {
                Glide.with(context)
                        .load(path)
                        .apply(headOptions)
                        .into(imageView)
            } else {
                Glide.with(context)
                        .load(ApiConfig.BASE_URL + path)
                        .apply(headOptions)
                        .into(imageView)
            }
        }

        /**
         * Center-crops and then rounds the corners with a fixed radius of 15.
         */
        fun loadShapeImage(context: Context, path: Any?, imageView: ImageView) {
            if (path == null) return
            if ((path as String).startsWith("http")) {
                Glide.with(context)
                        .load(path)
                        .apply(shapeOptions)
                        .into(imageView)
            } else {
                Glide.with(context)
                        .load(ApiConfig.BASE_URL + path)
                        .apply(shapeOptions)
                        .into(imageView)
            }
        }

        /**
         * Scales the image to fit inside the view without cropping.
         */
        fun loadOneImage(context: Context, path: Any?, imageView: ImageView) {
            if (path == null) return
            if ((path as String).startsWith("http")) {
                Glide.with(context)
                        .load(path)
                        .apply(fitCenterOptions)
                        .into(imageView)
            } else {
                Glide.with(context)
                        .load(ApiConfig.BASE_URL + path)
                        .apply(fitCenterOptions)
                        .into(imageView)
            }
        }

        /**
         * Builds new options on each call, because the corner radius comes from the caller. For
         * example, a radius of 8 center-crops and rounds the corners by 8.
         */
        fun loadRoundImage(context: Context, path: Any?, imageView: ImageView, radius: Int) {
            if (path == null) return
            val options = RequestOptions()
                    .placeholder(R.color.color_ef)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
            if ((path as String).startsWith("http")) {
                Glide.with(context)
                        .load(path)
                        .apply(options)
                        .into(imageView)
            } else {
                Glide.with(context)
                        .load(ApiConfig.BASE_URL + path)
                        .apply(options)
                        .into(imageView)
            }
        }
    }
}
