/*
 * Binds each image path to a thumbnail. Tapping any thumbnail opens the picture library's
 * full-screen preview of the whole list, starting at the tapped image. The other adapters in this
 * package build it from a comma-split URL string and show it in a three-column staggered grid.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.entity.LocalMedia
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

import java.util.ArrayList

class OrderHandleImgAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_handle_img, data) {
    override fun convert(viewHolder: BaseViewHolder, item: String) {
        val view = viewHolder.getView<ImageView>(R.id.iv_img)
        GlideImageLoader.loadLocalImage(mContext,item,view)
        // The preview list is rebuilt from the adapter's current data on each tap. adapterPosition
        // indexes into that same list, so the preview opens on the tapped image.
        view.setOnClickListener {
            val images: MutableList<LocalMedia> = ArrayList()
            for (path in data) {
                //预览图片
                val localMedia = LocalMedia()
                localMedia.path = path
                images.add(localMedia)
            }
            // mContext is cast to Activity, so this adapter must sit in a view whose context is an
            // Activity; otherwise the cast throws ClassCastException.
            PictureSelector.create(mContext as Activity).themeStyle(R.style.picture_default_style)
                    .openExternalPreview(viewHolder.adapterPosition, images)
        }
    }
}
