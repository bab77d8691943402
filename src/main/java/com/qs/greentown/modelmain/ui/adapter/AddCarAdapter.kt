/*
 * Binds each AddCarData to a row of eight single-character EditTexts that together hold one plate
 * number, with an image that reveals the eighth field. Each bind creates its own StringBuilder,
 * seeded from item.carNumber. Every field's TextWatcher overwrites one position of that builder,
 * using "O" when the field is blank, and copies the result back into item.carNumber. Touching a
 * field, or tapping the image, replaces the adapter-wide carKeyBoardUtil with a new
 * CarKeyBoardUtil. That instance gets this row's field list, a 1-based field number, the image,
 * the item and the adapter position, and then showKeyboard is called. Because every row writes to
 * the same carKeyBoardUtil property, only the most recently touched row's instance is kept.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.widget.CarKeyboardView
import com.syrira.greentown.mvpbase.model.bean.AddCarData

import yzh.com.parkinginspection.utils.CarKeyBoardUtil

/**
 * carKeyBoardUtil is a single mutable property shared by all rows, and it may be null until a
 * field is touched. ky_keyboard_parent and ky_keyboard are only passed through to each new
 * CarKeyBoardUtil. When isFirst is true, no row copies the characters of carNumber into its
 * fields.
 */
class AddCarAdapter(mData: MutableList<AddCarData>?,
                    var carKeyBoardUtil: CarKeyBoardUtil?,
                    val ky_keyboard_parent: ConstraintLayout,
                    val ky_keyboard: CarKeyboardView,
                    val isFirst:Boolean) :
        BaseQuickAdapter<AddCarData, BaseViewHolder>(R.layout.item_add_car, mData) {

    /**
     * Runs on every bind. editList and builder are locals, so the listeners created here capture
     * this bind's own list and builder rather than state shared with other rows.
     */
    override fun convert(viewHolder: BaseViewHolder, item: AddCarData) {
        val editList = mutableListOf<EditText>()
        // Positions 0 to 7 of this builder map to edit1 to edit8. StringBuilder.replace allows a
        // start equal to the current length, so replacing range 7..8 on a 7-character number
        // appends: "ABCDEFG" becomes "ABCDEFGO".
        val builder = StringBuilder("${item.carNumber}")

        // Clicks on ivAdd are sent to the adapter's item-child click listener instead of being
        // handled here.
        viewHolder.addOnClickListener(R.id.ivAdd)
        // Tapping the row outside the fields hides the keyboard of whichever row created the
        // current carKeyBoardUtil. The safe call covers the case where no field has been touched
        // yet.
        viewHolder.itemView.setOnClickListener {
            carKeyBoardUtil?.hideKeyboard()
        }

        val edit1 = viewHolder.getView<EditText>(R.id.edit_car1)
        val edit2 = viewHolder.getView<EditText>(R.id.edit_car2)
        val edit3 = viewHolder.getView<EditText>(R.id.edit_car3)
        val edit4 = viewHolder.getView<EditText>(R.id.edit_car4)
        val edit5 = viewHolder.getView<EditText>(R.id.edit_car5)
        val edit6 = viewHolder.getView<EditText>(R.id.edit_car6)
        val edit7 = viewHolder.getView<EditText>(R.id.edit_car7)
        val edit8 = viewHolder.getView<EditText>(R.id.edit_car8)
        // The order of this list matters: the numbers 1 to 8 passed to CarKeyBoardUtil below refer
        // to edit1 to edit8 in this order.
        editList.add(edit1)
        editList.add(edit2)
        editList.add(edit3)
        editList.add(edit4)
        editList.add(edit5)
        editList.add(edit6)
        editList.add(edit7)
        editList.add(edit8)

        val ivNewCar = viewHolder.getView<ImageView>(R.id.ivNewEnergyCar)
        // The fields are filled only in the last branch. The literal "OOOOOOO" plus "新" and the
        // isFirst flag both leave the fields as they are, hide edit8 and show the image.
        if (item.carNumber == "OOOOOOO新") {
            ivNewCar.visibility = View.VISIBLE
            edit8.visibility = View.GONE
        } else {
            if (isFirst) {
                ivNewCar.visibility = View.VISIBLE
                edit8.visibility = View.GONE
            } else {
                // A length of 7 hides the eighth field. Any other length reads index 7, so the
                // number must then have at least 8 characters. Every non-first, non-literal number
                // must have at least 7 characters for the index reads below.
                if (item.carNumber.length == 7) {
                    ivNewCar.visibility = View.VISIBLE
                    edit8.visibility = View.GONE
                } else {
                    ivNewCar.visibility = View.GONE
                    edit8.visibility = View.VISIBLE
                    edit8.setText(item.carNumber[7].toString())
                }

                // This bind's TextWatchers are added further down, so these setText calls do not
                // pass through this bind's builder. The builder already holds the same characters
                // from its seed.
                edit1.setText(item.carNumber[0].toString())
                edit2.setText(item.carNumber[1].toString())
                edit3.setText(item.carNumber[2].toString())
                edit4.setText(item.carNumber[3].toString())
                edit5.setText(item.carNumber[4].toString())
                edit6.setText(item.carNumber[5].toString())
                edit7.setText(item.carNumber[6].toString())
            }
        }

        // Tapping the image switches the row to eight characters. Position 7 is set to "O", which
        // appends when the number has 7 characters. edit8 is then shown, focused and cleared, and
        // the keyboard is opened for field 8.
        ivNewCar.setOnClickListener {
            item.carNumber = builder.replace(7, 8, "O").toString()
            ivNewCar.visibility = View.GONE
            edit8.visibility = View.VISIBLE
            edit8.requestFocus()
            // Clearing edit8 fires its watcher, which writes "O" to position 7 again.
            edit8.setText("")

            // Setting the property to null first means the check below always passes. A new
            // instance is therefore built on every tap and replaces any instance from another row.
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        8,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()
        }
        // The same pattern is used for each field: discard the shared instance, build one for this
        // row, the item, the current adapterPosition and the field number, then show the keyboard.
        edit1.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        1,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // normally.
            false
        }
        edit2.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        2,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()

            false
        }
        edit3.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        3,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()

            false
        }
        edit4.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        4,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()

            false
        }
        edit5.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        5,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()

            false
        }
        edit6.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        6,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()

            false
        }
        edit7.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        7,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()

            false
        }
        edit8.setOnTouchListener { _, _ ->
            carKeyBoardUtil = null
            if (carKeyBoardUtil == null) {
                carKeyBoardUtil = CarKeyBoardUtil(
                        ky_keyboard_parent,
                        ky_keyboard,
                        editList,
                        8,
                        ivNewCar,
                        item,
                        viewHolder.adapterPosition)
            }
            carKeyBoardUtil!!.showKeyboard()

            false
        }
        // Each field writes its character into the plate number; an empty field is stored as "O".
        edit1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // The text is trimmed, and a blank field becomes "O" so that position 0 always stays
            // filled. A value longer than one character replaces the single slot with all of its
            // characters, which shifts the later positions.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val type = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                val addCarData = builder.replace(0, 1, type).toString()
                item.carNumber = addCarData
            }
        })
        edit2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val type = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                // replace changes the builder in place, so the following toString reads the
                // updated number even though this call's result is discarded.
                builder.replace(1, 2, type).toString()
                val addCarData = builder.toString()
                item.carNumber = addCarData
            }
        })
        edit3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val type = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                val addCarData = builder.replace(2, 3, type).toString()
                item.carNumber = addCarData
            }
        })
        edit4.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val type = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                val addCarData = builder.replace(3, 4, type).toString()
                item.carNumber = addCarData
            }
        })
        edit5.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val s = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                // Writes to position 4, matching edit5. The steps are the same as for the other
                // fields.
                builder.replace(4, 5, s).toString()
                val addCarData = builder.toString()
                item.carNumber = addCarData
            }
        })
        edit6.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val type = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                builder.replace(5, 6, type).toString()
                val addCarData = builder.toString()
                item.carNumber = addCarData
            }
        })
        edit7.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val type = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                // Writes to position 6, the last position that is always present.
                val addCarData = builder.replace(6, 7, type).toString()
                item.carNumber = addCarData
            }
        })
        edit8.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val trim = charSequence.toString().trim()
                val type = if (trim == "") {
                    "O"
                } else {
                    trim
                }
                // Writes to position 7. On a 7-character builder this appends, turning the stored
                // number into 8 characters even when the value is the "O" placeholder.
                val addCarData = builder.replace(7, 8, type).toString()
                item.carNumber = addCarData
            }
        })
    }
}
