/*
 * Carries the inherited status fields plus one AreaCodeBean in res, null until set.
 */
package com.raldaro.entity;

/**
 * 电子围栏提醒--国家详情
 * 
 * @ClassName: TipsDetailResult
 */
public class TipsDetailResult extends ResultBean {
	private AreaCodeBean res;
	

	public AreaCodeBean getRes() {
		return res;
	}

	public void setRes(AreaCodeBean res) {
		this.res = res;
	}

}
