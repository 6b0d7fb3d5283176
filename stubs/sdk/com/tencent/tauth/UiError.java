package com.tencent.tauth;

/**
 * Stand-in for the Tencent Open (QQ) SDK (not served): why a QQ request failed.
 */
public class UiError {
}
