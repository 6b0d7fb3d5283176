/*
 * Orders price entries by getNo(), smallest first; Integer.compare gives the sign without the
 * overflow that subtracting two ints could cause.
 */
package com.raldaro.teleconference.ui.main.recharge;

import android.annotation.SuppressLint;

import com.raldaro.teleconference.entity.InnerPriceDetailBean;

import java.util.Comparator;

/**
 * Object排序类
 */
public class PricePinyinComparator implements Comparator<InnerPriceDetailBean> {
    /**
     * 按照list.getNo() 从小到大的顺序 进行排序
     */
    @SuppressLint("NewApi")
    @Override
    public int compare(InnerPriceDetailBean lhs, InnerPriceDetailBean rhs) {
        return Integer.compare(lhs.getNo(), rhs.getNo());
    }
}
