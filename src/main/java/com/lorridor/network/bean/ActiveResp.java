/*
 * Holds a bound shop's details as read from an answer's data. Gson fills each field from the JSON
 * key of the same name and leaves it null or 0 when the key is absent. InitResp inherits these
 * fields, and LoginResp carries one under activeResp.
 */
package com.lorridor.network.bean;

/**
 * The sqb info: the shop that a bound saving code belongs to.
 */
public class ActiveResp {
    private int appId;
    private String logo;
    private String name;
    private String pid;
    private String qq;
    private String wechat;
    private String code;
    /**
     * An int flag, so a missing key reads as 0 rather than null.
     */
    private int scoreStatus;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }
}
