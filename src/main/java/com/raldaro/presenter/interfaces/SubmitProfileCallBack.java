/*
 * Callback reporting an outcome through one boolean success flag.
 */
package com.raldaro.presenter.interfaces;

public interface SubmitProfileCallBack {
    void submitSuccess(boolean isSuccess);
}
