/*
 * Callback reporting, as one boolean, whether a submission succeeded.
 */
package com.raldaro.presenter.interfaces;

/**
 * Description: 通用提交回调
 */
public interface SubmitCallBack {
    void submitSuccess(boolean isSuccess);
}
