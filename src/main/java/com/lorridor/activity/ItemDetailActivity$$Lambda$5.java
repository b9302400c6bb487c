package com.lorridor.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that holds only the dialog and forwards it with the clicked view to
 * lambda$selectShare$4.
 */
final class ItemDetailActivity$$Lambda$5 implements View.OnClickListener {
    private final Dialog arg$1;

    private ItemDetailActivity$$Lambda$5(Dialog dialog) {
        this.arg$1 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(Dialog dialog) {
        return new ItemDetailActivity$$Lambda$5(dialog);
    }

    public void onClick(View view) {
        ItemDetailActivity.lambda$selectShare$4(this.arg$1, view);
    }
}
