/*
 * Renders each CompanyUserPhone as a row with a head image, name, position text and mobile number.
 * The message and call icons are registered as child-click targets, so taps on them reach the
 * adapter's item-child click listener instead of the row click.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.CompanyUserPhone
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

class CompanyUserPhoneAdapter(data: MutableList<CompanyUserPhone>?) : BaseQuickAdapter<CompanyUserPhone, BaseViewHolder>(R.layout.item_company_user_phone, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CompanyUserPhone) {
        val view = viewHolder.getView<ImageView>(R.id.head)
        GlideImageLoader.loadHead(mContext, item.userHeadThumb, view)
        // Only iv_msg and iv_call forward child clicks, and both arrive with this row's position,
        // so one row serves both actions for the same user.
        viewHolder.setText(R.id.tv_name, item.userName)
                .setText(R.id.tv_type, item.userPostionState)
                .setText(R.id.tv_phone, item.userMobile)
                .addOnClickListener(R.id.iv_msg)
                .addOnClickListener(R.id.iv_call)
    }
}
