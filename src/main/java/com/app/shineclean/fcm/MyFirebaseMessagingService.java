/*
 * Receives Firebase Cloud Messaging pushes and turns them into in-app callbacks or system
 * notifications. onMessageReceived first bumps a stored unread counter. It then continues only
 * when an access token is stored, the message carries data and the app is in the foreground. In
 * that case it posts routing work to the main thread. There the data "type" value decides between
 * the static OnPushReceived listener set through setCallback and sendNotification, which uses the
 * same value to choose the activity the notification opens. The counter is the same one
 * ApprovalNotificationFragment resets to "0" after marking items read.
 */
package com.app.shineclean.fcm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.shineclean.Dalqan;
import com.app.shineclean.R;
import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.activity.ManageTicketActivity;
import com.app.shineclean.activity.NotificationsActivity;
import com.app.shineclean.activity.PromosActivity;
import com.app.shineclean.utils.SPreferences;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    String GROUP_KEY_WORK_EMAIL = "com.azuratech.jusclick.cp.MULTINOTIF";
    SPreferences sPreferences =  new SPreferences();

    /**
     * Static, so the listener is shared by every service instance; setCallback replaces whatever
     * listener was held before.
     */
    private static OnPushReceived onPushReceived;

    public static void setCallback(OnPushReceived callback){
        onPushReceived = callback;
    }
    public MyFirebaseMessagingService() {

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        try {
            // The counter is stored as a string, so it is parsed, incremented and written back: a
            // stored "4" becomes "5". A non-numeric value or any other failure is caught and
            // leaves the count unchanged, and the rest of the method still runs. This runs before
            // the login check, so pushes received while logged out are counted too.
            String notif_count = sPreferences.getNotifCount(((Dalqan)getApplicationContext()).getCurrentActivity());
            int notifCount = Integer.parseInt(notif_count);
            notifCount = notifCount+1;
            sPreferences.setNotifCount(((Dalqan)getApplicationContext()).getCurrentActivity(),""+notifCount);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Messages are only handled while a user is logged in.
            if(sPreferences.getAccessToken(((Dalqan)getApplicationContext()).getCurrentActivity()) != null
                    && !sPreferences.getAccessToken(((Dalqan)getApplicationContext()).getCurrentActivity()).equalsIgnoreCase("")){

                // Check if message contains a data payload.
                if (remoteMessage.getData().size() > 0) {
                    Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                    // A data message that arrives while the app is in the background is logged
                    // above but produces no callback or notification here.
                    if (isAppInForeground(getApplicationContext())) {
                        // Routing touches the current activity and the UI, so it is posted to the
                        // main looper instead of running on the thread that delivered the message.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            try {
                                Activity activity = ((Dalqan)getApplicationContext()).getCurrentActivity();

                                // A message without a "type" key throws here and the catch below
                                // drops it. Type "8" goes to the listener only while
                                // ManageTicketActivity is the current activity; otherwise a system
                                // notification is posted.
                                if (remoteMessage.getData().get("type").equalsIgnoreCase("8")){
                                    if (activity instanceof ManageTicketActivity) {
                                        onPushReceived.onPush(remoteMessage.getData());
                                    } else {
                                        sendNotification(remoteMessage);
                                    }
                                }else if (remoteMessage.getData().get("type").equalsIgnoreCase("6")){
                                    // Type "6" always goes to the listener, whatever activity is
                                    // showing.
                                    onPushReceived.onPush(remoteMessage.getData());
                                }else {
                                    sendNotification(remoteMessage);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        });
                    }
                }

                // Check if message contains a notification payload.
                if (remoteMessage.getNotification() != null) {
                    Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }


    private void sendRegistrationToServer(String token) {
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        // Booking details is the default target. Only type "10" redirects to promos and type "6"
        // to notifications.
        Intent intent = new Intent(this, BookingDetailsActivity.class);
        if(remoteMessage.getData().get("type").equalsIgnoreCase("6") || remoteMessage.getData().get("type").equalsIgnoreCase("10")){
            if(remoteMessage.getData().get("type").equalsIgnoreCase("10")){
                intent = new Intent(this, PromosActivity.class);
            }else {
                intent = new Intent(this, NotificationsActivity.class);
            }
        }
        // The data "id" value is passed as "bookingId" to every target, including promos and
        // notifications.
        intent.putExtra("bookingId",remoteMessage.getData().get("id"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT makes each new notification cancel the previous
        // PendingIntent and replace it with one carrying the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title comes from the notification payload and the body text from the data "message"
        // key. A message with no notification payload therefore throws here, and the caller's
        // catch swallows it.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getData().get("message"))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri, AudioManager.STREAM_NOTIFICATION)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setSound(defaultSoundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one already shown instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
    /**
     * True only when the first running task's top activity belongs to this package and this
     * process has foreground importance. A null or empty list counts as background.
     */
    public static boolean isAppInForeground(Context context) {
        // The list is ordered most recent first, so index 0 is the task in front.
        List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE);
        if (task == null)
            return false;
        if (task.size() <= 0)
            return false;
        if (!task.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getApplicationContext().getPackageName()))
            return false;
        // getMyMemoryState fills the passed object with this process's state. Its importance is a
        // second check, applied after the package test.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            return false;

        return true;
    }

}
