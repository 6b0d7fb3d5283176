/*
 * Callback receiving a single boolean result when an upload finishes.
 */
package com.raldaro.presenter.interfaces;

public interface UploadFileCallBack {
    void uploadResult(boolean result);
}
