/*
 * Process-wide Application that starts the image loader and the WeChat SDK, then loads the stored
 * sqb info from SQLite. A static instance lets code without a Context reach it. The other fields
 * are in-memory flags that screens set and read. They reset whenever the process restarts, and
 * only sqbInfo is reloaded at start.
 */
package com.lorridor;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorridor.listener.OnWechatListener;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.network.bean.ActiveResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class XsjApp extends Application {

    private static XsjApp instance;

    private IWXAPI weixinApi;

    private ActiveResp sqbInfo;
    private boolean agent;
    private boolean showFee;
    private boolean lorridorAgent;
    private int internTime;
    private int level;
    private boolean openAgent;
    private int openMiniProgram;
    private boolean selfCopy;
    private OnWechatListener wechatListener;

    public static XsjApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because SqbOrderDao.getInstance, called below, builds its helper from
        // XsjApp.getInstance(); if this moved later, that call would get null.
        instance = this;
        // Must run before any SimpleDraweeView is inflated or asked to load.
        Fresco.initialize(this);
        String wechatAppId = getString(R.string.wechat_app_id);
        weixinApi = WXAPIFactory.createWXAPI(this, wechatAppId, true);
        // The same id from resources is used both to create the API object and to register it.
        weixinApi.registerApp(wechatAppId);
        // Stays null when nothing has been stored yet.
        sqbInfo = SqbOrderDao.getInstance().getSqbData();
    }

    /**
     * Signed in when the preferences hold the user token that sign-in, outside this code, writes.
     */
    public boolean isLogin() {
        return getSharedPreferences("user", MODE_PRIVATE).getString("token", null) != null;
    }

    public ActiveResp getSqbInfo() {
        return sqbInfo;
    }

    /**
     * Changes only the in-memory copy; the stored row stays as it was unless
     * SqbOrderDao.insertSqbData is called too.
     */
    public void setSqbInfo(ActiveResp sqbInfo) {
        this.sqbInfo = sqbInfo;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public boolean isShowFee() {
        return showFee;
    }

    public void setShowFee(boolean showFee) {
        this.showFee = showFee;
    }

    public void setLorridorAgent(boolean lorridorAgent) {
        this.lorridorAgent = lorridorAgent;
    }

    public int getInternTime() {
        return internTime;
    }

    public void setInternTime(int internTime) {
        this.internTime = internTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOpenAgent(boolean openAgent) {
        this.openAgent = openAgent;
    }

    public void setOpenMiniProgram(int openMiniProgram) {
        this.openMiniProgram = openMiniProgram;
    }

    /** Set when the app itself has just written the clipboard. */
    public void setSelfCopy(boolean selfCopy) {
        this.selfCopy = selfCopy;
    }

    /** Takes the result of the next request sent to WeChat. */
    public void setWechatListener(OnWechatListener wechatListener) {
        this.wechatListener = wechatListener;
    }

    public OnWechatListener getWechatListener() {
        return wechatListener;
    }

    public IWXAPI getWeixinApi() {
        return weixinApi;
    }
}
