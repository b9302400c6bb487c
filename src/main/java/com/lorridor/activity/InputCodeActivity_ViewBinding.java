/*
 * Connects InputCodeActivity's three view fields to the views in its layout and clears them again.
 * The constructor looks each one up by id and type, failing if a view is absent or of another
 * type. unbind sets the fields to null and drops the target.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorridor.R;

public class InputCodeActivity_ViewBinding<T extends InputCodeActivity> implements Unbinder {

    protected T target;

    @UiThread
    public InputCodeActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.etCode = Utils.findRequiredViewAsType(source, R.id.ll_input_info, "field 'etCode'", EditText.class);
        target.scan = Utils.findRequiredViewAsType(source, R.id.et_agent_account, "field 'scan'", ImageView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'tvJump'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etCode = null;
        target.scan = null;
        target.tvJump = null;

        this.target = null;
    }
}
