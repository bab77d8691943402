/*
 * Sends JPush broadcasts to the app and checks what follows. An opened notification for the
 * signed-in user's phone opens WebActivity on the page it names, while one for another phone opens
 * nothing. A received notification's sound name starts the matching service, which plays that raw
 * resource through SoundPoolUtils.
 */
package com.qs.greentown.modelmain.jpush

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.activity.main.MainScreen
import com.qs.greentown.modelthird.WebActivity
import com.qs.greentownpark.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyJpushReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Host.reset()
        MainScreen.loggedIn()
    }

    private fun push(action: String, extra: String) {
        app.sendBroadcast(Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_MESSAGE, "园区通知"))
        Host.settle(100)
    }

    @Test
    fun aTappedNotificationOpensTheScreenItNames() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"channelId":12,"userMobile":"13812345678","workOrder":"workOrderDetail?id=5"}""")
        val url = Host.next<WebActivity>().intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith("http://api.example/#/workOrderDetail?id=5&platform=Android&parkToken=token-13812345678"))
    }

    @Test
    fun anotherUsersNotificationOpensNothing() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"channelId":12,"userMobile":"13900000000","workOrder":"workOrderDetail?id=5"}""")
        // userMobile differs from the signed-in phone, so no activity is started.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aReceivedWarningPlaysItsReminder() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume 5 is set first so the test can see it drop to 0 while the warning plays and
        // return to 5 once the service stops.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"sound":"black_warn.mp3"}""")
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        val started = shadowOf(app).nextStartedService
        assertEquals(BlackWarnService::class.java.name, started.component!!.className)

        val service = Robolectric.buildService(BlackWarnService::class.java, started).create()
        // soundPool is private, so reflection fetches the singleton's pool to reach its shadow.
        // The resource counts as played only after it is marked loaded.
        val pool = SoundPoolUtils::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
            .get(SoundPoolUtils.getInstance(app)) as SoundPool
        shadowOf(pool).notifyResourceLoaded(R.raw.black_warn, true)
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.black_warn))

        // After five seconds of main-looper time, the service has been stopped and the volume
        // restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(BlackWarnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        service.destroy()
    }

    @Test
    fun aReceivedTicketPoolPushPlaysItsReminder() {
        // The ticket pool sound starts TicketPoolService and plays its resource the same way, with
        // no volume check.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, """{"sound":"ticket_pool_reminder.mp3"}""")
        val started = shadowOf(app).nextStartedService
        assertEquals(TicketPoolService::class.java.name, started.component!!.className)
        Robolectric.buildService(TicketPoolService::class.java, started).create()
        val pool = SoundPoolUtils::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
            .get(SoundPoolUtils.getInstance(app)) as SoundPool
        shadowOf(pool).notifyResourceLoaded(R.raw.ticket_pool_reminder, true)
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ticket_pool_reminder))
    }
}
