/*
 * For each department row of an order being assigned, two dialogs and a text watcher write the
 * chosen department, priority and remarks straight into that row's bean. After each dialog choice
 * the whole list is refreshed so the labels show the new values.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.OrderDepartment
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher

/**
 * 指派部门：每行一个待指派的部门，在该行可选的部门中选一个，并选优先级、填备注。
 * The choices are written straight into the row's OrderDepartment, which is the bean the screen submits.
 */
class ServiceDestDepartmentAdapter(data: MutableList<OrderDepartment>) :
    BaseQuickAdapter<OrderDepartment, BaseViewHolder>(R.layout.item_service_dest_department, data) {

    /** odPriority 1..5, the same levels the order handling screens show. */
    private val priorities = arrayOf("低", "中", "高", "紧急", "非常紧急")

    override fun convert(viewHolder: BaseViewHolder, item: OrderDepartment) {
        // Looks up the chosen department by id among this row's options; an unset or unknown id
        // finds nothing and the row shows the prompt.
        val department = item.departmentList.firstOrNull { it.depId == item.odDepartmentId }
        // The label counts from 1, so the first row reads 指派部门1; priority 3 shows priorities[2],
        // 高, while 0 or anything above 5 makes getOrNull return null and shows the prompt.
        viewHolder.setText(R.id.tv_department_tip, "指派部门${viewHolder.layoutPosition + 1}")
            .setText(R.id.tv_department, department?.depName ?: "请选择部门")
            .setText(R.id.tv_priority, priorities.getOrNull(item.odPriority - 1) ?: "请选择优先级")

        viewHolder.getView<TextView>(R.id.tv_department).clickWithTrigger {
            AlertDialog.Builder(mContext)
                .setTitle("选择部门")
                .setItems(item.departmentList.map { it.depName }.toTypedArray()) { _, which ->
                    item.odDepartmentId = item.departmentList[which].depId
                    // Refreshing every row makes this row's label show the newly chosen department
                    // name.
                    notifyDataSetChanged()
                }
                .show()
        }
        // The dialog lists the five levels and stores the chosen index plus one, so picking 紧急 at
        // index 3 saves priority 4.
        viewHolder.getView<TextView>(R.id.tv_priority).clickWithTrigger {
            AlertDialog.Builder(mContext)
                .setTitle("选择优先级")
                .setItems(priorities) { _, which ->
                    item.odPriority = which + 1
                    notifyDataSetChanged()
                }
                .show()
        }

        // A recycled row still carries the watcher of the row it showed before: drop it before the text is set.
        val etRemarks = viewHolder.getView<EditText>(R.id.et_remarks)
        (etRemarks.tag as? TextWatcher)?.let { etRemarks.removeTextChangedListener(it) }
        // No watcher is attached while the text is set, so filling the box writes nothing back
        // into any bean.
        etRemarks.setText(item.odRemarks)
        val watcher = object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                item.odRemarks = s.toString()
            }
        }
        etRemarks.addTextChangedListener(watcher)
        // The watcher is kept in the tag so the next bind of this view can find and remove it.
        etRemarks.tag = watcher
    }
}
