/*
 * Binds each information category to a menu row. The row shows the category icon, loaded through
 * GlideImageLoader, and the category name.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.InfoClassify
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class NewsDialogAdapter(data: MutableList<InfoClassify>) : BaseQuickAdapter<InfoClassify, BaseViewHolder>(R.layout.item_news_menu, data) {
    override fun convert(viewHolder: BaseViewHolder, item: InfoClassify) {
        //item数据
        val image_url = item.informationClassifyShowIcon
        val iv_icon = viewHolder.getView<ImageView>(R.id.iv_icon)
        GlideImageLoader.loadImage(mContext, image_url, iv_icon)
        viewHolder.setText(R.id.tv_name, item.informationClassifyName)
    }
}
