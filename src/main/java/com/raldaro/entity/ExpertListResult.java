/*
 * Carries one page of expert entries under res, where ResEntity pairs a count with a list of
 * ItemsEntity rows, and each row is a flat set of string fields with paired getters and setters.
 * The nested classes are static, so a ResEntity or ItemsEntity can be built without an outer
 * instance. Every field is null (count is 0) until its setter runs. No getter computes or converts
 * anything; each one returns what was stored.
 */
package com.raldaro.entity;

import java.util.List;

public class ExpertListResult extends ResultBean{
	/**
	 * Null until setRes is called, so a caller reading getRes().getCount() must handle the case
	 * where no ResEntity was set.
	 */
	private ResEntity res;
	
	public void setRes(ResEntity res){
		this.res = res;
	}
	public ResEntity getRes(){
		return this.res;
	}

	public static class ResEntity {
		/**
		 * Kept separately from items, so count and items.size() can differ. For example, a count
		 * of 25 with a list of 10 rows is stored exactly as given, and nothing here checks one
		 * against the other.
		 */
		private int count;
		/**
		 * Stored by reference exactly as passed to setItems and returned the same way by getItems,
		 * so changes made through either reference are seen by both.
		 */
		private List<ItemsEntity> items;
		public void setCount(int count) {
			this.count = count;
		}
		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}
		public int getCount() {
			return this.count;
		}
		public List<ItemsEntity> getItems() {
			return this.items;
		}

		public static class ItemsEntity {
			private String customer_id;
			private String real_name;
			private String company_comment;
			private String industry;
			private String credit_level;
			private String industry_cap;
			private String photo_uuid;
			/**
			 * Rates, status and praise are held as strings, not numbers, so any arithmetic or
			 * numeric sorting requires the caller to parse them first.
			 */
			private String consult_rate;
			private String online_status;
			private String professional;
			private String charge_rate;
			private String praise;
			
			public String getConsult_rate() {
				return consult_rate;
			}
			public void setConsult_rate(String consult_rate) {
				this.consult_rate = consult_rate;
			}
			public String getOnline_status() {
				return online_status;
			}
			public void setOnline_status(String online_status) {
				this.online_status = online_status;
			}
			public String getProfessional() {
				return professional;
			}
			public void setProfessional(String professional) {
				this.professional = professional;
			}
			public String getCharge_rate() {
				return charge_rate;
			}
			public void setCharge_rate(String charge_rate) {
				this.charge_rate = charge_rate;
			}
			public String getPraise() {
				return praise;
			}
			public void setPraise(String praise) {
				this.praise = praise;
			}
			public void setCustomer_id(String customer_id) {
				this.customer_id = customer_id;
			}
			public void setReal_name(String real_name) {
				this.real_name = real_name;
			}
			public void setCompany_comment(String company_comment) {
				this.company_comment = company_comment;
			}
			public void setIndustry(String industry) {
				this.industry = industry;
			}
			public void setCredit_level(String credit_level) {
				this.credit_level = credit_level;
			}
			public void setIndustry_cap(String industry_cap) {
				this.industry_cap = industry_cap;
			}
			public void setPhoto_uuid(String photo_uuid) {
				this.photo_uuid = photo_uuid;
			}
			public String getCustomer_id() {
				return this.customer_id;
			}
			public String getReal_name() {
				return this.real_name;
			}
			public String getCompany_comment() {
				return this.company_comment;
			}
			public String getIndustry() {
				return this.industry;
			}
			public String getCredit_level() {
				return this.credit_level;
			}
			public String getIndustry_cap() {
				return this.industry_cap;
			}
			public String getPhoto_uuid() {
				return this.photo_uuid;
			}
		}

	}
	
}
