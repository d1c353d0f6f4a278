/*
 * Reads the device id, the app's version code and the app's label.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.elvaza.framelibrary.base.BaseApplication;

public class PackageUtils {

    public static String getDeviceID() {
        // Goes through BaseApplication.getInstance(), so it works only after the application's
        // onCreate has set the instance.
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package name, so this fallback of 0 is reached only if that
            // lookup fails.
            return 0;
        }
    }

    public static String getAppName(Context context) {
        // loadLabel gives the label declared in the manifest, or the package name if none is set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
