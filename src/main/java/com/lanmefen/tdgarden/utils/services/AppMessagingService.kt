/*
 * Receives Firebase Cloud Messaging events: it saves each new device token and shows incoming data
 * messages as notifications. Token refreshes are written to shared preferences and passed to
 * EmkitMaster. Data messages that Marketing Cloud recognises go to its SDK. All others are copied
 * into a Bundle, wrapped in an intent to TDGardenMainActivity, and posted on a channel from
 * initChannels. The notification manager is fetched in onCreate, which has to run before any
 * message is handled.
 */
package com.lanmefen.tdgarden.utils.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity

import java.util.Random

class AppMessagingService : FirebaseMessagingService() {
    /**
     * Assigned in onCreate; handlePushNotification and initChannels both use it.
     */
    private lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        super.onCreate()
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The token is saved under "registration_id" in the "emkit_info" preferences, then sent to
        // EmkitMaster along with the small-icon resource id.
        val sharedPreferences: SharedPreferences? =
            getSharedPreferences(
                "emkit_info",
                Context.MODE_PRIVATE
            )
        val editor = sharedPreferences?.edit()
        editor?.putString(
            "registration_id",
            token
        )?.apply()
        val hashMap = hashMapOf(
            "deviceToken" to token,
            "notificationIcon" to R.drawable.ic_stat_name
        )
        // If getInstance returns null, the safe call skips the update, so the token is only kept
        // in preferences.
        EmkitMaster.getInstance(applicationContext)?.updateInitValues(hashMap)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with an empty data map are not handled here, so a notification-only payload
        // posts nothing from this method.
        if (remoteMessage.data.isNotEmpty()) {
            this.handlePushNotification(remoteMessage)
        }
    }

    private fun handlePushNotification(remoteMessage: RemoteMessage) {
        //See if it's a MC Notif
        if(PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            // The Marketing Cloud message is passed to the SDK's push manager once requestSdk
            // delivers the SDK, and this service builds no notification of its own.
            SFMCSdk.requestSdk { sdk ->
                sdk.mp {
                    it.pushMessageManager.handleMessage(remoteMessage)
                }
            }
        } else {
            val bundle = Bundle()
            // Every data entry is copied as a string extra. "link", "title" and "message" are read
            // back from this bundle below.
            remoteMessage.data.forEach { (key, value) -> bundle.putString(key, value) }

            val rndm = Random()
            // nextInt(100000) returns 0..99999, so the id falls in 100000..199999; a draw of 42
            // gives 100042. The id is both the PendingIntent request code and the notification id,
            // so a message with a new id doesn't replace an earlier one.
            val randomNotificationId: Int = rndm.nextInt(100000) + 100000
            val intent = Intent(this, TDGardenMainActivity::class.java).apply {
                data = Uri.parse(bundle.getString("link", ""))
                putExtras(bundle)
                // NEW_TASK is needed to start an activity from a service. SINGLE_TOP delivers the
                // intent to the existing activity when it is already on top.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                this, randomNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            val channelId = initChannels()

            // Below API 26 the builder is made without a channel id, because channels do not exist
            // there.
            val notificationBuilder: NotificationCompat.Builder =
                if (Build.VERSION.SDK_INT < 26) {
                    NotificationCompat.Builder(this)
                } else {
                    NotificationCompat.Builder(this, channelId)
                }

            val title = bundle.getString("title", "")
            val message = bundle.getString("message", "")

            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_stat_name)
            notificationBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(bitmap)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(longArrayOf(1000))
            // From API 23 Context.getColor is called directly; between API 21 and 22 ContextCompat
            // resolves the color instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= 23) {
                    notificationBuilder.setColor(getColor(R.color.white))
                }
                //if less than M
                else {
                    notificationBuilder.setColor(
                        ContextCompat.getColor(applicationContext, R.color.white))
                }
            }

            notificationManager.notify(randomNotificationId, notificationBuilder.build())
        }
    }

    private fun initChannels(): String {
        val channelId: String = "com.tdgardenhub.android"

        // Notification channels only exist from Android O on
        if (Build.VERSION.SDK_INT >= 26) {
            // The user-visible name of the channel.
            val channelName: CharSequence = "Message Channel"

            // The channel is rebuilt with the same fixed id each time a non-Marketing-Cloud
            // message is shown.
            val mChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            mChannel.enableLights(true)
            mChannel.lightColor = Color.BLACK
            mChannel.setShowBadge(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // This replaces the IMPORTANCE_HIGH passed to the constructor, so the channel is
            // registered with default importance.
            mChannel.importance = NotificationManager.IMPORTANCE_DEFAULT
            notificationManager.createNotificationChannel(mChannel)
        }
        return channelId
    }
}
