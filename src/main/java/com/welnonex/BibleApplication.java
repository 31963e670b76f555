package com.welnonex;

import android.app.Application;

/**
 * The application: keeps itself for code that has no context of its own (ConnectivityTask) and
 * starts the app-open ad manager.
 */
public class BibleApplication extends Application {

    public static BibleApplication instance;

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this runs, so code using it must run after application start.
        instance = this;
        appOpenManager = new AppOpenManager(this);
    }
}
