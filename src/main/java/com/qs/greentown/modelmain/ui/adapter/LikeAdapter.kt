/*
 * Shows one head image per ZanBean, loaded from userHeadThumb into iv_head through
 * GlideImageLoader.loadHead. The row binds nothing but this image.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ZanBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class LikeAdapter(data: MutableList<ZanBean>?) :
        BaseQuickAdapter<ZanBean, BaseViewHolder>(R.layout.item_like, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ZanBean) {
        val iconUrl = item.userHeadThumb
        val ivHead = viewHolder.getView<ImageView>(R.id.iv_head)
        GlideImageLoader.loadHead(mContext, iconUrl, ivHead)
    }
}
