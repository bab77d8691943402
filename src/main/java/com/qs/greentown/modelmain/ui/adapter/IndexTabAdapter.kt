/*
 * Binds AppEntrance items to item_index_tab. It reads the same fields as IndexFloatAdapter, the
 * icon and the display name, but writes the name to tv_title in a different layout.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AppEntrance
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class IndexTabAdapter(data: List<AppEntrance>?) :
    BaseQuickAdapter<AppEntrance, BaseViewHolder>(R.layout.item_index_tab, data) {

    override fun convert(viewHolder: BaseViewHolder, item: AppEntrance) {
        GlideImageLoader.loadImage(mContext, item.appEntranChooseIco, viewHolder.getView(R.id.iv_img))
        viewHolder.setText(R.id.tv_title, item.appEntranChooseName)
    }
}
