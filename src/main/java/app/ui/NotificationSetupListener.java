/*
 * Runs when the task it is attached to completes, whether it succeeded or not: records fcmOn in
 * prefs857, chains a FirebaseMessaging task whose success goes to TokenListener, and on API 26 and
 * above registers the app's notification channel.
 */
package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welnonex.SplashScreen;
import com.google.firebase.messaging.FirebaseMessaging;

import nic.holybible.R;

public final class NotificationSetupListener implements OnCompleteListener
{
    private final SplashScreen screen;

    public NotificationSetupListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override public final void onComplete(Task task)
    {
        SplashScreen activity = screen;
        // fcmOn is written without looking at the task's outcome, so it is true even after a
        // failed task.
        SharedPreferences.Editor editor = activity.getSharedPreferences("prefs857", 0).edit();
        editor.putBoolean("fcmOn", true);
        editor.apply();
        FirebaseMessaging.a().d.f().continueWith(c.h.e.w.j.a).addOnSuccessListener(TokenListener.INSTANCE);
        // NotificationChannel exists only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = activity.getString(R.string.developer_notifications);
            String channelDescription = activity.getString(R.string.receive_notifications);
            // Recreating a channel with the same id leaves the existing one in place.
            NotificationChannel channel = new NotificationChannel(activity.getPackageName() + ".channel", channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            activity.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
