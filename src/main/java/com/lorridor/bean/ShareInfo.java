/*
 * Plain share data with getters only. shareImage is a list while newShareImage is a single string;
 * tkl is also carried by ItemInfo.
 */
package com.lorridor.bean;

import java.util.List;

/**
 * What the share screen shares of an item.
 */
public class ShareInfo {
    private List<String> shareImage;
    private String shareLink;
    private String shareTitle;
    private String shareDesc;
    private String tkl;
    private String shareContent;
    private String newShareImage;

    public List<String> getShareImage() {
        return shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getTkl() {
        return tkl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getNewShareImage() {
        return newShareImage;
    }
}
