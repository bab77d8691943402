/*
 * Shows each quick-service entry as an icon only, passing serviceIcon, the row's ImageView and the
 * adapter context to GlideImageLoader.loadShapeImage.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ServiceBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * @Description: 快捷服务列表适配器
 */
class ServiceHeadAdapter : BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    /**
     * The list may be null. Rows inflate item_service_head.
     */
    constructor(data: MutableList<ServiceBean>?) : super(R.layout.item_service_head, data)

    override fun convert(viewHolder: BaseViewHolder, item: ServiceBean) {
        var url = item.serviceIcon
        var ivIcon = viewHolder.getView(R.id.ivIcon) as ImageView
        GlideImageLoader.loadShapeImage(mContext, url, ivIcon)
    }
}
