/*
 * Every jump goes through one method that wraps the route in an ACTION_VIEW intent, adds any
 * extras and starts it, logging instead of throwing when no screen matches.
 */
package com.lorridor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens screens by their xsj:// routes, which the manifest's intent filters resolve.
 */
public class UIHelper {

    public static void startActivity(Context context, String uri) {
        startActivity(context, uri, null);
    }

    public static void startActivity(Context context, String uri, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("no screen for " + uri);
        }
    }

    public static void jumpToIndex(Context context) {
        startActivity(context, "xsj://index");
    }

    public static void jumpToHistory(Activity activity) {
        startActivity(activity, "xsj://history");
    }
}
