package com.lorridor;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class XsjApp extends Application {

    private static XsjApp instance;

    private IWXAPI weixinApi;

    public static XsjApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        String wechatAppId = getString(R.string.wechat_app_id);
        weixinApi = WXAPIFactory.createWXAPI(this, wechatAppId, true);
        weixinApi.registerApp(wechatAppId);
    }

    public IWXAPI getWeixinApi() {
        return weixinApi;
    }
}
