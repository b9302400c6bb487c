/*
 * Gives the width in pixels from the display metrics of the context's resources; each instance()
 * call makes a new wrapper.
 */
package com.lorridor.utils;

import android.content.Context;

public class ScreenUtils {

    private final Context context;

    private ScreenUtils(Context context) {
        this.context = context;
    }

    public static ScreenUtils instance(Context context) {
        return new ScreenUtils(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
