/*
 * Lists department staff with name and phone and shows each person's checked state as a selected
 * or unselected background. The check icon is registered as a child click, so the host's
 * child-click handler flips isChecked and refreshes the row.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.DepartmentPersonData

class OrderAssignAdapter(data: MutableList<DepartmentPersonData>?) : BaseQuickAdapter<DepartmentPersonData, BaseViewHolder>(R.layout.item_department_person, data) {
    override fun convert(viewHolder: BaseViewHolder, item: DepartmentPersonData) {
        viewHolder.setText(R.id.tv_dep_person_name, item.depStaffName)
                .setText(R.id.tv_dep_person_phone, item.depStaffPhone)
                .addOnClickListener(R.id.cb_dep_person)
        val ivPerson = viewHolder.getView<ImageView>(R.id.cb_dep_person)
        // The background comes only from isChecked, so a rebind after the flag changes updates the
        // icon.
        if (item.isChecked) {
            ivPerson.setBackgroundResource(R.drawable.order_object_selected)
        } else {
            ivPerson.setBackgroundResource(R.drawable.order_object_unselected)
        }
    }
}
