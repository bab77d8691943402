/*
 * Lists GoodFirmsBean entries as a rounded logo from showThumbnail plus showName in
 * item_good_firms. A divider is drawn under every row but the last.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.GoodFirmsBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class IndexGoodFirmsAdapter(data: List<GoodFirmsBean>?) :
    BaseQuickAdapter<GoodFirmsBean, BaseViewHolder>(R.layout.item_good_firms, data) {

    override fun convert(viewHolder: BaseViewHolder, item: GoodFirmsBean) {

        GlideImageLoader.loadShapeImage(mContext, item.showThumbnail,
            viewHolder.getView(R.id.ivFirmLogo))
        viewHolder.setText(R.id.tvFirmName, item.showName)

        val line = viewHolder.getView<View>(R.id.line)
        // Both branches set the visibility because row views are recycled, and a reused holder
        // that was last would otherwise keep GONE. With three items, positions 0 and 1 show the
        // line and position 2 hides it.
        if (viewHolder.adapterPosition == data.size-1){
            line.visibility = View.GONE
        }else{
            line.visibility = View.VISIBLE
        }
    }
}
