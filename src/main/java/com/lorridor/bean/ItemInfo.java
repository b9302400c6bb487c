/*
 * Plain data for an item's page, read through getters only, with no setters. Prices, sales, fee,
 * score and amount are all held as strings, so any arithmetic on them needs parsing first.
 * auctionImages and detailImages are lists of image addresses, while image is a single one.
 */
package com.lorridor.bean;

import java.util.List;

/**
 * An item's page: images, prices, coupon and texts.
 */
public class ItemInfo {
    /**
     * The getters hand out these lists as held, so a caller that changes one changes this object.
     */
    private List<String> auctionImages;
    private String image;
    private List<String> detailImages;
    private String tkl;
    private String title;
    private String couponDate;
    private List<String> tags;
    private String originPrice;
    private String price;
    private String monthSales;
    private String fee;
    private String score;
    private String amount;
    private String recommend;

    public List<String> getAuctionImages() {
        return auctionImages;
    }

    public String getImage() {
        return image;
    }

    public List<String> getDetailImages() {
        return detailImages;
    }

    public String getTkl() {
        return tkl;
    }

    public String getTitle() {
        return title;
    }

    public String getCouponDate() {
        return couponDate;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public String getFee() {
        return fee;
    }

    public String getScore() {
        return score;
    }

    public String getAmount() {
        return amount;
    }

    public String getRecommend() {
        return recommend;
    }
}
