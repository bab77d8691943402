/*
 * Lists field face options with a default tag and a checkbox; the row whose fieldFaceId equals the
 * id given at construction is shown checked.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.FieldFaceData

class FieldFaceAdapter(data: MutableList<FieldFaceData>?,private val fieldFaceId :Int) : BaseQuickAdapter<FieldFaceData, BaseViewHolder>(R.layout.item_field_face_msg, data) {

    override fun convert(helper: BaseViewHolder, item: FieldFaceData) {
        helper.setText(R.id.tv_name,item.fieldFaceName)
                .setVisible(R.id.tv_default,item.fieldFaceIsDefault==1)
        val cb  =  helper.getView<CheckBox>(R.id.cb_selected)
              // The check state is set on every bind, so recycled rows are unchecked unless their
              // id matches.
              cb.isChecked = fieldFaceId == item.fieldFaceId
    }
}
