package com.lorridor.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ToolUtils {

    /**
     * The query parameters of a URI, or null when the text has no scheme. A URI that has no
     * query part of its own (such as "mailto:x") throws UnsupportedOperationException.
     */
    public static Map<String, String> parseUri(String text) {
        Uri uri = Uri.parse(text);
        if (uri.getScheme() == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
