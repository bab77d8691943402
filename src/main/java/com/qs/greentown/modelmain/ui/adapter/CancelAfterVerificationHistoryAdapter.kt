/*
 * Fills each item_cancel_after_verification_history row with the commodity name, the specification
 * name and the write-off time formatted as yyyy-MM-dd HH:mm:ss.
 */
package com.qs.greentown.modelmain.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationHistoryData

import java.text.SimpleDateFormat
import java.util.Date

class CancelAfterVerificationHistoryAdapter(data:MutableList<CancelAfterVerificationHistoryData>?) : BaseQuickAdapter<CancelAfterVerificationHistoryData, BaseViewHolder>(R.layout.item_cancel_after_verification_history,data) {

    override fun convert(viewHolder: BaseViewHolder?, item: CancelAfterVerificationHistoryData?) {
        // writeOffTime is read as epoch milliseconds and formatted in the device's default time
        // zone. A null item or a null time makes !! throw.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(item?.writeOffTime!!))
        // A null name shows as the text "null", because toString is called on the nullable value.
        viewHolder?.setText(R.id.tvName,item?.commodityName.toString())?.setText(R.id.tvSpecificationName,item?.specificationName.toString())?.setText(R.id.tvDate,date.toString())
    }


}
