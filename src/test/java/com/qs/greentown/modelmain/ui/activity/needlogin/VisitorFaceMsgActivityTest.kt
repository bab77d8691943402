/*
 * Opens the visitor face info screen by route and checks that it asks getVisitorFace by phone and
 * shows the recorded face's details. It then checks that the re-record button starts the face
 * entry screen, which is built and identified by its title.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.needlogin.VisitorsKit.click
import com.qs.greentownpark.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VisitorFaceMsgActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        VisitorsKit.signIn()
    }

    @After
    fun tearDown() = VisitorsKit.tearDown()

    @Test
    fun showsWhoseFaceIsOnRecordAndRecordsItAgain() {
        val screen = VisitorsKit.open<VisitorFaceMsgActivity>("/needLogin/visitorFaceMsg")
        assertEquals("13812345678", Host.server.requests("api/visitorRegister/getVisitorFace").single().param("phone"))
        val texts = VisitorsKit.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("人脸信息", "已录入人脸", "王小明", "重新录入人脸信息")))
        screen.click(R.id.tv_rocord)
        // next builds the started screen, so the entry screen's own loading runs and its texts can
        // be read.
        val (entry, _) = VisitorsKit.next<VisitorFaceEntryActivity>()
        assertTrue(VisitorsKit.texts(entry).contains("我的人脸"))
    }
}
