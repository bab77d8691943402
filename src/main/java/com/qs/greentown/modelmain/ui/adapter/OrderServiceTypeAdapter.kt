/*
 * Shows service category tiles, each with a name and an icon loaded from orderTypeIcon through the
 * same GlideImageLoader helper the other adapters use.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.OrderServiceTypeData
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class OrderServiceTypeAdapter(data:List<OrderServiceTypeData>?):BaseQuickAdapter<OrderServiceTypeData,BaseViewHolder>(R.layout.item_order_service_type,data) {

    override fun convert(viewHolder: BaseViewHolder, item: OrderServiceTypeData) {
        viewHolder.setText(R.id.tv_type_name,item.orderTypeName)
        //用Glide加载类型图标
        val url=item.orderTypeIcon
        val iv_type_img=viewHolder.getView<ImageView>(R.id.iv_type_img)
        // The icon is loaded again on every bind, so a recycled tile is always repainted with the
        // current item's icon.
        GlideImageLoader.loadLocalImage(mContext,url,iv_type_img)
    }
}
