/*
 * Holds a pre-consultation response whose res gives balance, charge rate, consult time and a real
 * name, all as text.
 */
package com.raldaro.entity;

public class PreconsultResult extends ResultBean {

	/**
	 * res : {"balance":"914","charge_rate":"0.12","consult_time":"367"}
	 */

	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return res;
	}

	/**
	 * Every value is a String, including numeric ones such as charge_rate "0.12", so callers must
	 * parse them before computing. real_name does not appear in the sample above.
	 */
	public static class ResEntity {
		/**
		 * balance : 914 charge_rate : 0.12 consult_time : 367
		 */

		private String balance;
		private String real_name;
		private String charge_rate;
		private String consult_time;// 咨询费

		public String getReal_name() {
			return real_name;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}

		public String getConsult_time() {
			return consult_time;
		}

		public void setConsult_time(String consult_time) {
			this.consult_time = consult_time;
		}

		public String getCharge_rate() {
			return charge_rate;
		}

		public void setCharge_rate(String charge_rate) {
			this.charge_rate = charge_rate;
		}

		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}
	}
}
