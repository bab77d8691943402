/*
 * Shows picked images in item_add_img2 cells, each with a delete icon that forwards child clicks.
 * The last list entry is treated as the add-image cell, and its delete icon is hidden.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class EstimateTicketImgAdapter(data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_add_img2, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        viewHolder.addOnClickListener(R.id.ivDelete)

        val view = viewHolder.getView<View>(R.id.ivImg)
        GlideImageLoader.loadLocalImage(mContext, item, view as ImageView)

        // The last item is the add button, so it gets no delete icon
        val view2 = viewHolder.getView<ImageView>(R.id.ivDelete)
        // With 3 items, positions 0 and 1 give differences of 3 and 2 and show the icon, while
        // position 2 gives 1 and hides it. INVISIBLE still reserves the icon's space.
        if ((data.size - viewHolder.layoutPosition) != 1) {
            view2.visibility = View.VISIBLE
        } else {
            view2.visibility = View.INVISIBLE
        }
    }
}
