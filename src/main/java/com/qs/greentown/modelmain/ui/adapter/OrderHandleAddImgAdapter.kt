/*
 * Shows a grid of picked images plus an add-picture tile, where items are either drawable resource
 * ids or local image sources handed to GlideImageLoader. Delete taps go to the host as child
 * clicks on iv_delete.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class OrderHandleAddImgAdapter(data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_add_img1, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        viewHolder.addOnClickListener(R.id.iv_delete)
        GlideImageLoader.loadLocalImage(mContext, item, viewHolder.getView<View>(R.id.iv_img) as ImageView)
        val ivDelete = viewHolder.getView<ImageView>(R.id.iv_delete)
        // Only the two add-picture drawables count as the placeholder and hide the delete icon;
        // every other item shows it.
        if (item is Int && (item == R.drawable.order_add_pic || item == R.drawable.ic_add_picture)) {
            ivDelete.visibility = View.GONE
        } else {
            ivDelete.visibility = View.VISIBLE
        }
    }
}
