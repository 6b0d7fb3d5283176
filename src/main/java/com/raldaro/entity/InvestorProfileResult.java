/*
 * Holds one investor's profile under res as a flat ResEntity of string fields, with paired
 * accessors that store and return values unchanged. It keeps two stage fields, invest_stage and
 * investor_stage, each with its own accessors, so writing one does not update the other. toString
 * is the only method with logic: it joins every field into a single line.
 */
package com.raldaro.entity;

public class InvestorProfileResult extends ResultBean{
	private ResEntity res;
	
	public void setRes(ResEntity res){
		this.res = res;
	}
	public ResEntity getRes(){
		return this.res;
	}

	public static class ResEntity {
		private String real_name;
		private String company_comment;
		/**
		 * Independent of investor_stage below: a caller who calls only setInvestor_stage("A")
		 * still gets null from getInvest_stage.
		 */
		private String invest_stage;
		private String min_invest;
		private String max_invest;
		private String introduction;
		private String charge_rate;
		private String praise;
		private String invest_item_cap;
		private String photo_uuid;
		private String online_status;
		private String consult_rate;
		/**
		 * Income values are text, and a null here means the value was never set, not zero.
		 */
		private String total_income;
		private String last7days_income;
		
		
		

		public String getInvestor_item() {
			return investor_item;
		}
		public void setInvestor_item(String investor_item) {
			this.investor_item = investor_item;
		}
		/**
		 * Declared after its accessors, which Java allows. toString prints this field under the
		 * label invest_item.
		 */
		private String investor_item;
		private String investor_stage;
		
		public String getInvestor_stage() {
			return investor_stage;
		}
		public void setInvestor_stage(String investor_stage) {
			this.investor_stage = investor_stage;
		}
		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}
		public void setCompany_comment(String company_comment) {
			this.company_comment = company_comment;
		}
		public void setInvest_stage(String invest_stage) {
			this.invest_stage = invest_stage;
		}
		public void setMin_invest(String min_invest) {
			this.min_invest = min_invest;
		}
		public void setMax_invest(String max_invest) {
			this.max_invest = max_invest;
		}
		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}
		public void setCharge_rate(String charge_rate) {
			this.charge_rate = charge_rate;
		}
		public void setPraise(String praise) {
			this.praise = praise;
		}
		public void setInvest_item_cap(String invest_item_cap) {
			this.invest_item_cap = invest_item_cap;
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
		public String getInvest_stage() {
			return this.invest_stage;
		}
		public String getMin_invest() {
			return this.min_invest;
		}
		public String getMax_invest() {
			return this.max_invest;
		}
		public String getIntroduction() {
			return this.introduction;
		}
		public String getCharge_rate() {
			return this.charge_rate;
		}
		public String getPraise() {
			return this.praise;
		}
		public String getInvest_item_cap() {
			return this.invest_item_cap;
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
		
		/**
		 * Concatenates all sixteen fields in a fixed order that differs from declaration order,
		 * and a null field prints as the text null. With only real_name set to "A", the result
		 * begins "ResEntity [real_name=A, company_comment=null, invest_item=null". Because
		 * invest_item is the label for the investor_item field, searching the output for
		 * investor_item finds nothing.
		 */
		@Override
		public String toString() {
			return "ResEntity [real_name=" + real_name + ", company_comment=" + company_comment + ", invest_item="
					+ investor_item + ", invest_stage=" + invest_stage + ", min_invest=" + min_invest + ", max_invest=" + max_invest + ", introduction=" + introduction + ", charge_rate=" + charge_rate + ", praise=" + praise + ", invest_item_cap=" + invest_item_cap + ", photo_uuid=" + photo_uuid + ", online_status=" + online_status + ", consult_rate=" + consult_rate + ", total_income=" + total_income + ", last7days_income=" + last7days_income + ", investor_stage=" + investor_stage +"]";
		}
		
		
	}
	
}
