/*
 * Binds each IntegralBean to an item_integral_ticket row. It loads the product image with
 * GlideImageLoader, shows the commodity name and minPrice, toggles the hot tag from recommend, and
 * picks the points unit text from specificationNum. Visibility and unit text are set on every
 * bind, so a recycled row never keeps the previous item's tag or unit.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.IntegralBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class IntegralTicketAdapter(data: MutableList<IntegralBean>?)
    : BaseQuickAdapter<IntegralBean, BaseViewHolder>(R.layout.item_integral_ticket, data){
    override fun convert(viewHolder: BaseViewHolder, item: IntegralBean) {
        val productUrl = item.productUrl
        val iv = viewHolder.getView<ImageView>(R.id.ivTicket)
        GlideImageLoader.loadImage(mContext, productUrl, iv)
        viewHolder.setText(R.id.tvTicket,item.commodityName)
                .setText(R.id.tvNeedIntegral,item.minPrice.toString())
        val hot = viewHolder.getView<TextView>(R.id.tvHot)
        if (item.recommend == 1 || item.recommend == null) {//1或null显示热门标签
            hot.visibility = View.VISIBLE
        } else {
            hot.visibility = View.GONE
        }
        val text = viewHolder.getView<TextView>(R.id.tvText)
        if (item.specificationNum > 0) {//商品规格大于0显示"积分起"单位文字
            text.text = "积分起"
        } else {
            text.text = "积分"
        }
    }
}
