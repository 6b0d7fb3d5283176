/*
 * Wraps a single free_fund_count number in res, which is null until setRes runs.
 */
package com.raldaro.entity;

public class FreeConsultCountBean extends ResultBean{
	
	private ResEntity res;

	public ResEntity getRes() {
		return res;
	}

	public void setRes(ResEntity res) {
		this.res = res;
	}
	
	/**
	 * Not static, so creating one needs an enclosing instance, as in outer.new ResEntity().
	 */
	public  class ResEntity {

		private int free_fund_count;

		public int getFree_fund_count() {
			return free_fund_count;
		}

		public void setFree_fund_count(int free_fund_count) {
			this.free_fund_count = free_fund_count;
		}
		
	}
	
}
