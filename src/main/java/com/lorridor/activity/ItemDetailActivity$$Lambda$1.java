package com.lorridor.activity;

import android.app.Dialog;
import android.view.View;

import com.lorridor.network.bean.PddShareResp;

/**
 * Click listener that holds the activity, the share response and the dialog, and passes them with
 * the clicked view to lambda$selectShare$0.
 */
final class ItemDetailActivity$$Lambda$1 implements View.OnClickListener {
    private final ItemDetailActivity arg$1;
    private final PddShareResp arg$2;
    private final Dialog arg$3;

    private ItemDetailActivity$$Lambda$1(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
        this.arg$1 = itemDetailActivity;
        this.arg$2 = pddShareResp;
        this.arg$3 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(ItemDetailActivity itemDetailActivity, PddShareResp pddShareResp, Dialog dialog) {
        return new ItemDetailActivity$$Lambda$1(itemDetailActivity, pddShareResp, dialog);
    }

    public void onClick(View view) {
        ItemDetailActivity.lambda$selectShare$0(this.arg$1, this.arg$2, this.arg$3, view);
    }
}
