/*
 * Launch screen: inflates activity_main with the action bar shown but no up arrow, and puts
 * HomeIndexFragment into fl_content.
 */
package com.lorridor.activity;

import android.os.Bundle;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.fragment.HomeIndexFragment;

/**
 * The launcher and xsj://index: holds HomeIndexFragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new HomeIndexFragment()).commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        // Null tells BaseActivity to leave the up arrow off.
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
