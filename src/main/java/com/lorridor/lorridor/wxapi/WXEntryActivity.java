/*
 * Receives WeChat's result after a share: onCreate passes the launching intent to the app's WeChat
 * API, which calls back onResp on this handler, and the activity then finishes without showing
 * anything. onResp turns the error code into a yes or no for the listener that SharedManager
 * stored.
 */
package com.lorridor.lorridor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorridor.XsjApp;
import com.lorridor.listener.OnWechatListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback: hands the response to XsjApp's listener, success when errCode is 0.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XsjApp.getInstance().getWeixinApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        OnWechatListener listener = XsjApp.getInstance().getWechatListener();
        if (listener != null) {
            listener.callback(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }
}
