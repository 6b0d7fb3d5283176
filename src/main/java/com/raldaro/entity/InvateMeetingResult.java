/*
 * Holds two strings, conf_no and status, under res. Each is stored and returned unchanged and is
 * null until set.
 */
package com.raldaro.entity;

public class InvateMeetingResult extends ResultBean{
	private ResEntity res;
	
	public void setRes(ResEntity res){
		this.res = res;
	}
	
	public ResEntity getRes(){
		return this.res;
	}

	public static class ResEntity {
		private String conf_no;
		private String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setConf_no(String conf_no) {
			this.conf_no = conf_no;
		}

		public String getConf_no() {
			return this.conf_no;
		}

	}

}
