/*
 * Callback interface that hands a ResultBean to its implementer once a result arrives.
 */
package com.raldaro.presenter.interfaces;

import com.raldaro.entity.ResultBean;

/**
 * Description: 获取用户信息回调
 */
public interface GetProfileCallBack {

    void getResult(ResultBean resultBean);

}
