/*
 * Butter Knife binding for InputXSJAgentActivity: the constructor fills its EditText and TextView
 * fields from source, and unbind nulls them. Unbind works once and throws on a second call.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

/**
 * Binds the two views of InputXSJAgentActivity. A missing view or a wrong type fails at bind time.
 */
public class InputXSJAgentActivity_ViewBinding<T extends InputXSJAgentActivity> implements Unbinder {

    protected T target;

    @UiThread
    public InputXSJAgentActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.etWechat = Utils.findRequiredViewAsType(source, R.id.pb_coupon, "field 'etWechat'", EditText.class);
        target.tvApplyAgent = Utils.findRequiredViewAsType(source, R.id.snackbar_text, "field 'tvApplyAgent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views be collected once the activity releases its layout.
        target.etWechat = null;
        target.tvApplyAgent = null;

        this.target = null;
    }
}
