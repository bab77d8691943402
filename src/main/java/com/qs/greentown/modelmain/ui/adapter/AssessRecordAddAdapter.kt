/*
 * Binds the new record's picture cells, whose items may be local paths or a drawable resource id,
 * and routes taps on each delete icon to the adapter's child-click listener.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * 新增考核记录的图片，最后一格是添加图片的占位图（没有删除按钮）
 */
class AssessRecordAddAdapter(data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_add_img1, data) {
    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        viewHolder.addOnClickListener(R.id.iv_delete)
        GlideImageLoader.loadLocalImage(mContext, item, viewHolder.getView<View>(R.id.iv_img) as ImageView)
        // The add-picture placeholder is recognised by its resource id and hides its delete icon,
        // while any other item shows one.
        viewHolder.getView<ImageView>(R.id.iv_delete).visibility =
            if (item is Int && item == R.drawable.ic_add_picture) View.GONE else View.VISIBLE
    }
}
