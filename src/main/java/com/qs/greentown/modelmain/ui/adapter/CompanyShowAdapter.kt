/*
 * Binds each CompanyShowBean into an item_company_show row. The row shows a thumbnail loaded
 * through GlideImageLoader.loadImage, plus the name and slogan text.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.CompanyShowBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class CompanyShowAdapter(data: MutableList<CompanyShowBean>?) : BaseQuickAdapter<CompanyShowBean, BaseViewHolder>(R.layout.item_company_show, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CompanyShowBean) {
        var view = viewHolder.getView<View>(R.id.iv_img)
        // The iv_img view is cast to ImageView, so any other view type under that id in the layout
        // throws ClassCastException when rows bind.
        GlideImageLoader.loadImage(mContext, item.showThumbnail, view as ImageView)

        viewHolder.setText(R.id.tv_name, item.showName)
                .setText(R.id.tv_msg, item.showSlogen)
    }
}
