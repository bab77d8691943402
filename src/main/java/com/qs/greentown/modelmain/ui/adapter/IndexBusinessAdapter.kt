/*
 * Shows each BusinessBean as an icon plus a coloured name in item_business. The icon is loaded
 * from policyIcon with GlideImageLoader. The label's colour comes from policyColor through
 * ParkUtils.getColor.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.BusinessBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class IndexBusinessAdapter(data: List<BusinessBean>?) :
    BaseQuickAdapter<BusinessBean, BaseViewHolder>(R.layout.item_business, data) {

    override fun convert(viewHolder: BaseViewHolder, item: BusinessBean) {
        GlideImageLoader.loadImage(mContext, item.policyIcon, viewHolder.getView(R.id.iv_img))

        viewHolder.getView<TextView>(R.id.tv_name).apply {
            // The keyword takes priority, and policyName is the fallback when the keyword is null
            // or empty. For example, a keyword of "" with a name of "A" shows "A".
            if (item.policyKeyWord.isNullOrEmpty()) {
                text = item.policyName
            } else {
                text = item.policyKeyWord
            }
            setTextColor(ParkUtils.getColor(mContext, item.policyColor))
        }
    }
}
