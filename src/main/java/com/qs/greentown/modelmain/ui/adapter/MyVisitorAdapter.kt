/*
 * Binds each visitor application to a row. The row shows the visitor's name and contact, visit
 * time, party size, review status and visit purpose. A delete action appears only for expired
 * applications. The status and visit type codes are turned into fixed labels.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.MyVisitorData

class MyVisitorAdapter(data: MutableList<MyVisitorData>?) : BaseQuickAdapter<MyVisitorData, BaseViewHolder>(R.layout.item_my_visitor3, data) {

    override fun convert(helper: BaseViewHolder, item: MyVisitorData) {
        // The delete view is hidden first on every bind so a recycled row does not keep it. Its
        // click is registered through addOnClickListener, so the host receives it as a child-item
        // click.
        helper
                .setText(R.id.tv_name, item.visitorReview.visitorReviewName)
                .setText(R.id.tv_phone, item.visitorReview.visitorReviewContract)
                .setVisible(R.id.tv_delete, false)
                .addOnClickListener(R.id.tv_delete)
                .setText(R.id.tv_time, item.timeStr)
                .setText(R.id.tv_people_number, if (item.visitorReview.visitorReviewNum == 5) "4人以上" else "${item.visitorReview.visitorReviewNum}人")


        // All four statuses use the same grey colour and differ only in label text.
        when (item.visitorReview.visitorReviewStatus) {
        //(1=审核中、2=已通过、3=已驳回、4=已过期)
            1 -> {
                helper.setTextColor(R.id.tv_overdue, Color.parseColor("#ff666666"))
                        .setText(R.id.tv_overdue, "审核中")
            }
            2 -> {
                helper.setTextColor(R.id.tv_overdue, Color.parseColor("#ff666666"))
                        .setText(R.id.tv_overdue, "已通过")
            }
            3 -> {
                helper.setTextColor(R.id.tv_overdue, Color.parseColor("#ff666666"))
                        .setText(R.id.tv_overdue, "已驳回")
            }

            // Only expired applications (status 4) reveal the delete view hidden above.
            4 -> {
                helper.setTextColor(R.id.tv_overdue, Color.parseColor("#ff666666"))
                        .setText(R.id.tv_overdue, "已过期")
                        .setVisible(R.id.tv_delete, true)
            }

        }


//        (1=业务来访、2=人员面试、3=参观访问、4=其他)
        when (item.visitorReview.visitorReviewVisitType) {

            // Visit types 1–4 map to business visit, interview, tour and other. Any other value
            // shows "--".
            1 -> {
                helper.setText(R.id.tv_business, "业务来访")
            }

            2 -> {
                helper.setText(R.id.tv_business, "人员面试")
            }

            3 -> {
                helper.setText(R.id.tv_business, "参观访问")
            }

            4 -> {
                helper.setText(R.id.tv_business, "其他来访")
            }

            else -> {
                helper.setText(R.id.tv_business, "--")
            }
        }


    }

}
