/*
 * ButterKnife binding: the constructor looks up three TextViews in the item view and writes them
 * into the holder's fields. unbind clears those fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.lorridor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

/**
 * Binds the three texts of SubsidyViewHolder. A missing view or a wrong type fails at bind time.
 */
public class SubsidyViewHolder_ViewBinding<T extends SubsidyViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public SubsidyViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup is by the resource id written here, with the field name used in the failure
        // message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.open_auth_btn_cancel, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_date, "field 'tvDate'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.et_order_num, "field 'tvMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvDate = null;
        target.tvMoney = null;

        // Clearing the target is what makes a later unbind fail.
        this.target = null;
    }
}
