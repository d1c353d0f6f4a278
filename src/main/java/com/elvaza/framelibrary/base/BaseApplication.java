package com.elvaza.framelibrary.base;

import android.app.Application;

/**
 * The app's Application extends this; getInstance() is the running application once its
 * onCreate() has called super.onCreate().
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
