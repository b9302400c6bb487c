/*
 * Shows a congratulation screen with a dark back button and toolbar; tapping the et_content view
 * opens the app's index route through UIHelper.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.utils.UIHelper;

public class ApplyResultActivity extends BaseActivity{

    private TextView jump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextTitle("恭喜");
        jump = findViewById(R.id.et_content);
        jump.setOnClickListener(v -> {
            // The index is started from the base context, and this screen itself is not finished.
            UIHelper.startActivity(getBaseContext(), "xsj://index");
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_temp;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
