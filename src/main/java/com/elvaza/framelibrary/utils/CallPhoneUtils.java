/*
 * Opens the phone dialer with a number filled in.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtils {

    /**
     * 打开拨号界面并填好号码
     */
    public static void DIALPhone(Context context, String phone) {
        // ACTION_DIAL only shows the dialer and does not place the call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
