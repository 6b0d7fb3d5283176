/*
 * Holds a response whose res gives income, bond, tax_rate, max_enchashment, act_enchashment and
 * wx_bind.
 */
package com.raldaro.entity;

public class TixianInfoResult extends ResultBean {

	/**
	 * res : {"income":"50.00","tax_rate":0.1,"max_enchashment":"20000.00",
	 * "act_enchashment":"100","wx_bind":true}
	 */

	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return res;
	}

	public static class ResEntity {
		/**
		 * income : 50.00 tax_rate : 0.1 max_enchashment : 20000.00
		 * act_enchashment : 100 wx_bind : true
		 */

		private String income;
		/**
		 * Not part of the sample above. Like the money fields it is a String, so callers parse it
		 * themselves.
		 */
		private String bond;
		/**
		 * tax_rate is a double (sample 0.1) and wx_bind a boolean. When never set they default to
		 * 0.0 and false, so a missing value cannot be told apart from a real zero or false.
		 */
		private double tax_rate;
		private String max_enchashment;
		private String act_enchashment;
		private boolean wx_bind;

		public String getBond() {
			return bond;
		}

		public void setBond(String bond) {
			this.bond = bond;
		}

		public void setIncome(String income) {
			this.income = income;
		}

		public void setTax_rate(double tax_rate) {
			this.tax_rate = tax_rate;
		}

		public void setMax_enchashment(String max_enchashment) {
			this.max_enchashment = max_enchashment;
		}

		public void setAct_enchashment(String act_enchashment) {
			this.act_enchashment = act_enchashment;
		}

		public void setWx_bind(boolean wx_bind) {
			this.wx_bind = wx_bind;
		}

		public String getIncome() {
			return income;
		}

		public double getTax_rate() {
			return tax_rate;
		}

		public String getMax_enchashment() {
			return max_enchashment;
		}

		public String getAct_enchashment() {
			return act_enchashment;
		}

		public boolean isWx_bind() {
			return wx_bind;
		}
	}

}
