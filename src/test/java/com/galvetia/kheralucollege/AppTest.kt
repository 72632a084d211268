/*
 * Tests, under Robolectric, how the app handles launches and push messages. The launcher intent
 * must open HomeActivity. Notification messages passed to the FCM service must be posted on a
 * channel, and tapping one must open home. Data-only messages must post nothing, and
 * receive-action broadcasts must open home with a user id, only notify, or show a supplied
 * notification. Helpers read what the shadow notification manager recorded, and broadcasts idle
 * the main looper before any assertion.
 */
package com.galvetia.kheralucollege

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.galvetia.pushnotification.Service.FirebasePushService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns every notification posted so far, so tests that call single() fail on a second post
     * as well as on none.
     */
    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Returns null when the title extra is absent, so any() comparisons skip untitled
     * notifications.
     */
    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /** The manifest's service for FCM events, as the host creates it. */
    private fun service(): FirebasePushService {
        // Finds the manifest's handler for the FCM messaging event in this package; single() fails
        // if none or several are declared.
        val found = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(FirebasePushService::class.java.name, found.single().serviceInfo.name)
        // Creates the service through its lifecycle, not a bare constructor, as the host would.
        return Robolectric.setupService(FirebasePushService::class.java)
    }

    private fun push(vararg extras: Pair<String, String>) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        extras.forEach { intent.putExtra(it.first, it.second) }
        app.sendBroadcast(intent)
        // sendBroadcast only queues delivery, so idling runs the receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launchIntentStartsHomeActivity() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomeActivity::class.java.name, launch.component!!.className)
        // setup() drives create, start and resume, so a screen that finishes itself during startup
        // fails the check below.
        val activity = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun notificationMessageIsShownAndItsTapOpensHome() {
        val bundle = Bundle()
        bundle.putString("gcm.n.e", "1")
        bundle.putString("gcm.n.title", "Exam")
        bundle.putString("gcm.n.body", "Results are out")
        bundle.putString("gcm.n.click_action", "OPEN")
        bundle.putString("extra information", "x")
        // The message goes straight to onMessageReceived, which tests the service's handling
        // without broadcast dispatch.
        service().onMessageReceived(RemoteMessage(bundle))

        val shown = posted().single()
        assertEquals("Exam", shown.title())
        assertEquals("Results are out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shown.channelId != null && manager.getNotificationChannel(shown.channelId) != null)
        shown.contentIntent.send()
        // nextStartedActivity returns the intent that the tap started and removes it from the
        // recorded list.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        assertEquals("FirebasePushService", opened.getStringExtra("flag"))
    }

    @Test
    fun dataOnlyMessagesShowNothing() {
        val service = service()
        // Neither bundle has a title or body, so nothing may be posted for either key.
        for (key in listOf("extra information", "other")) {
            val bundle = Bundle()
            bundle.putString(key, "x")
            service.onMessageReceived(RemoteMessage(bundle))
        }
        assertTrue(posted().isEmpty())
    }

    @Test
    fun postPushOpensHomeWithUserAndNotifies() {
        // This click action must start HomeActivity as well as notify, and userid "42" must arrive
        // as the "userid" extra.
        push("gcm.notification.clickaction" to "GET_POST.PHP?", "gcm.notification.title" to "New post",
            "gcm.notification.body" to "Read it", "gcm.notification.userid" to "42")

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        assertEquals("42", opened.getStringExtra("userid"))
        val shown = posted().single()
        assertEquals("New post", shown.title())
        assertEquals("Read it", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("com.galvetia.kheralucollege", shown.channelId)
    }

    @Test
    fun otherPushOnlyNotifies() {
        push("gcm.notification.clickaction" to "other", "gcm.notification.title" to "Hello")

        // Null means the "other" click action started no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("Hello", posted().single().title())
    }

    @Test
    fun pushWithNotificationShowsIt() {
        // Uses the package-name channel id that the post test expects.
        val given = Notification.Builder(app, "com.galvetia.kheralucollege").setContentTitle("Given").build()
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notification", given)
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()

        // any() rather than single(), because only the supplied notification needs to be among
        // those posted.
        assertTrue(posted().any { it.title() == "Given" })
    }
}
