/*
 * Binds each BusinessBean to an item_business row by loading its policyIcon into the image view
 * through GlideImageLoader and showing its policyName as the title.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.BusinessBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class AboutBusinessAdapter(data: MutableList<BusinessBean>?) :
    BaseQuickAdapter<BusinessBean, BaseViewHolder>(R.layout.item_business, data){

    override fun convert(viewHolder: BaseViewHolder, item: BusinessBean) {
        // This runs on every bind, so a recycled row's old image is replaced with the current
        // item's icon.
        GlideImageLoader.loadImage(mContext,item.policyIcon,viewHolder.getView(R.id.iv_img))
        viewHolder.setText(R.id.tv_name,item.policyName)
    }

}
