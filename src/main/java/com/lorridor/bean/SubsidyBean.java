package com.lorridor.bean;

/**
 * A subsidy row: who, when and how much.
 */
public class SubsidyBean {
    private String name;
    private String time;
    private String amount;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
