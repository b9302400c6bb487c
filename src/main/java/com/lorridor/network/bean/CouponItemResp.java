package com.lorridor.network.bean;

import com.lorridor.bean.CouponItem;

import java.util.List;

/**
 * A page of a category's coupons; wp is the cursor of the next page.
 */
public class CouponItemResp {
    private String wp;
    private boolean isEnd;
    private List<CouponItem> couponItems;

    public String getWp() {
        return wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public List<CouponItem> getCouponItems() {
        return couponItems;
    }
}
