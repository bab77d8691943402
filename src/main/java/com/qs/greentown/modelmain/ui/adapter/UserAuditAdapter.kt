/*
 * Binds each UserAuditBean into item_user_audit, showing the name plus the mobile number and
 * company behind fixed labels. Because these are string templates, a null field shows up as the
 * text "null".
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.UserAuditBean

class UserAuditAdapter(data: MutableList<UserAuditBean>?) : BaseQuickAdapter<UserAuditBean, BaseViewHolder>(R.layout.item_user_audit, data) {
    override fun convert(viewHolder: BaseViewHolder, item: UserAuditBean) {
        viewHolder.setText(R.id.tvPhone, "联系方式：${item.userMobile}")
                .setText(R.id.tvCompany, "所在企业：${item.userCompanyName}")
                .setText(R.id.tvUserName, item.userName)
    }
}
