/*
 * Holds a list of KPI groups in res. Each ResEntity carries an id, a stage, a title and a list of
 * ItemsEntity rows with an id, a title and a score. All values are strings held exactly as set,
 * except that kpi_score starts as "0". Neither list is copied: the setters keep the reference
 * passed in.
 */
package com.raldaro.entity;

import java.util.List;

public class FundScoreListResult extends ResultBean {
	private List<ResEntity> res;

	public void setRes(List<ResEntity> res) {
		this.res = res;
	}

	public List<ResEntity> getRes() {
		return this.res;
	}

	public static class ResEntity {
		private String c_kpi_id;
		private String stage;
		private String kpi_title;
		private List<ItemsEntity> items;

		public void setC_kpi_id(String c_kpi_id) {
			this.c_kpi_id = c_kpi_id;
		}

		public void setStage(String stage) {
			this.stage = stage;
		}

		public void setKpi_title(String kpi_title) {
			this.kpi_title = kpi_title;
		}

		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public String getC_kpi_id() {
			return this.c_kpi_id;
		}

		public String getStage() {
			return this.stage;
		}

		public String getKpi_title() {
			return this.kpi_title;
		}

		public List<ItemsEntity> getItems() {
			return this.items;
		}

		public static class ItemsEntity {
			private String c_kpi_item_id;
			private String kpi_item_title;
			/**
			 * Defaults to "0", so an item whose score was never set reads as "0" rather than null.
			 * Calling setKpi_score(null) replaces that default with null.
			 */
			private String kpi_score="0";

			public String getKpi_score() {
				return kpi_score;
			}

			public void setKpi_score(String kpi_score) {
				this.kpi_score = kpi_score;
			}

			public void setC_kpi_item_id(String c_kpi_item_id) {
				this.c_kpi_item_id = c_kpi_item_id;
			}

			public void setKpi_item_title(String kpi_item_title) {
				this.kpi_item_title = kpi_item_title;
			}

			public String getC_kpi_item_id() {
				return this.c_kpi_item_id;
			}

			public String getKpi_item_title() {
				return this.kpi_item_title;
			}
		}

	}

}
