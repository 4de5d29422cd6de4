package com.mivorio.dev680484.app747245;

import android.app.Application;

/**
 * The app's Application; hands its context to code that has none of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs, which is before any activity starts.
        instance = this;
    }
}
