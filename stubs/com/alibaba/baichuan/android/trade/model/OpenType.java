/*
 * Stand-in for the Alibaba trade SDK (Baichuan), which no registry serves: the members that the
 * app calls. AlibcTrade.show opens the page's URL with an ACTION_VIEW intent.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
