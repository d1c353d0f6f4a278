/*
 * Opens the system dialer with a given number already filled in; the user still has to place the
 * call.
 */
package com.tellalin.wastebattery.utlis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：打开拨号界面并填好号码
 */
public class CallPhoneUtils {

    public static void DIALPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a Context that is not an Activity, such as the application context, start
        // the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
