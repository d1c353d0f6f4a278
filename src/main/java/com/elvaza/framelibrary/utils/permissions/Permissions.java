/*
 * Wraps a PermissionX request in a builder and turns its result into OnPermission calls. with()
 * stores the activity, permission() stores the names, and request() must come last. During the
 * request, a forward-to-settings hook collects the permissions denied for good, which then set the
 * never flag. The static helpers check whether permissions are granted and open the app's settings
 * page.
 */
package com.elvaza.framelibrary.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through PermissionX: Permissions.with(activity).permission(...).request(callback).
 * The activity must be a FragmentActivity.
 */
public class Permissions {

    private final Activity mActivity;
    /**
     * Set by permission(); request() passes it to PermissionX as it stands.
     */
    private String[] mPermissions;

    private Permissions(Activity activity) {
        mActivity = activity;
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public Permissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        // Filled by the onForwardToSettings hook, then read inside the request callback, so it is
        // local to one request.
        List<String> deniedForGood = new ArrayList<>();
        // The cast throws ClassCastException if the activity is not a FragmentActivity.
        PermissionX.init((FragmentActivity) mActivity)
                .permissions(mPermissions)
                .onForwardToSettings((scope, deniedList) -> deniedForGood.addAll(deniedList))
                .request((allGranted, grantedList, deniedList) -> {
                    // Both callbacks can run for one request: asking for CAMERA and RECORD_AUDIO
                    // with only CAMERA granted calls hasPermission([CAMERA], false), then
                    // noPermission([RECORD_AUDIO], …).
                    if (!grantedList.isEmpty()) {
                        callback.hasPermission(grantedList, allGranted);
                    }
                    if (!deniedList.isEmpty()) {
                        // never is true when the hook has reported any permission, even if the
                        // other denied ones could still be asked for again.
                        callback.noPermission(deniedList, !deniedForGood.isEmpty());
                    }
                });
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions passed, it
        // returns true.
        for (String permission : permissions) {
            if (!PermissionX.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的权限设置页面
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
