/*
 * Plain data for one coupon cell, read through getters only. Every field is a string, so price and
 * amount reach the screen as text, and itemId and activityId go into the item page's URI.
 */
package com.lorridor.bean;

/**
 * A coupon cell of the index's grid.
 */
public class CouponItem {
    private String itemId;
    private String activityId;
    private String title;
    private String image;
    private String price;
    private String amount;

    public String getItemId() {
        return itemId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }
}
