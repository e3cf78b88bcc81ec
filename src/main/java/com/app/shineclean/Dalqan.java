package com.app.shineclean;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import com.jaredrummler.cyanea.Cyanea;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

/**
 * The application: starts the connectivity checker and the theme colours, creates the
 * notification channel that push messages use, and keeps track of the activity in front.
 */
public class Dalqan extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * The activity most recently created, started or resumed that has not been destroyed since.
     * Push handling reads it as its Context and to tell which screen is showing.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        InternetAvailabilityChecker.init(this);
        Cyanea.init(this, getResources());
        createNotificationChannel();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(
                        getString(R.string.default_notification_channel_id),
                        getString(R.string.scr_notification_channel_name),
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
