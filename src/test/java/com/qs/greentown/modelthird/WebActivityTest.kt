/*
 * Robolectric tests of WebActivity. open() routes to it through ARouterCenter with the
 * activity-detail url and builds the started screen. page() digs the Android WebView out of the
 * SDK WebView in ll_layout, and bridge() fetches the JavaScript interface registered as "test".
 * The tests cover loading the url, scanning a code through the bridge, sharing through the share
 * board, the storage permission, opening downloaded documents, and following links.
 */
package com.qs.greentown.modelthird

import android.Manifest
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentownpark.host.Host
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yzq.zxinglibrary.android.CaptureActivity
import kotlinx.android.synthetic.main.activity_web.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private val url = "http://api.example/#/activityDetials?id=41&platform=Android"

    @Before
    fun setUp() = Host.reset()

    private fun open(): WebActivity {
        // With these arguments the screen shows the share action on its right.
        ARouterCenter.goWebActivity(url, 0, true)
        return Host.next()
    }

    /**
     * single() fails unless ll_layout holds exactly one SDK WebView. Its first child is the
     * Android WebView that the shadows inspect.
     */
    private fun page(web: WebActivity): android.webkit.WebView =
        (0 until web.ll_layout.childCount).map { web.ll_layout.getChildAt(it) }
            .filterIsInstance<com.tencent.smtt.sdk.WebView>().single().getChildAt(0) as android.webkit.WebView

    private fun bridge(web: WebActivity) = shadowOf(page(web)).getJavascriptInterface("test") as WebActivity.AndroidToJs

    @Test
    fun loadsTheUrlItIsGiven() {
        val web = open()
        assertEquals(url, shadowOf(page(web)).lastLoadedUrl)
        // The right-hand text shows that sharing is enabled.
        assertEquals("分享", web.tv_right.text.toString())
    }

    @Test
    fun aPageScansACodeThroughTheBridge() {
        // Granting both permissions answers the screen's requests with yes.
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The queued text is what the scan screen returns.
        CaptureActivity.QUEUED_TEXTS.add("PARK-TICKET-88")
        val web = open()
        bridge(web).intentToScanCode()
        val started = shadowOf(web).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, started.intent.component!!.className)
        // Builds the scan screen from the started intent and reads its result, which is then
        // delivered back to the web screen.
        val scan = shadowOf(Robolectric.buildActivity(CaptureActivity::class.java, started.intent).setup().get())
        shadowOf(web).receiveResult(started.intent, scan.resultCode, scan.resultIntent)
        // The result reaches the page as a call to its callback with the scanned text.
        assertEquals("javascript:intentToScanCodeCallback(\"PARK-TICKET-88\")", shadowOf(page(web)).lastEvaluatedJavascript)
    }

    @Test
    fun aPageSharesThroughTheShareBoard() {
        Host.grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // lastShare is static, so it is cleared before the share.
        ShareAction.lastShare = null
        val web = open()
        bridge(web).Share("篮球友谊赛", "周六下午园区体育馆", "", url)
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val board = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The board offers four platforms in this order, and the first one is clicked.
        assertEquals(listOf("WEIXIN", "WEIXIN_CIRCLE", "QQ", "SINA"), board.items.map { it.toString() })
        board.clickOnItem(0)
        val share = ShareAction.lastShare
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform)
        assertEquals(url, share.media.url)
        assertEquals("篮球友谊赛", share.media.title)
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())   // no WeChat app here
    }

    @Test
    fun sharingNeedsStorageAccess() {
        val web = open()
        // Without granted storage permissions, tapping share only shows the permission toast.
        web.tv_right.performClick()
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "分享需要读写权限" }
    }

    @Test
    fun aDocumentDownloadOpensTheFileScreen() {
        val web = open()
        // A PDF download starts FileDisplayActivity1 and passes the file's url along.
        shadowOf(page(web)).downloadListener.onDownloadStart("http://api.example/files/rules.pdf", "", "", "application/pdf", 10)
        val started = shadowOf(web).nextStartedActivity
        assertEquals(FileDisplayActivity1::class.java.name, started.component!!.className)
        assertEquals("http://api.example/files/rules.pdf", started.getStringExtra("url"))
    }

    @Test
    fun aLinkToAnotherSiteOpensInTheBrowserAndOneOfThisSiteInPlace() {
        val web = open()
        val client = shadowOf(page(web)).webViewClient
        // A link to another host leaves the page's last loaded url unchanged and starts a browser
        // intent.
        client.shouldOverrideUrlLoading(page(web), "https://elsewhere.example/news")
        assertEquals(url, shadowOf(page(web)).lastLoadedUrl)
        assertEquals("https://elsewhere.example/news", shadowOf(web).nextStartedActivity.dataString)
        // A link on the same host loads in place.
        client.shouldOverrideUrlLoading(page(web), "http://api.example/#/activityDetials?id=42")
        assertEquals("http://api.example/#/activityDetials?id=42", shadowOf(page(web)).lastLoadedUrl)
    }
}
