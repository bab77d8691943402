/*
 * Binds each AppEntrance for the home floating menu to item_index_float. appEntranChooseIco is
 * loaded into iv_img and appEntranChooseName is written to tv_name. No click handling is set here.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AppEntrance
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * @Description    首页浮动菜单adapter
 */
class IndexFloatAdapter(data: List<AppEntrance>?) :
    BaseQuickAdapter<AppEntrance, BaseViewHolder>(R.layout.item_index_float, data) {

    override fun convert(viewHolder: BaseViewHolder, item: AppEntrance) {
        GlideImageLoader.loadImage(mContext, item.appEntranChooseIco,
            viewHolder.getView(R.id.iv_img))
        viewHolder.setText(R.id.tv_name, item.appEntranChooseName)
    }
}
