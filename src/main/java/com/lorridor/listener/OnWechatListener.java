package com.lorridor.listener;

/**
 * The result of a request sent to WeChat, as WeChat reports it back.
 */
public interface OnWechatListener {
    void callback(boolean isSuccess);
}
