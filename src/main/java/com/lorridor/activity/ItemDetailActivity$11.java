package com.lorridor.activity;

import com.lorridor.bean.CouponDetailInfo;
import com.lorridor.bean.ShareInfo;
import com.lorridor.network.callback.NetworkCallback;

/**
 * Handler for the share request. It acts only on success with a non-null share info; otherwise
 * nothing happens.
 */
class ItemDetailActivity$11 implements NetworkCallback {
    final ItemDetailActivity this$0;

    ItemDetailActivity$11(ItemDetailActivity itemDetailActivity) {
        this.this$0 = itemDetailActivity;
    }

    public void onResponse(boolean isOk, Object obj) {
        if (isOk) {
            ShareInfo shareInfo = ((CouponDetailInfo) obj).getShareInfo();
            if (shareInfo != null) {
                ItemDetailActivity.access$1000(this.this$0, shareInfo);
            }
        }
    }
}
