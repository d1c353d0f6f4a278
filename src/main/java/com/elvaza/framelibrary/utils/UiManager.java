/*
 * Starts an activity by class, with optional extras.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UiManager {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, and none is added here.
        context.startActivity(intent);
    }
}
