/*
 * Wraps the ActiveResp that a login answer carries under activeResp.
 */
package com.lorridor.network.bean;

public class LoginResp {
    private ActiveResp activeResp;

    public ActiveResp getActiveResp() {
        return activeResp;
    }
}
