package com.qs.greentown.modelmain.ui.widget

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/**
 * The on-screen keyboard for typing licence plates (province characters, letters, digits) in
 * place of the system IME; CarKeyBoardUtil gives it its keyboard and key listener.
 */
class CarKeyboardView(context: Context, attrs: AttributeSet) : KeyboardView(context, attrs)
