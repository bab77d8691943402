/*
 * Lists the people who resolved a service request, each with name, finish time, feedback text and
 * an optional image grid. The image string is split on commas and shown through
 * OrderHandleImgAdapter, so tapping a thumbnail opens the full-screen preview.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.OsdResolvePersonData

class OrderServiceFeedBackAdapter(data: List<OsdResolvePersonData>?) : BaseQuickAdapter<OsdResolvePersonData, BaseViewHolder>(R.layout.item_order_service_feedback, data) {
    override fun convert(viewHolder: BaseViewHolder, item: OsdResolvePersonData) {
        viewHolder.setText(R.id.tvName, item.opDealUserName)
            .setText(R.id.tvTime, DateUtils.getDetailDay(item.opFinishTime) + " 提交")
            .setText(R.id.tvContent, item.opFeedback)

        val rlv: RecyclerView = viewHolder.getView(R.id.ivContentRlv)
        // Empty and null both mean no images. Each branch sets the visibility explicitly because a
        // recycled row keeps the visibility from its previous bind.
        if (item.opImgUsrl == "" || item.opImgUsrl == null) {
            rlv.visibility = View.GONE
        } else {
            rlv.visibility = View.VISIBLE
            val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            // For example, "x.jpg,y.jpg,z.jpg" gives three paths, which fill one row of the
            // three-column grid.
            val type = item.opImgUsrl.split(",")
            val mAdapter = OrderHandleImgAdapter(type)
            rlv.layoutManager = layoutManager
            rlv.adapter = mAdapter
        }
    }
}
