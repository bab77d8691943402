/*
 * Drives the plate-entry screen under Robolectric. Each test opens the screen by its router path
 * with an empty list of earlier plates, types through the screen's own plate keyboard, and presses
 * complete. A full plate must come back as the result list with RESULT_OK. A short plate gets a
 * toast and the screen stays open.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.inputmethodservice.KeyboardView
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_add_car.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Pins the screen to 360 by 800 dp so the layout is the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AddCarActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
    }

    @After
    fun tearDown() = MainScreen.close()

    private fun open(): AddCarActivity {
        // as the visitor form opens it, with the plates typed so far (none yet)
        ARouter.getInstance().build("/needLogin/visitCar").withStringArrayList("carNumberList", arrayListOf()).navigation()
        return Host.next()
    }

    /** Types [codes] into row [row] through the plate keyboard, one key per character. */
    private fun type(screen: AddCarActivity, row: Int, codes: List<Int>) {
        val line = DeskSession.row(screen.addCarRlv, row)
        val first = line.findViewById<EditText>(R.id.edit_car1)
        // The keyboard is raised by a touch, not a focus change. The assert below checks that its
        // parent became visible before any key is sent.
        first.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.VISIBLE, screen.ky_keyboard_parent.visibility)
        // The listener is read through KeyboardView's protected getter by reflection, so keys
        // reach the screen's handler without needing key positions on screen.
        val listener = KeyboardView::class.java.getDeclaredMethod("getOnKeyboardActionListener")
            .apply { isAccessible = true }.invoke(screen.ky_keyboard) as KeyboardView.OnKeyboardActionListener
        codes.forEach { listener.onKey(it, intArrayOf(it)) }
    }

    @Test
    fun aTypedPlateIsHandedBack() {
        val screen = open()
        // 21 = 浙 on the area keyboard, then A12345
        type(screen, 0, listOf(21) + "A12345".map { it.code })
        screen.tvComplete.performClick()
        assertEquals(arrayListOf("浙A12345"), shadowOf(screen).resultIntent.getStringArrayListExtra("carNumber"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun anIncompletePlateIsRefused() {
        val screen = open()
        // This sends four characters, against seven in the first test, so completion must be
        // refused.
        type(screen, 0, listOf(21) + "A12".map { it.code })
        screen.tvComplete.performClick()
        assertEquals("请输入完整的车牌号", ShadowToast.getTextOfLatestToast())
        assertEquals(false, screen.isFinishing)
    }
}
