/*
 * Binds each Channel into an item_park row. The channel's select-background image goes into iv_img
 * through GlideImageLoader.loadLocalImage, and the name and location detail fill the two text
 * views.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.Channel
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class ChooseParkAdapter(data: MutableList<Channel>?) : BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.item_park, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Channel) {
        val ivImg = viewHolder.getView<ImageView>(R.id.iv_img)
        GlideImageLoader.loadLocalImage(mContext,item.channelSelectBackImage,ivImg)
        viewHolder.setText(R.id.tv_name,item.channelName)
                .setText(R.id.tv_detail,item.channelLocationDetail)
    }

}
