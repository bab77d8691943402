package com.qs.greentown.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * The on/off switch of the settings screen (push messages); reports each change to one listener.
 */
class MsgSwitchView(context: Context, attrs: AttributeSet) : Switch(context, attrs) {

    fun setOnCheckedListener(listener: (Boolean) -> Unit) {
        setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
    }
}
