/*
 * Stand-in for Alibaba's trade SDK, which no registry serves: the members that the app calls.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean backUrl) {
    }
}
