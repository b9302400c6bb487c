/*
 * Stand-in for Tencent's QQ SDK (com.tencent.tauth), which no registry serves: the types that the
 * app names.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
