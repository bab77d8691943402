/*
 * Fills each item_company_service_type row with a service type's name and its icon taken from
 * CompanyServiceTypeData.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeData
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class CompanyServiceTypeAdapter(data: MutableList<CompanyServiceTypeData>?) : BaseQuickAdapter<CompanyServiceTypeData, BaseViewHolder>(R.layout.item_company_service_type, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CompanyServiceTypeData) {
        viewHolder.setText(R.id.tv_type_name, item.orderTypeName)
        val view = viewHolder.getView<View>(R.id.iv_type_img)
        // The icon is passed to loadLocalImage, not loadImage. The iv_type_img view must be an
        // ImageView, or this cast throws ClassCastException on bind.
        GlideImageLoader.loadLocalImage(mContext, item.orderTypeIcon, view as ImageView)
    }
}
