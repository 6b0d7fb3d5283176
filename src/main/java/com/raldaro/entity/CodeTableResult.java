/*
 * Holds a response whose res is a list of AreaCodeBean entries; res is null until setRes is
 * called.
 */
package com.raldaro.entity;

import java.util.List;

/**
 * Class Note:
 * 国家编号码表 返回结果实体类
 *
 */
public class CodeTableResult extends ResultBean {

    private List<AreaCodeBean> res;


    public void setRes(List<AreaCodeBean> res) {
        this.res = res;
    }


    public List<AreaCodeBean> getRes() {
        return res;
    }

}
