/*
 * Loads image URLs into Fresco's SimpleDraweeView; the tag variant remembers the last URL on the
 * view so it can skip reloading it.
 */
package com.lorridor.utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtils {

    public static void loadSimpleDraweeView(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }

    /** Loads the URL unless the view already holds it. */
    public static void loadSimpleDraweeViewByTag(SimpleDraweeView view, String url) {
        // A null URL never matches, so it is always reloaded.
        if (url != null && url.equals(view.getTag())) {
            return;
        }
        view.setTag(url);
        view.setImageURI(url);
    }
}
