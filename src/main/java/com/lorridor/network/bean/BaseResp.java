package com.lorridor.network.bean;

/**
 * An answer whose data the caller does not read.
 */
public class BaseResp {
}
