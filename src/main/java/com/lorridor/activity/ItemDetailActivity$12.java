package com.lorridor.activity;

import com.lorridor.network.bean.PddShareResp;
import com.lorridor.network.callback.NetworkCallback;

/**
 * On success a null response is ignored. On failure msgOrBean is shown as a toast, so it must be
 * non-null there.
 */
class ItemDetailActivity$12 implements NetworkCallback {
    final ItemDetailActivity this$0;

    ItemDetailActivity$12(ItemDetailActivity itemDetailActivity) {
        this.this$0 = itemDetailActivity;
    }

    public void onResponse(boolean isOk, Object msgOrBean) {
        if (isOk) {
            PddShareResp response = (PddShareResp) msgOrBean;
            if (response != null) {
                ItemDetailActivity.access$1200(this.this$0, response);
                return;
            }
            return;
        }
        this.this$0.showToast(msgOrBean.toString());
    }
}
