/*
 * Shows each ContactPhone in an item_contact row with a name line and a phone number, and wires
 * the message and call icons as child clicks.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ContactPhone

class ContactAdapter(data: MutableList<ContactPhone>?) : BaseQuickAdapter<ContactPhone, BaseViewHolder>(R.layout.item_contact, data) {
    override fun convert(viewHolder: BaseViewHolder, item: ContactPhone) {
        // The name line joins linkman and content with a hyphen; for example, linkman A and
        // content B give "A-B". A null field appears as the text "null".
        viewHolder.setText(R.id.tv_name, item.contactInformationLinkman + "-" + item.contactInformationContent)
                .setText(R.id.tv_phone, item.contactInformationPhone)
                .addOnClickListener(R.id.iv_msg)
                .addOnClickListener(R.id.iv_call)
    }
}
