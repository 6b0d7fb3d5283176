/*
 * Holds one expert's profile under res as a flat ResEntity of string fields, each with a setter
 * and a getter that store and return the value unchanged. Compared with a row of ExpertListResult,
 * it adds introduction, credit_level_cap, total_income and last7days_income, and it has no
 * customer_id. Fields stay null until set. Nothing validates or converts them, so numeric-looking
 * values such as incomes and rates remain text.
 */
package com.raldaro.entity;

public class ExpertProfileResult extends ResultBean{
	/**
	 * Null until setRes runs, so a caller must check it before reading any profile field.
	 */
	private ResEntity res;
	
	public void setRes(ResEntity res){
		this.res = res;
	}
	public ResEntity getRes(){
		return this.res;
	}

	/**
	 * Static nested, so it can be created on its own and then handed to setRes.
	 */
	public static class ResEntity {
		private String real_name;
		private String company_comment;
		private String industry;
		private String introduction;
		private String credit_level;
		private String professional;
		/**
		 * The professional accessors sit above the remaining field declarations. Java allows
		 * members in any order, so moving them does not change behaviour.
		 */
		public String getProfessional() {
			return professional;
		}
		public void setProfessional(String professional) {
			this.professional = professional;
		}
		private String charge_rate;
		private String praise;
		private String industry_cap;
		private String credit_level_cap;
		private String photo_uuid;
		private String consult_rate;
		private String online_status;
		/**
		 * Income totals are plain strings: summing or formatting them requires parsing first, and
		 * a null means the value was never set rather than zero.
		 */
		private String total_income;
		private String last7days_income;
		
		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}
		public void setCompany_comment(String company_comment) {
			this.company_comment = company_comment;
		}
		public void setIndustry(String industry) {
			this.industry = industry;
		}
		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}
		public void setCredit_level(String credit_level) {
			this.credit_level = credit_level;
		}
		public void setCharge_rate(String charge_rate) {
			this.charge_rate = charge_rate;
		}
		public void setPraise(String praise) {
			this.praise = praise;
		}
		public void setIndustry_cap(String industry_cap) {
			this.industry_cap = industry_cap;
		}
		public void setCredit_level_cap(String credit_level_cap) {
			this.credit_level_cap = credit_level_cap;
		}
		public void setPhoto_uuid(String photo_uuid) {
			this.photo_uuid = photo_uuid;
		}
		public void setOnline_status(String online_status) {
			this.online_status = online_status;
		}
		public void setConsult_rate(String consult_rate) {
			this.consult_rate = consult_rate;
		}
		public void setTotal_income(String total_income) {
			this.total_income = total_income;
		}
		public void setLast7days_income(String last7days_income) {
			this.last7days_income = last7days_income;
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
		public String getIntroduction() {
			return this.introduction;
		}
		public String getCredit_level() {
			return this.credit_level;
		}
		public String getCharge_rate() {
			return this.charge_rate;
		}
		public String getPraise() {
			return this.praise;
		}
		public String getIndustry_cap() {
			return this.industry_cap;
		}
		public String getCredit_level_cap() {
			return this.credit_level_cap;
		}
		public String getPhoto_uuid() {
			return this.photo_uuid;
		}
		public String getOnline_status() {
			return this.online_status;
		}
		public String getConsult_rate() {
			return this.consult_rate;
		}
		public String getTotal_income() {
			return this.total_income;
		}
		public String getLast7days_income() {
			return this.last7days_income;
		}
		

	}
	
}
