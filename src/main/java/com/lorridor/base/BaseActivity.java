/*
 * Base for every screen. onCreate sets the layout from getLayoutResId and keeps the query
 * parameters of the launching data URI in mUriParams. It shows the action bar with an up arrow
 * when getBackButton is non-null, or hides the bar when hasToolbar is false. It also owns one
 * reusable progress dialog, shown with or without dimming and dismissed on destroy, plus a short
 * toast helper.
 */
package com.lorridor.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorridor.utils.ToolUtils;

import java.util.Map;

/**
 * Base of every screen: the layout, the action bar with its back arrow, the parameters of the
 * xsj:// URI that opened the screen, progress and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The back arrow's look; the app's light action bar draws it dark.
     */
    public enum BackButtonStyle {
        DARK
    }

    /**
     * Null when the screen was started without a data URI, so subclasses check before reading it.
     */
    protected Map<String, String> mUriParams;

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so a subclass's views exist once super.onCreate returns.
        setContentView(getLayoutResId());
        Uri uri = getIntent().getData();
        if (uri != null) {
            mUriParams = ToolUtils.parseUri(uri.toString());
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (hasToolbar()) {
                // The arrow shows only when getBackButton is non-null; beyond that check the style
                // is not used here.
                actionBar.setDisplayHomeAsUpEnabled(getBackButton() != null);
            } else {
                actionBar.hide();
            }
        }
    }

    protected abstract int getLayoutResId();

    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home, and it acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTextTitle(String title) {
        setTitle(title);
    }

    public void showProgress() {
        showProgress(true);
    }

    public void showProgressWithoutShadow() {
        showProgress(false);
    }

    /**
     * Returns early while the activity is finishing, so no dialog appears over a closing screen.
     */
    private void showProgress(boolean dim) {
        if (isFinishing()) {
            return;
        }
        // Created once and reused; the transparent background leaves only the spinner visible.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The flag is set or cleared on every call because the same dialog serves both kinds of
        // progress.
        if (dim) {
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void scrollToFinishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destroy so the dialog's window does not outlive the activity.
        hideProgress();
        super.onDestroy();
    }
}
