/*
 * Stores itself in the static instance during onCreate; code that reads instance before then gets
 * null.
 */
package com.melvomex.magictower;

import android.app.Application;

/**
 * The application; its instance gives the save files and accounts their files dir, assets and
 * preferences.
 */
public class AppApplication extends Application {
    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
