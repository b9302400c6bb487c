/*
 * Base fragment for list pages: holds the views a subclass fills in. It forwards progress and
 * toasts to the host activity when that is a BaseActivity, and does nothing otherwise.
 */
package com.lorridor.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorridor.base.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * A list page: its views, and progress and toasts through its BaseActivity.
 */
public class BaseListFragment extends Fragment {

    protected View rootView;
    protected RecyclerView recyclerView;
    protected PtrClassicFrameLayout ptrClassicFrameLayout;
    protected ImageView ivBackTop;
    protected ImageView ivHistory;
    /**
     * Set in onAttach, so it is null before the fragment attaches.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void showProgress() {
        // getActivity is null while detached and instanceof is false for null, so these calls then
        // do nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void showToast(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(msg);
        }
    }
}
