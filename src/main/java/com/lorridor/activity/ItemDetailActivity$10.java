package com.lorridor.activity;

import com.lorridor.network.bean.ItemDetailResp;
import com.lorridor.network.callback.NetworkCallback;

/**
 * Response handler for the item detail request. Progress is hidden on both outcomes.
 */
class ItemDetailActivity$10 implements NetworkCallback {
    final ItemDetailActivity this$0;

    ItemDetailActivity$10(ItemDetailActivity itemDetailActivity) {
        this.this$0 = itemDetailActivity;
    }

    public void onResponse(boolean isOk, Object msgOrBean) {
        if (isOk) {
            this.this$0.hideProgress();
            ItemDetailResp itemDetailResp = (ItemDetailResp) msgOrBean;
            ItemDetailActivity.access$102(this.this$0, itemDetailResp);
            // The literals 8 and 0 are View.GONE and View.VISIBLE.
            this.this$0.llShad.setVisibility(8);
            ItemDetailActivity.access$900(this.this$0, itemDetailResp);
            return;
        }
        this.this$0.hideProgress();
        this.this$0.llShad.setVisibility(0);
        this.this$0.llEmpty.setVisibility(0);
    }
}
