/*
 * Butter Knife binding for AgentInvitedActivity: the constructor looks up six views in source by
 * id and writes them into the activity's fields, and unbind nulls those fields and drops the
 * target. Each binding works once: after unbind, a second unbind throws.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;
import com.lorridor.ui.utils.X5WebView;

/**
 * Binds the entries and the web view of AgentInvitedActivity. A missing view or a wrong type fails
 * at bind time.
 */
public class AgentInvitedActivity_ViewBinding<T extends AgentInvitedActivity> implements Unbinder {

    protected T target;

    @UiThread
    public AgentInvitedActivity_ViewBinding(T target, View source) {
        // Kept so unbind can clear the fields of the same object it filled.
        this.target = target;
        target.llTui = Utils.findRequiredViewAsType(source, R.id.clear_score, "field 'llTui'", LinearLayout.class);
        target.llInviteAgency = Utils.findRequiredViewAsType(source, R.id.clear_aliname, "field 'llInviteAgency'", LinearLayout.class);
        target.llTestAgent = Utils.findRequiredViewAsType(source, R.id.tv_aliname_tip, "field 'llTestAgent'", LinearLayout.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.et_aliname, "field 'tvPay'", TextView.class);
        target.tvOnlyPay = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'tvOnlyPay'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'webView'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llTui = null;
        target.llInviteAgency = null;
        target.llTestAgent = null;
        target.tvPay = null;
        target.tvOnlyPay = null;
        target.webView = null;

        // Cleared last, which marks this binding as used up for the check above.
        this.target = null;
    }
}
