/*
 * Stand-in for Alibaba's trade SDK, which no registry serves: the members that the app calls.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
