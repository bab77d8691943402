/*
 * Binds ManageVisitorCheckData to item_my_visitor1 rows. Company, host person, time and headcount
 * get fixed Chinese prefixes, and a status icon is picked from visitorReviewStatus.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckData

class ManageVisitorCheckAdapter(data: MutableList<ManageVisitorCheckData>?) :
        BaseQuickAdapter<ManageVisitorCheckData, BaseViewHolder>(R.layout.item_my_visitor1, data) {

    override fun convert(helper: BaseViewHolder, item: ManageVisitorCheckData) {
        val iv = helper.getView<ImageView>(R.id.ivState)
        // A visitorReviewNum of 5 is shown as the more-than-four label; any other count is printed
        // as it is, e.g. 3 gives 来访人数：3人.
        helper.setText(R.id.tvName,item.visitorReviewName)
                .setText(R.id.tvCompany,"拜访单位："+item.companyContractName)
                .setText(R.id.tvVisitor,"拜访人："+item.visitorReviewPersonName)
                .setText(R.id.tvVisitTime,"来访时间："+item.timeStr)
                .setText(R.id.tvVisitNum,if (item.visitorReviewNum==5) "来访人数：4人以上" else "来访人数：${item.visitorReviewNum}人")

        // Statuses 1, 2 and 3 map to the wait, pass and unpass icons; any other value leaves the
        // ImageView as it was.
        when (item.visitorReviewStatus) {
            1 -> iv.setImageDrawable(mContext.getDrawable(R.mipmap.visitor_state_wait))
            2 -> iv.setImageDrawable(mContext.getDrawable(R.mipmap.visitor_state_pass))
            3 -> iv.setImageDrawable(mContext.getDrawable(R.mipmap.visitor_state_unpass))
        }
    }
}
