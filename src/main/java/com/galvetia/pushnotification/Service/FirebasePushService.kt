/*
 * Receives Firebase Cloud Messaging messages while this service is running. A data payload is
 * logged, and its "extra information" value is read out for the log. If the message also has a
 * notification part, its title and body become a local notification. Tapping that notification
 * opens HomeActivity with a "flag" extra. It always uses ID 0, so each new notification replaces
 * the previous one this service posted.
 */
package com.galvetia.pushnotification.Service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galvetia.kheralucollege.HomeActivity
import com.galvetia.kheralucollege.R

import org.json.JSONException
import org.json.JSONObject

class FirebasePushService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.size > 0) {
            Log.e(TAG, "mesaage data played" + remoteMessage.data)
            // JSONObject copies the string map of data pairs so that a key can be read with
            // getString.
            val extra_data = JSONObject(remoteMessage.data)
            try {
                // throws when the payload has no "extra information" key
                val ex = extra_data.getString("extra information")
                Log.e(TAG, "OnMessageReciverd$ex")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // While the app is in the background, FCM shows notification messages itself and does not
        // reach this branch.
        if (remoteMessage.notification != null) {
            val message_title = remoteMessage.notification!!.title
            val message_body = remoteMessage.notification!!.body
            val message_click_action = remoteMessage.notification!!.clickAction

            Log.e(TAG, "message title$message_title")
            Log.e(TAG, "message $message_body")
            Log.e(TAG, "message click$message_click_action")
            sendNotification(message_title, message_body, message_click_action)
        }
    }



    private fun sendNotification(title: String?, messageBody: String?, clickaction: String?) {

        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP closes any activities above an existing HomeActivity instead of stacking a new
        // copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.putExtra("flag", "FirebasePushService")

        // With request code 0 and no flags, repeated calls get back the matching PendingIntent
        // that already exists.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel ID must match the one created below for the notification to appear on
        // Android O and later.
        val notificationBuilder = NotificationCompat.Builder(this, "com.galvetia.kheralucollege")
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(title)

                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel has to exist before notify runs on Android O and later, so it is created
        // first on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel("com.galvetia.kheralucollege", "cabme", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The fixed ID 0 makes each message replace the last one rather than pile up in the tray.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())

    }

    companion object {
        private val TAG = FirebasePushService::class.java.simpleName
    }
}
