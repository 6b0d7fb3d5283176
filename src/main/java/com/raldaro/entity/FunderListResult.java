/*
 * Carries one page of funder entries under res, where ResEntity pairs a count with a list of
 * ItemsEntity rows. Each row holds string fields such as project name, score and stage, with
 * accessors that return exactly what was set and null by default. count is set separately from
 * items and is never checked against the list size.
 */
package com.raldaro.entity;

import java.util.List;

public class FunderListResult extends ResultBean {
	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return this.res;
	}

	public static class ResEntity {
		private int count;
		/**
		 * getItems returns the same list object that was passed to setItems, so edits made through
		 * it change this entity.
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
			/**
			 * Declared before the online_status field. Java resolves the field regardless of
			 * declaration order, so these accessors behave like the others.
			 */
			public String getOnline_status() {
				return online_status;
			}

			public void setOnline_status(String online_status) {
				this.online_status = online_status;
			}

			private String industry;
			private String stage;
			private String project_name;
			/**
			 * Kept as text, so sorting rows by it compares strings: "9" orders after "10" unless
			 * the values are parsed first.
			 */
			private String score;
			private String industry_cap;
			private String stage_cap;
			private String photo_uuid;
			private String online_status;

			public void setCustomer_id(String customer_id) {
				this.customer_id = customer_id;
			}

			public void setReal_name(String real_name) {
				this.real_name = real_name;
			}

			public void setIndustry(String industry) {
				this.industry = industry;
			}

			public void setStage(String stage) {
				this.stage = stage;
			}

			public void setProject_name(String project_name) {
				this.project_name = project_name;
			}

			public void setScore(String score) {
				this.score = score;
			}

			public void setIndustry_cap(String industry_cap) {
				this.industry_cap = industry_cap;
			}

			public void setStage_cap(String stage_cap) {
				this.stage_cap = stage_cap;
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

			public String getIndustry() {
				return this.industry;
			}

			public String getStage() {
				return this.stage;
			}

			public String getProject_name() {
				return this.project_name;
			}

			public String getScore() {
				return this.score;
			}

			public String getIndustry_cap() {
				return this.industry_cap;
			}

			public String getStage_cap() {
				return this.stage_cap;
			}

			public String getPhoto_uuid() {
				return this.photo_uuid;
			}
		}

	}

}
