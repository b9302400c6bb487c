/*
 * Single shared listener that passes every click to HomeIndexFragment.handleInitViewsClick; create
 * returns the one instance built when the class loads.
 */
package com.lorridor.fragment;

import android.view.View;

/**
 * 初始化 view 的点击事件
 */
final class InitViewsClickListener implements View.OnClickListener {

    private final static InitViewsClickListener instance = new InitViewsClickListener();

    private InitViewsClickListener() {
    }

    public static View.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        HomeIndexFragment.handleInitViewsClick(view);
    }
}
