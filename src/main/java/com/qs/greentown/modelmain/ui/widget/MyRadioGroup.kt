package com.qs.greentown.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons may sit inside nested layouts (e.g. one LinearLayout per row),
 * which android.widget.RadioGroup does not support: checking one button anywhere below this
 * group unchecks the others.
 */
class MyRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called when the checked button changes, with the id of the button now checked. */
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MyRadioGroup, checkedId: Int)
    }

    private var checkedId = View.NO_ID
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    private var protectFromCheckedChange = false

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (protectFromCheckedChange || !isChecked) return@OnCheckedChangeListener
        protectFromCheckedChange = true
        if (checkedId != View.NO_ID && checkedId != button.id) {
            (findViewById<View>(checkedId) as? CompoundButton)?.isChecked = false
        }
        protectFromCheckedChange = false
        setCheckedId(button.id)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        hookRadioButtons(child)
        super.addView(child, index, params)
    }

    /** Attaches the group's listener to every RadioButton in the subtree of view. */
    private fun hookRadioButtons(view: View) {
        if (view is RadioButton) {
            if (view.id == View.NO_ID) {
                view.id = View.generateViewId()
            }
            if (view.isChecked) {
                protectFromCheckedChange = true
                if (checkedId != View.NO_ID) {
                    (findViewById<View>(checkedId) as? CompoundButton)?.isChecked = false
                }
                protectFromCheckedChange = false
                checkedId = view.id
            }
            view.setOnCheckedChangeListener(childListener)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                hookRadioButtons(view.getChildAt(i))
            }
        }
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
        onCheckedChangeListener?.onCheckedChanged(this, checkedId)
    }
}
