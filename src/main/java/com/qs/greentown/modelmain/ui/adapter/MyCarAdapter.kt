/*
 * Binds each vehicle to an item_my_car row: lease end time, plate number and allowed car park go
 * into text views, and the status badge is styled from the vehicle's status code.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.CarList

class MyCarAdapter(data: MutableList<CarList>?) : BaseQuickAdapter<CarList,BaseViewHolder>(R.layout.item_my_car,data) {

    override fun convert(viewHolder: BaseViewHolder, item: CarList) {
        viewHolder.setText(R.id.tvRentTime,"租赁有效期："+item.vehicleEndTime)
                .setText(R.id.tvCarNum,item.vehicleNumber)
                .setText(R.id.tvParkName,"可用停车场："+item.vehicleCarParkName)
        val status = viewHolder.getView<TextView>(R.id.tvStatus)
        // Only status 0 gets the green in-use style, and every other value falls to the grey
        // expiring-soon style, so each bind resets the text, background and color of a recycled
        // row.
        if(item.status==0){//使用中
            status.text="使用中"
            status.setBackgroundResource(R.drawable.bg_1a42ab4a_radius_3)
            status.setTextColor(mContext.resources.getColor(R.color.FF42AB4A))
        }else{//即将到期
            status.text="即将到期"
            status.setBackgroundResource(R.drawable.bg_1a434343_radius_3)
            status.setTextColor(mContext.resources.getColor(R.color.FF434343))
        }
    }
}
