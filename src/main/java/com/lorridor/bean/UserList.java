package com.lorridor.bean;

/**
 * A line of the item page's user feed.
 */
public class UserList {
    private String image;
    private String str;

    public String getImage() {
        return image;
    }

    public String getStr() {
        return str;
    }
}
