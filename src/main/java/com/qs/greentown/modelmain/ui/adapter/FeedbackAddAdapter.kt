/*
 * Shows attached images in item_add_img cells and decides delete-icon visibility by item value
 * rather than by position. The ic_add_picture drawable id marks the add cell. Every other item,
 * whether another Int or any non-Int value, gets a visible delete icon.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class FeedbackAddAdapter(data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_add_img, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        viewHolder.addOnClickListener(R.id.iv_delete)
        val view = viewHolder.getView<View>(R.id.iv_img)
        GlideImageLoader.loadLocalImage(mContext, item, view as ImageView)

        val view2 = viewHolder.getView<ImageView>(R.id.iv_delete)
        // Only the resource id is compared, so an add cell is recognised wherever it sits in the
        // list. GONE, unlike INVISIBLE, frees the icon's space in that cell.
        if (item is Int) {
            if (item == R.drawable.ic_add_picture) {
                view2.visibility = View.GONE
            } else {
                view2.visibility = View.VISIBLE
            }
        } else {
            view2.visibility = View.VISIBLE
        }
    }
}
