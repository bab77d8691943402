/*
 * Binds editable bill line items (name, unit price, quantity) to rows and writes each edit
 * straight back into the row's SendBillBean. Price and quantity edits recompute the line total,
 * and each change calls listener.count(). Deleting a row zeroes its total, calls count(), then
 * asks the listener to delete the row. The host owns the list and does the summing and removal
 * through CountOrDeleteListener. Rows are marked non-recyclable, so each holder and its watchers
 * stay tied to one bean.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.EditTextInputFilter
import com.qs.greentown.modelmain.util.UtilsBigDecimal
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.SendBillBean

/**
 * listener receives count() after every price, quantity or delete change, and delete(position)
 * when the delete icon is tapped.
 */
class OrderAddBillDetailAdapter(data: MutableList<SendBillBean>?,  var listener: CountOrDeleteListener) : BaseQuickAdapter<SendBillBean, BaseViewHolder>(R.layout.item_order_add_bill_detail, data) {

    override fun convert(viewHolder: BaseViewHolder, item: SendBillBean) {
        val etName = viewHolder.getView<EditText>(R.id.etName)
        // A name already present is shown read-only; an empty name leaves the field open for
        // typing.
        if (item.itemName != "") {
            etName.setText(item.itemName)
            etName.isEnabled = false
        } else {
            etName.setText("")
            etName.isEnabled = true
        }
        val etPrice = viewHolder.getView<EditText>(R.id.etPrice)
        // The filter is set again on every bind and replaces any filters already on the field.
        etPrice.setFilters(arrayOf<InputFilter>(EditTextInputFilter()))
        if (item.itemPrice != "") {
            etPrice.setText(item.itemPrice)
        } else {
            etPrice.setText("")
        }
        val etAmount = viewHolder.getView<EditText>(R.id.etAmount)
        // A quantity of 0 counts as not entered, so the field shows blank rather than "0".
        if (item.itemNumber != 0) {
            etAmount.setText(item.itemNumber.toString())
        } else {
            etAmount.setText("")
        }
        // Focus goes to the first empty field in the order name, price, quantity; a fully filled
        // row requests no focus.
        if (item.itemName == "") {
            etName.requestFocus()
        } else if (item.itemPrice == "") {
            etPrice.requestFocus()
        } else if (item.itemNumber == 0) {
            etAmount.requestFocus()
        }
        etName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Stores the trimmed text, so input of only spaces is saved as an empty name.
                item.itemName = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        etPrice.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                item.itemPrice = s.toString().trim()
                // The total needs both a price and a nonzero quantity, e.g. price "12.5" and
                // quantity 3 give 37.5, rounded to 2 places; otherwise it is 0.00.
                if (item.itemPrice != "" && item.itemNumber != 0) {
                    item.itemTotalPrice = UtilsBigDecimal.round(item.itemPrice.toDouble() * item.itemNumber, 2)
                } else {
                    item.itemTotalPrice = 0.00
                }
                // Called after itemTotalPrice is updated, so the host sees the new total when it
                // recounts.
                listener.count()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().trim() != "") {
                    // Blank input maps to 0, which the total check treats as no quantity.
                    item.itemNumber = Integer.parseInt(s.toString().trim())
                } else {
                    item.itemNumber = 0
                }
                if (item.itemPrice != "" && item.itemNumber != 0) {
                    item.itemTotalPrice = UtilsBigDecimal.round(item.itemPrice.toDouble() * item.itemNumber, 2)
                } else {
                    item.itemTotalPrice = 0.00
                }
                listener.count()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // The total is zeroed and count() runs before delete(), so the recount already leaves this
        // row out; the position passed is the layout position minus one, e.g. layout position 3
        // passes 2.
        viewHolder.getView<ImageView>(R.id.ivDelete).clickWithTrigger(init = {
            item.itemTotalPrice = 0.00
            listener.count()
            listener.delete(viewHolder.layoutPosition - 1)
        })
        // Keeps this holder from being reused for other items, so the watchers added above keep
        // writing only to this bean.
        viewHolder.setIsRecyclable(false)
    }

    /**
     * Implemented by the host to remove a row and recompute the bill total from the beans.
     */
    interface CountOrDeleteListener {
        fun delete(position:Int)
        fun count()
    }

}
