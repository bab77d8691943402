/*
 * Binds field list rows with one of two row layouts, chosen by each FieldBean's item type. Each
 * row gets a rounded image, a price label built from the fee type, and its type, name, address and
 * capacity. Both layouts go through the same convert path, so they need the same view ids. The
 * price text is also stored back into item.tvMoney before it is shown.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.model.bean.FieldBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import org.json.JSONObject

class FieldAdapter(data:List<FieldBean>?) : BaseMultiItemQuickAdapter<FieldBean, BaseViewHolder>(data){

     init {
         addItemType(1, R.layout.item_field1)
         addItemType(2, R.layout.item_field2)
     }

    override fun convert(helper: BaseViewHolder, item: FieldBean) {
        val iv:ImageView =  helper.getView(R.id.iv_img) as ImageView
        GlideImageLoader.loadRoundImage(mContext,item.image,iv,5)
        val s = StringBuffer()
        // Fee type 1 charges per use when the unit is 2 and per half hour otherwise. Type 2 shows
        // a per-use starting price. Type 3 reads its prices from the JSON config. Any other type
        // leaves the label empty.
        if (item.fieldFeeType == 1) {
            if (item.fieldFeeUnit == 2){
                s.append("${ParkUtils.trim0(false, item.fee.toDouble())}元/次")
            }else{
                s.append("${ParkUtils.trim0(false, item.fee.toDouble())}元/半小时")
            }
        }else if (item.fieldFeeType == 2) {
            s.append("${ParkUtils.trim0(false, item.fee.toDouble())}元/次起")
        }else if(item.fieldFeeType == 3){
            val jsonObject = JSONObject(item.fieldFeeConfigInfo)
            if (jsonObject.getInt("halfDay")==1) {
                s.append("${jsonObject.getString("halfDayPrice")}元/半天\r\n")
            }
            if (jsonObject.getInt("allDay")==1){
                s.append("${jsonObject.getString("allDayPrice")}元/天")
            }else if (s.isNotEmpty()){
                s.deleteCharAt(s.length - 1)
            }
        }
        item.tvMoney = s.toString()

        helper.setText(R.id.tv_type,item.type)
                .setText(R.id.tv_name,item.name)
                .setText(R.id.tv_address,item.address)
                .setText(R.id.tv_money,item.tvMoney)
                .setText(R.id.tv_capacity,"可容纳${item.capacity}余人")
    }
}
