/*
 * Drives an on-screen keyboard that fills a licence plate one character per EditText slot. The
 * constructor picks the starting slot from num, loads the matching key layout, stops the system
 * soft keyboard from opening on that slot and attaches the action listener. In the listener, a
 * character key writes into the focused slot and then moves focus and layout to the next slot, up
 * to the seventh. Delete clears the focused slot and patches mData's carNumber instead. The fields
 * editText, currentNum and keyboard are shared between init and the listener, and the done key
 * hides the keyboard after a short delay through runnable.
 */
package yzh.com.parkinginspection.utils

import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.AddCarData

/**
 * num is the 1-based slot to start on and must lie between 1 and editList.size, or the editList
 * lookup in init throws.
 */
class CarKeyBoardUtil(keyboardParentView: View, keyboardView: KeyboardView, editList: List<EditText>, num: Int,
                      ivNewEnergyCar: ImageView, mData: AddCarData, position:Int) {
    private var keyboardParentView: View? = null
    private var keyboardView: KeyboardView? = null
    private var editList: List<EditText> = ArrayList()
    private var ivNewEnergyCar: ImageView? = null
    private var num = 0
    private var position = 0
    private var mData: AddCarData? = null

    /**
     * Zero-based index into editList of the slot being typed into; it starts at num - 1 and is
     * only ever incremented.
     */
    private var currentNum = 0
    /**
     * The focused slot; every setText in onKey and the watcher's cursor move act on this field.
     */
    private var editText: EditText? = null
    private var keyboard: Keyboard? = null

    /**
     * Keeps the cursor after the last character whenever a slot's text changes; disableShowInput
     * attaches it to each slot that gains focus.
     */
    private val watcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            editText!!.setSelection(editText!!.text.toString().length)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }

    /**
     * 自定义键盘的按键监听
     */
    private val listener: KeyboardView.OnKeyboardActionListener = object : KeyboardView.OnKeyboardActionListener {
        // Inside this object, keyboardView, editList, ivNewEnergyCar, mData and keyboardParentView
        // resolve to the constructor parameters, which shadow the properties of the same names in
        // property initializers. Delete (-5, Keyboard.KEYCODE_DELETE) and done (-4) return early
        // and never move focus; every other code falls through to the advance step at the end.
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            // Text of the focused slot before this key is applied; only the delete branch reads
            // it.
            var slotText = editText!!.text
            when (primaryCode) {
                -5 -> {
                    // Delete works on the focused slot, taken from its 1-based place in editList.
                    val slot = editList.indexOf(editText!!) + 1
                    var carNumber = mData!!.carNumber
                    var buffer = StringBuilder(carNumber.toString())
                    // Deleting in the eighth slot hides that field and shows ivNewEnergyCar in its
                    // place, whether or not the field held text.
                    if (slot == 8){
                        editText!!.visibility = View.GONE
                        ivNewEnergyCar!!.visibility = View.VISIBLE
                    }

                    // mData.carNumber is only rewritten when the field held text. Slot 8 puts "新"
                    // back at index 7. Any other slot puts "O" at index slot-1, e.g. slot 3 replaces
                    // index 2.
                    if (slotText != null && slotText.isNotEmpty()) {
                        // Clearing the field fires watcher, which moves the cursor to position 0.
                        editText!!.setText("")

                        if (slot == 8){
                            carNumber = buffer.replace(7, 8, "新").toString()
                            mData!!.carNumber = carNumber
                        }else{
                            carNumber = buffer.replace(slot-1, slot, "O").toString()
                            mData!!.carNumber = carNumber
                        }
                    }
                    return
                }
                -4 -> { // 完成
                    // Done hides after 200 ms through runnable, which prefers keyboardParentView
                    // over keyboardView. Posting on keyboardView runs the hide on that view's UI
                    // thread.
                    if (runnable != null){
                        keyboardView!!.postDelayed(runnable, 200)
                    }else if (keyboardParentView != null) {
                        keyboardParentView!!.visibility = View.GONE
                    } else {
                        keyboardView!!.visibility = View.GONE
                    }
                    return
                }
                // Codes 1 to 32 and 101 to 107 each write one fixed character, and 1 and 106 write
                // the same one. Any other code is written as the character whose value is
                // primaryCode, e.g. 65 gives "A".
                1 -> {
                    editText!!.setText("使")
                }
                2 -> {
                    editText!!.setText("京")
                }
                3 -> {
                    editText!!.setText("津")
                }
                4 -> {
                    editText!!.setText("沪")
                }
                5 -> {
                    editText!!.setText("渝")
                }
                6 -> {
                    editText!!.setText("蒙")
                }
                7 -> {
                    editText!!.setText("新")
                }
                8 -> {
                    editText!!.setText("藏")
                }
                9 -> {
                    editText!!.setText("宁")
                }
                10 -> {
                    editText!!.setText("桂")
                }
                11 -> {
                    editText!!.setText("黑")
                }
                12 -> {
                    editText!!.setText("吉")
                }
                13 -> {
                    editText!!.setText("辽")
                }
                14 -> {
                    editText!!.setText("晋")
                }
                15 -> {
                    editText!!.setText("冀")
                }
                16 -> {
                    editText!!.setText("青")
                }
                17 -> {
                    editText!!.setText("鲁")
                }
                18 -> {
                    editText!!.setText("豫")
                }
                19 -> {
                    editText!!.setText("苏")
                }
                20 -> {
                    editText!!.setText("皖")
                }
                21 -> {
                    editText!!.setText("浙")
                }
                22 -> {
                    editText!!.setText("闽")
                }
                23 -> {
                    editText!!.setText("赣")
                }
                24 -> {
                    editText!!.setText("湘")
                }
                25 -> {
                    editText!!.setText("鄂")
                }
                26 -> {
                    editText!!.setText("粤")
                }
                27 -> {
                    editText!!.setText("琼")
                }
                28 -> {
                    editText!!.setText("甘")
                }
                29 -> {
                    editText!!.setText("陕")
                }
                30 -> {
                    editText!!.setText("贵")
                }
                31 -> {
                    editText!!.setText("云")
                }
                32 -> {
                    editText!!.setText("川")
                }
                101 -> {
                    editText!!.setText("学")
                }
                102 -> {
                    editText!!.setText("警")
                }
                103 -> {
                    editText!!.setText("挂")
                }
                104 -> {
                    editText!!.setText("港")
                }
                105 -> {
                    editText!!.setText("澳")
                }
                106 -> {
                    editText!!.setText("使")
                }
                107 -> {
                    editText!!.setText("领")
                }
                else -> editText!!.setText(primaryCode.toChar().toString())
            }

            currentNum++
            if (currentNum > 6)
                return
            editText = editList[currentNum]
            editText!!.requestFocus()
            // Index 6, the seventh slot, gets the last-key layout and indexes 1 to 5 get the
            // number layout. The area layout is loaded only in init, when num is 1.
            keyboard = if (currentNum != 6) Keyboard(editText!!.context, R.xml.car_num_key_board) else Keyboard(editText!!.context, R.xml.car_last_key_board)
            disableShowInput()
            // Rebinds the listener and the new layout on the shown KeyboardView. The
            // disableShowInput call above keeps the system keyboard closed on the newly focused
            // slot.
            keyboardView.setOnKeyboardActionListener(this)
            keyboardView.keyboard = keyboard
            keyboardView.isEnabled = true
            keyboardView.isPreviewEnabled = false
        }

        override fun onPress(p0: Int) {
        }

        override fun onRelease(p0: Int) {
        }

        override fun onText(p0: CharSequence) {

        }

        override fun swipeDown() {

        }

        override fun swipeRight() {

        }

        override fun swipeLeft() {

        }

        override fun swipeUp() {

        }
    }

    /**
     * Delayed hide for the done key. It hides the parent view when one is set, otherwise the
     * keyboard view, and only when that view is currently VISIBLE.
     */
    private val runnable = object : Runnable {
        override fun run() {
            if (keyboardParentView != null) {
                if (keyboardParentView!!.visibility == View.VISIBLE) keyboardParentView!!.visibility = View.GONE
            }else if (keyboardView != null) {
                if (keyboardView!!.visibility == View.VISIBLE) keyboardView!!.visibility = View.GONE
            }
        }
    }

    init {
        this.keyboardParentView = keyboardParentView
        this.keyboardView = keyboardView
        this.editList = editList
        this.ivNewEnergyCar = ivNewEnergyCar
        this.num = num
        this.position = position
        this.mData = mData
        // Example: num 1 gives index 0 and the area layout; num 7 gives index 6 and the last-key
        // layout.
        currentNum = num -1
        editText = editList[currentNum]
        // num 7 and 8 share the last-key layout, and any other num, e.g. 2 to 6, gets the number
        // layout.
        when (num) {
            1 -> {
                keyboard = Keyboard(editText!!.context, R.xml.car_area_key_board)
            }
            7 -> {
                keyboard = Keyboard(editText!!.context, R.xml.car_last_key_board)
            }
            8 -> {
                keyboard = Keyboard(editText!!.context, R.xml.car_last_key_board)
            }
            else -> {
                keyboard = Keyboard(editText!!.context, R.xml.car_num_key_board)
            }
        }
        // Must follow the editText assignment above, because disableShowInput dereferences
        // editText with !!.
        disableShowInput()
        keyboardView.setOnKeyboardActionListener(listener)
        //将键盘设置到自定义键盘中
        keyboardView.keyboard = keyboard;
        //设置为有效
        keyboardView.isEnabled = true;
        //关闭预览，开启后点击键盘会出现气泡
        keyboardView.isPreviewEnabled = false;
    }

    /**
     * Stops the system soft keyboard from opening when the current slot gains focus. On API 10 and
     * lower it sets TYPE_NULL. Newer versions call setShowSoftInputOnFocus(false) by reflection,
     * and any exception there is swallowed so the slot still takes input. Each call also adds
     * watcher to the current slot.
     */
    private fun disableShowInput() {
        if (Build.VERSION.SDK_INT <= 10) {
            editText!!.inputType = InputType.TYPE_NULL;
        } else {
            var c = EditText::class.java
            try {
                var setShowSoftInputOnFocus = c.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(editText, false);
            }catch (e:Exception){}
        }
        editText!!.addTextChangedListener(watcher)
    }

    /**
     * Sets VISIBLE only from GONE or INVISIBLE. The parent view is used when set, otherwise the
     * keyboard view alone.
     */
    fun showKeyboard() {
        if (keyboardParentView != null) {
            val visibility = keyboardParentView!!.visibility
            if (visibility == View.GONE || visibility == View.INVISIBLE) keyboardParentView!!.visibility = View.VISIBLE
        } else {
            if (keyboardView == null)
                return
            val visibility = keyboardView!!.visibility
            if (visibility == View.GONE || visibility == View.INVISIBLE) keyboardView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Mirror of showKeyboard: turns a VISIBLE parent view, or the keyboard view when there is no
     * parent, to GONE and leaves other states alone.
     */
    fun hideKeyboard() {

        if (keyboardParentView != null) {
            if (keyboardParentView!!.visibility == View.VISIBLE) keyboardParentView!!.visibility = View.GONE
        } else {
            if (keyboardView == null)
                return
            if (keyboardView!!.visibility == View.VISIBLE) keyboardView!!.visibility = View.GONE
        }
    }

    /**
     * Returns the visibility of the parent view if set, else of the keyboard view, and GONE when
     * neither exists.
     */
    private fun getKeyboardVisibility(): Int {
        var visibility = View.GONE
        if (keyboardParentView != null) {
            visibility = keyboardParentView!!.visibility
        } else if (keyboardView != null) {
            visibility = keyboardView!!.visibility
        }
        return visibility
    }

}
