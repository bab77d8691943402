/*
 * Tests for the share screen, opened from the my tab's shareCtl row. With storage permissions
 * granted, the screen shows a square code image. Its share button opens a board whose first item
 * shares the app's download link to WeChat, which ShareAction.lastShare records. Without those
 * permissions, only a toast appears and nothing is recorded.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentownpark.host.Host
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_share.*
import kotlinx.android.synthetic.main.fragment_my.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    @Before
    fun setUp() {
        Host.reset()
        MySession.loggedIn()
        // lastShare is cleared so that a share left over from an earlier test cannot satisfy these
        // checks.
        ShareAction.lastShare = null
    }

    @After
    fun tearDown() = MainScreen.close()

    @Test
    fun theMyTabSharesTheAppLinkItsCodeShows() {
        // Both storage permissions are granted. The second test skips this, and so is refused.
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        MySession.myTab().shareCtl.performClick()
        val share = Host.next<ShareActivity>()
        val code = (share.iv_code.drawable as BitmapDrawable).bitmap
        // The code image is square and not empty.
        assertEquals(code.width, code.height)
        assertTrue(code.width > 0)
        share.tv_share.performClick()
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val board = ShadowAlertDialog.getLatestAlertDialog()
        // Clicking item 0 of the share board picks WEIXIN, as the platform check below confirms.
        board.listView.performItemClick(null, 0, 0)
        Host.idleUntil { ShareAction.lastShare != null }
        val sent = ShareAction.lastShare
        assertEquals(SHARE_MEDIA.WEIXIN, sent.platform)
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.qs.greentownpark", sent.media.url)
        assertEquals("灵机LinkG", sent.media.title)
    }

    @Test
    fun withoutStorageAccessNothingIsShared() {
        MySession.myTab().shareCtl.performClick()
        Host.next<ShareActivity>().tv_share.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "分享需要读写权限" }
        // A refused permission leaves lastShare null.
        assertEquals(null, ShareAction.lastShare)
    }
}
