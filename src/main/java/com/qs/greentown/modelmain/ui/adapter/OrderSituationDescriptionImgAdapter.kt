/*
 * Shows picked description images plus an add-picture placeholder, which is recognised by being
 * the Int drawable id instead of a path. Items are typed Any so one list can hold both. Taps on
 * the delete button reach the host as child clicks.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class OrderSituationDescriptionImgAdapter(data: List<Any>?) : BaseQuickAdapter<Any,BaseViewHolder>(R.layout.item_add_img1, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        viewHolder.addOnClickListener(R.id.iv_delete)
        val view: ImageView = viewHolder.getView(R.id.iv_img)
        GlideImageLoader.loadLocalImage(mContext,item,view)
        val view1:ImageView=viewHolder.getView(R.id.iv_delete)
        //“添加图片”占位项不显示删除按钮
        if(item is Int && item == R.drawable.ic_add_picture){
            view1.visibility=View.GONE
        }else{
            view1.visibility=View.VISIBLE
        }
    }
}
