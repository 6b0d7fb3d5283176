/*
 * Response wrapper whose res object carries a single license string, read through
 * getRes().getLicense(); both stay null until set.
 */
package com.raldaro.entity;

public class LicenseResult extends ResultBean {

	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return res;
	}

	public static class ResEntity {

		private String license;

		public void setLicense(String license) {
			this.license = license;
		}

		public String getLicense() {
			return license;
		}
	}
}
