/*
 * Stand-in for Alibaba's trade SDK, which no registry serves: the members that the app calls.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String getUrl();
}
