/*
 * Fills item_business rows with each Guide's icon, loaded through GlideImageLoader.loadImage, and
 * its guideClassify text.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.Guide
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class EnterGuideAdapter(data: MutableList<Guide>?) : BaseQuickAdapter<Guide, BaseViewHolder>(R.layout.item_business, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Guide) {
        val view = viewHolder.getView<View>(R.id.iv_img)
        // This adapter reuses the item_business layout, so iv_img there must be an ImageView for
        // this cast to succeed.
        GlideImageLoader.loadImage(mContext, item.guideIcon, view as ImageView)
        viewHolder.setText(R.id.tv_name, item.guideClassify)
    }
}
