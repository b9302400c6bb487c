/*
 * Stand-in for Alibaba's trade SDK, which no registry serves: the members that the app calls.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/** Opens the page's URL with an ACTION_VIEW intent. */
public class AlibcTrade {

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            Object taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, e.getMessage());
        }
    }
}
