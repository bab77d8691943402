/*
 * Shows each service as an icon loaded through GlideImageLoader plus its name.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ServiceBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class ServiceAdapter(data: List<ServiceBean>?) : BaseQuickAdapter<ServiceBean, BaseViewHolder>(R.layout.item_service, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ServiceBean) {
        val serviceIcon = item.serviceIcon
        // The load is started on every bind, so each reused row requests its current item's icon.
        GlideImageLoader.loadImage(mContext, serviceIcon, viewHolder.getView(R.id.iv_icon))
        viewHolder.setText(R.id.tv_name, item.serviceName)
    }
}
