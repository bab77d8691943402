/*
 * Shows the items picked for a new post, each with an image and a delete button. Whether the
 * delete button shows depends on how far the item sits from the end of the list.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class CircleAddAdapter(data: MutableList<Any>?) : BaseQuickAdapter<Any,BaseViewHolder>(R.layout.item_add_img,data) {

    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        viewHolder.addOnClickListener(R.id.iv_delete)
        var iv = viewHolder.getView<ImageView>(R.id.iv_img)
        GlideImageLoader.loadLocalImage(mContext,item,iv)
        var ivD = viewHolder.getView<ImageView>(R.id.iv_delete)
        if(item is Int){
            // data.size minus layoutPosition is 1 for the last item and 2 for the second to last;
            // with four items, position 3 gives 1. Int items are drawable resources, and the
            // delete button is hidden on a last item that is ic_add_link and on every
            // second-to-last item.
            when (data.size - viewHolder.layoutPosition) {
                1 -> if(item == R.drawable.ic_add_link){
                    ivD.visibility = View.GONE
                }else{
                    ivD.visibility = View.VISIBLE
                }
                2 -> ivD.visibility = View.GONE
                else -> ivD.visibility = View.VISIBLE
            }
        }else{
            when (data.size - viewHolder.layoutPosition) {
                1 -> ivD.visibility = View.VISIBLE
                2 -> ivD.visibility = View.GONE
                else -> ivD.visibility = View.VISIBLE
            }
        }


    }
}
