/*
 * Stand-in for Umeng's analytics SDK, an outside service: it logs each event instead of sending it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String event, Map<String, String> attributes) {
        Log.i("umeng", event + " " + attributes);
    }
}
