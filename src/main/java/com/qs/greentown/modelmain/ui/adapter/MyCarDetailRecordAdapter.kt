/*
 * Binds each gate-pass record to a row with its captured image, pass time, gate name and an enter
 * or leave badge, and opens a full-screen preview of that image when it is tapped. The preview
 * list is built inside the click handler as a single media item, so it shows only this record's
 * picture.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.entity.LocalMedia
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CarPassList
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class MyCarDetailRecordAdapter(data: MutableList<CarPassList>?) : BaseQuickAdapter<CarPassList,BaseViewHolder>(R.layout.item_my_car_detail_record,data) {
    override fun convert(viewHolder: BaseViewHolder, item: CarPassList) {
        GlideImageLoader.loadLocalImage(mContext,item.cpPassImgUrl,viewHolder.getView(R.id.ivRecord))

        // cpPassTime is read as epoch milliseconds and formatted in the device's default time
        // zone, so for example 0 becomes 1970-01-01 00:00:00 on a UTC device.
        val s = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(item.cpPassTime))
        viewHolder.setText(R.id.tvTime,s)
                .setText(R.id.tvName,item.cpPassGate)

        val status = viewHolder.getView<TextView>(R.id.tvStatus)
        // Only type 1 counts as entry, and any other value is shown as leaving.
        if(item.cpPassType == 1){//进入
            status.text="进入"
            status.setBackgroundResource(R.drawable.bg_1a42ab4a_radius_3)
            status.setTextColor(mContext.resources.getColor(R.color.FF42AB4A))
        }else{//离开
            status.text="离开"
            status.setBackgroundResource(R.drawable.bg_1a434343_radius_3)
            status.setTextColor(mContext.resources.getColor(R.color.FF434343))
        }

        //点击事件
        viewHolder.getView<ImageView>(R.id.ivRecord).clickWithTrigger {
            val selectList = ArrayList<LocalMedia>()
            val media = LocalMedia()
            media.path = item.cpPassImgUrl
            selectList.add(media)
            // The cast requires the adapter's context to be an Activity, otherwise the tap throws
            // ClassCastException; the preview opens at index 0, the only item in the list.
            PictureSelector.create(mContext as Activity)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .openExternalPreview(0, selectList)
        }
    }
}
