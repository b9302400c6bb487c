/*
 * Builds a WeChat web-page share request and hands it to the app's WeChat API, after storing the
 * caller's listener on XsjApp, where WXEntryActivity.onResp reads it back.
 */
package com.lorridor.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lorridor.XsjApp;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.lorridor.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class SharedManager {

    /**
     * Sends a web-page message to WeChat's scene (0 friends, 1 moments), with the bitmap, when
     * there is one, as its thumbnail; the listener takes WeChat's answer.
     */
    public static void shareToWx(Activity activity, int scene, String title, String desc, String url,
                                 String image, Bitmap bitmap, OnWechatListener listener) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (bitmap != null) {
            // The thumbnail is scaled to 150 by 150 pixels with filtering, and the scaled bitmap
            // is recycled once encoded as PNG.
            msg.thumbData = Util.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        // Stored before sendReq, so the listener is in place before WeChat's answer can arrive.
        XsjApp.getInstance().setWechatListener(listener);
        XsjApp.getInstance().getWeixinApi().sendReq(req);
    }
}
