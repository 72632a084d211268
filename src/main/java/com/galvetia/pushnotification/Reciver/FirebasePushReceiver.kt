/*
 * Handles a broadcast carrying push extras. If the extras hold a ready-made Notification under
 * "notification", it is posted as it is. Otherwise, when the click action equals "get_post.php?",
 * HomeActivity is started with the sender's user id. After either branch, onReceive always builds
 * and posts a further notification from the title and body extras, so the first case posts two
 * notifications. Every notification ID is random, so posts add to the tray rather than replace one
 * another.
 */
package com.galvetia.pushnotification.Reciver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.galvetia.kheralucollege.HomeActivity
import com.galvetia.kheralucollege.R

import java.util.Random

class FirebasePushReceiver : BroadcastReceiver() {
    /**
     * Overwritten with the latest intent on each onReceive call.
     */
    var intent1: Intent? = null
    private val sendbirdData: String? = ""
    override fun onReceive(context: Context, intent: Intent) {
        this.intent1 = intent
        val extras = intent.extras
        // The !! requires every broadcast to carry extras; without them onReceive throws before
        // anything is posted.
        if (extras!!.getParcelable<Notification?>(NOTIFICATION) != null) {
            sendNotification(context, extras.getParcelable(NOTIFICATION))
        } else {
            val GCM_CLICK_ACTION = extras.getString("gcm.notification.clickaction")
            if (GCM_CLICK_ACTION != null) {
                // ignoreCase means "GET_POST.PHP?" also matches, while any other action starts
                // nothing.
                if (GCM_CLICK_ACTION.equals("get_post.php?", ignoreCase = true)) {
                    val UserId = extras.getString("gcm.notification.userid")
                    val intent = Intent(context, HomeActivity::class.java)
                    // NEW_TASK is needed because a receiver's Context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("userid", UserId)
                    context.startActivity(intent)
                }
            }
        }
        val GCM_TITLE = extras.getString("gcm.notification.title")
        val GCM_BODY = extras.getString("gcm.notification.body")
        // The type "123" has no effect, because generateNotification replaces it with "default".
        generateNotification(context, GCM_TITLE, GCM_BODY, "123", sendbirdData)
    }

    companion object {
        private val TAG: String = FirebasePushReceiver::class.java.name
        private const val NOTIFICATION = "notification"
    }

    private fun sendNotification(context: Context, notification: Notification?, bundle: Bundle = Bundle()) {
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A random ID keeps this post from replacing an earlier one, though two posts can collide
        // by chance.
        mNotifyMgr.notify(Random().nextInt(), notification)
    }

    private fun getNotificationIcon(): Int {
        return R.drawable.appicon
    }

    private fun generateNotification(context: Context, title: String?, message: String?, type: String?, data: String?) {
        var type = type
        // "default" becomes the builder's channel ID, which is what remains below Android O, where
        // channels do not exist.
        type = "default"
        val intent = Intent(context, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("flag", "FirebasePushService")
        // A random request code gives each post its own PendingIntent, and FLAG_ONE_SHOT lets it
        // fire only once.
        val pendingIntent = PendingIntent.getActivity(context, Random().nextInt(), intent, PendingIntent.FLAG_ONE_SHOT)
        val mBuilder = NotificationCompat.Builder(context,
                type)
                .setSmallIcon(R.drawable.appicon) // notification icon
                .setContentTitle(title) // title for notification
                .setContentText(message) // message for notification
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This must match the ID of the channel created just below, or the notification is not
            // shown on Android O and later.
            mBuilder.setChannelId("com.galvetia.kheralucollege")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset its user-changed settings, so
            // doing it on every post is allowed.
            val notificationChannel = NotificationChannel("com.galvetia.kheralucollege", "cabme", NotificationManager.IMPORTANCE_DEFAULT)
            mNotifyMgr.createNotificationChannel(notificationChannel)
        }
        val notificationIdNew = Random().nextInt()
        mNotifyMgr.notify(notificationIdNew, mBuilder.build())
    }
}
