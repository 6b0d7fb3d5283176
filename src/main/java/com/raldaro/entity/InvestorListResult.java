/*
 * Carries one page of investor entries under res: a ResEntity with a count and a list of
 * ItemsEntity rows. Each row is a set of string fields such as min and max invest, rates, stage
 * and investor_item. Setters store values unchanged and getters return them, so every field is
 * null until set and numeric-looking values stay text. count is kept apart from the list and is
 * never checked against its size.
 */
package com.raldaro.entity;

import java.util.List;

public class InvestorListResult extends ResultBean{
	private ResEntity res;
	
	public void setRes(ResEntity res){
		this.res = res;
	}
	public ResEntity getRes(){
		return this.res;
	}

	public static class ResEntity {
		private int count;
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
			/**
			 * Both bounds are strings, and nothing keeps min_invest at or below max_invest.
			 * Compared as text, "500" ranks above "1000".
			 */
			private String min_invest;
			private String max_invest;
			private String praise;
			private String charge_rate;
			private String invest_item_cap;
			private String photo_uuid;
			private String online_status;
			private String consult_rate;
			/**
			 * This is the only stage field in a list row; the profile entity carries both
			 * invest_stage and investor_stage.
			 */
			private String investor_stage;
			
			
			public void setCustomer_id(String customer_id) {
				this.customer_id = customer_id;
			}
			public void setReal_name(String real_name) {
				this.real_name = real_name;
			}
			public void setCompany_comment(String company_comment) {
				this.company_comment = company_comment;
			}
			/**
			 * Declared ahead of the investor_item field below. Java allows this, and the pair
			 * works like the other accessors.
			 */
			public String getInvestor_item() {
				return investor_item;
			}
			public void setInvestor_item(String investor_item) {
				this.investor_item = investor_item;
			}
			/**
			 * Separate from invest_item_cap, so setting one leaves the other unchanged.
			 */
			private String investor_item;
			
			
			public void setMin_invest(String min_invest) {
				this.min_invest = min_invest;
			}
			public void setMax_invest(String max_invest) {
				this.max_invest = max_invest;
			}
			public void setPraise(String praise) {
				this.praise = praise;
			}
			public void setCharge_rate(String charge_rate) {
				this.charge_rate = charge_rate;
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
			public void setInvestor_stage(String investor_stage) {
				this.investor_stage = investor_stage;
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
			
			public String getMin_invest() {
				return this.min_invest;
			}
			public String getMax_invest() {
				return this.max_invest;
			}
			public String getPraise() {
				return this.praise;
			}
			public String getCharge_rate() {
				return this.charge_rate;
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
			public String getInvestor_stage() {
				return this.investor_stage;
			}
			

		}

	}
	
}
