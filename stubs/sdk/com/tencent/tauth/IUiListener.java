package com.tencent.tauth;

/**
 * Stand-in for the Tencent Open (QQ) SDK (not served): hears how a QQ request ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
