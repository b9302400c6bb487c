package com.lorridor.network.bean;

/**
 * The review of a partner application: status 1 once it is through.
 */
public class JianxiResp {
    private int status;

    public int getStatus() {
        return status;
    }
}
