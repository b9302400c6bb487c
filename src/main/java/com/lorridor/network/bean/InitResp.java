/*
 * Carries the start-up answer: the ActiveResp fields at the top level of the same JSON object,
 * plus user flags and a nested userInfo object that Gson reads into UserInfo.
 */
package com.lorridor.network.bean;

/**
 * The app's and the user's flags, with the bound sqb info's fields.
 */
public class InitResp extends ActiveResp {
    /**
     * Null when the answer has no userInfo object, so callers of getUserInfo must check it.
     */
    private UserInfo userInfo;
    private int isLorridorAgent;
    private int internTime;
    private int level;
    private int openAgent;
    private int isOpenMiniProgram;

    public static class UserInfo {
        private int showAgent;
        private int showFee;

        public int getShowAgent() {
            return showAgent;
        }

        public int getShowFee() {
            return showFee;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getIsLorridorAgent() {
        return isLorridorAgent;
    }

    public int getInternTime() {
        return internTime;
    }

    public int getLevel() {
        return level;
    }

    public int getOpenAgent() {
        return openAgent;
    }

    public int getIsOpenMiniProgram() {
        return isOpenMiniProgram;
    }
}
