package com.lorridor.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {

    /** Hands a click event, with one attribute, to Umeng's analytics. */
    public static void addUmengClick(Context context, String event, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, event, map);
    }
}
