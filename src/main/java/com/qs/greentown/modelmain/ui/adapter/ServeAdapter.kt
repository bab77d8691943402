/*
 * Lists service contacts by type, company and contact details, with message and call icons handled
 * by the host.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ServicePhone

class ServeAdapter(data: List<ServicePhone>?) : BaseQuickAdapter<ServicePhone, BaseViewHolder>(R.layout.item_serve, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ServicePhone) {
        // The contact name and phone share one view, separated by a single space. iv_msg and
        // iv_call are registered for child clicks.
        viewHolder.setText(R.id.tv_name, item.serveType)
                .setText(R.id.tv_type, item.serveCompanyName)
                .setText(R.id.tv_phone, item.serveContactName + " " + item.serveContactTelephone)
                .addOnClickListener(R.id.iv_msg)
                .addOnClickListener(R.id.iv_call)
    }
}
