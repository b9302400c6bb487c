/*
 * Carries only the share data of a coupon's detail response.
 */
package com.lorridor.bean;

public class CouponDetailInfo {
    private ShareInfo shareInfo;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
