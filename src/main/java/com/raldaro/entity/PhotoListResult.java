/*
 * Holds a photo-list response in which res is a JSON array rather than an object. getRes therefore
 * returns a List of ResEntity, each naming one picture by uuid with its type and title.
 */
package com.raldaro.entity;

import java.util.List;

public class PhotoListResult extends ResultBean {

	/**
	 * res : [{"uuid":"b463945c1da740c81f013751fa2208fe","pic_type":"IMEI" ,"pic_title":"XXXXXXX"}, {"uuid":"77eb48c08be294c5560d9fcc9025528c","pic_type":"IDCARD" ,"pic_title":"身份证正面"}]
	 */

	private List<ResEntity> res;

	public void setRes(List<ResEntity> res) {
		this.res = res;
	}

	public List<ResEntity> getRes() {
		return res;
	}

	public static class ResEntity {
		/**
		 * uuid : b463945c1da740c81f013751fa2208fe pic_type : IMEI pic_title :
		 * XXXXXXX
		 */

		private String pic_type;
		private String pic_title;
		/**
		 * Stored as plain text; nothing here checks its length or format.
		 */
		private String uuid;

		public String getPic_type() {
			return pic_type;
		}

		public void setPic_type(String pic_type) {
			this.pic_type = pic_type;
		}

		public String getPic_title() {
			return pic_title;
		}

		public void setPic_title(String pic_title) {
			this.pic_title = pic_title;
		}

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
	}
}
