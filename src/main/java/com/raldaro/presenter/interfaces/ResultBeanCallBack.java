/*
 * Callback interface delivering a ResultBean to whoever implements getResult.
 */
package com.raldaro.presenter.interfaces;

import com.raldaro.entity.ResultBean;

/**
 * Description: 接口JSON Bean实体
 */
public interface ResultBeanCallBack {

    void getResult(ResultBean resultBean);

}
