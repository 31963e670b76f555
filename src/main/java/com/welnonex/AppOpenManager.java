package com.welnonex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ui.AppOpenAdListener;

/**
 * Loads an app-open ad and shows it when the app comes back to the foreground, that is when an
 * activity starts while none of the app's activities was started. Each ad is shown once; the next
 * one is fetched at the following return.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public final Application application;
    public c.h.b.b.a.c0.a_2 appOpenAd;
    public Activity currentActivity;
    public int startedActivities;

    /**
     * It registers itself, so it receives lifecycle calls for as long as the application runs.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // 1 is the portrait orientation of the app-open ad.
        c.h.b.b.a.c0.a_2.a(application, AD_UNIT_ID, new c.h.b.b.a.e_2(new c.h.b.b.a.e_2.a_2()), 1,
                new AdLoadCallback(this));
    }

    public void showAdIfAvailable() {
        // The field is cleared before showing, so the same ad is never shown twice. With no ad
        // loaded, this return only starts a load.
        if (appOpenAd != null) {
            c.h.b.b.a.c0.a_2 ad = appOpenAd;
            appOpenAd = null;
            ad.d(new AppOpenAdListener(this));
            ad.c(currentActivity);
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // This is a post-increment, so only the start that lifts the count from 0 counts as a
        // return. Moving between the app's own activities keeps the count above 0.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This pairs with the increment in onActivityStarted. When the count reaches 0, the app
        // has left the foreground.
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when it still points at this activity, so a newer current
        // activity is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Keeps a loaded ad for the next return to the foreground; a failed load keeps none.
     */
    public static class AdLoadCallback extends c.h.b.b.a.c0.a_2.a_3 {

        public final AppOpenManager manager;

        public AdLoadCallback(AppOpenManager manager) {
            this.manager = manager;
        }

        @Override
        public void a(c.h.b.b.a.c0.a_2 ad) {
            manager.appOpenAd = ad;
        }
    }
}
