/*
 * Robolectric test of the company service type list. The two types come from the server's reply,
 * and tapping the second opens the add form with that type's orderTypeId, 62, as an int extra.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.qs.greentown.modelmain.R
import com.qs.greentownpark.host.Host
import kotlinx.android.synthetic.main.activity_company_service_type.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompanyServiceTypeActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        DeskSession.loggedIn()
    }

    @Test
    fun typesAreListedAndOneOpensItsForm() {
        ARouter.getInstance().build("/needLogin/companyServiceType").navigation()
        val types = Host.next<CompanyServiceTypeActivity>()
        assertEquals(listOf("场地证明", "工商代办"),
            (0..1).map { DeskSession.row(types.rv_list, it).findViewById<TextView>(R.id.tv_type_name).text.toString() })
        // Row 1 is tapped rather than row 0, so the extra checked must come from the tapped row
        // and not just from the first item.
        DeskSession.row(types.rv_list, 1).performClick()
        assertEquals(62, Host.next<AddCompanyServiceActivity>().intent.getIntExtra("orderTypeId", 0))
    }
}
