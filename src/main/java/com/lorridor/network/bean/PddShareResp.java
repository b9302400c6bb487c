package com.lorridor.network.bean;

/**
 * An item's share link: what a WeChat web-page message shows.
 */
public class PddShareResp {
    private String title;
    private String desc;
    private String url;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
