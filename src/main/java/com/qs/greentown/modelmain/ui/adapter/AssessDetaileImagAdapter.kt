/*
 * Loads each picture path of an assessment record's detail into one grid cell through
 * GlideImageLoader.loadLocalImage; nothing else is bound.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * 考核记录详情的图片九宫格
 */
class AssessDetaileImagAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_assess_detail_img, data) {

    override fun convert(viewHolder: BaseViewHolder, item: String) {
        GlideImageLoader.loadLocalImage(mContext, item, viewHolder.getView<ImageView>(R.id.iv_img))
    }
}
