/*
 * Binds each IntegralAdvBean to an item_index_adv row by loading its imgUrl into iv_img with
 * GlideImageLoader.loadOneImage.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.IntegralAdvBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * @Desc 广告
 */
class IndexAdvImgAdapter(advData: List<IntegralAdvBean>?) :
    BaseQuickAdapter<IntegralAdvBean, BaseViewHolder>(
        R.layout.item_index_adv,
        advData) {

    override fun convert(helper: BaseViewHolder?, item: IntegralAdvBean?) {

        GlideImageLoader.loadOneImage(mContext, item?.imgUrl, helper?.getView(R.id.iv_img)!!)
        // Registering iv_img as a child click view sends taps on the image to the adapter's item
        // child click listener, not to the plain item click listener.
        helper?.addOnClickListener(R.id.iv_img)
    }
}
