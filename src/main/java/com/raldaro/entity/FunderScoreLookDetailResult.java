/*
 * Models one score record under res in three levels. ResEntity holds ids, the overall score, both
 * names and a list of ScoreItemEntity groups, and each group has a title and a list of ItemEntity
 * rows. Data goes in through setters and comes back through getters that return what was stored,
 * with one exception: ItemEntity.getScore trims the fraction from its score and keeps the trimmed
 * value. The overall score on ResEntity and each row's weight and weight_score are returned
 * untouched, so they may still carry decimals while row scores do not.
 */
package com.raldaro.entity;

import java.util.List;

public class FunderScoreLookDetailResult extends ResultBean {
	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return this.res;
	}

	public static class ResEntity {
		private String c_kpi_score_id;
		private String fund_cid;
		private String investor_cid;
		/**
		 * Unlike ItemEntity.score, this total is never trimmed: "85.50" set here is read back as
		 * "85.50".
		 */
		private String score;
		private String consult_id;
		/**
		 * Stored as the given text; no date parsing or format check happens here.
		 */
		private String create_at;
		private String fund_real_name;
		private String investor_real_name;
		/**
		 * A nested list of groups, each with its own list of rows. Both levels are kept by
		 * reference, not copied.
		 */
		private List<ScoreItemEntity> score_item;

		public void setC_kpi_score_id(String c_kpi_score_id) {
			this.c_kpi_score_id = c_kpi_score_id;
		}

		public void setFund_cid(String fund_cid) {
			this.fund_cid = fund_cid;
		}

		public void setInvestor_cid(String investor_cid) {
			this.investor_cid = investor_cid;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public void setConsult_id(String consult_id) {
			this.consult_id = consult_id;
		}

		public void setCreate_at(String create_at) {
			this.create_at = create_at;
		}

		public void setFund_real_name(String fund_real_name) {
			this.fund_real_name = fund_real_name;
		}

		public void setInvestor_real_name(String investor_real_name) {
			this.investor_real_name = investor_real_name;
		}

		public void setScore_item(List<ScoreItemEntity> score_item) {
			this.score_item = score_item;
		}

		public String getC_kpi_score_id() {
			return this.c_kpi_score_id;
		}

		public String getFund_cid() {
			return this.fund_cid;
		}

		public String getInvestor_cid() {
			return this.investor_cid;
		}

		public String getScore() {

			return this.score;
		}

		public String getConsult_id() {
			return this.consult_id;
		}

		public String getCreate_at() {
			return this.create_at;
		}

		public String getFund_real_name() {
			return this.fund_real_name;
		}

		public String getInvestor_real_name() {
			return this.investor_real_name;
		}

		public List<ScoreItemEntity> getScore_item() {
			return this.score_item;
		}

		public static class ScoreItemEntity {
			private String title;
			private List<ItemEntity> item;

			public void setTitle(String title) {
				this.title = title;
			}

			public void setItem(List<ItemEntity> item) {
				this.item = item;
			}

			public String getTitle() {
				return this.title;
			}

			public List<ItemEntity> getItem() {
				return this.item;
			}

			public static class ItemEntity {
				private String c_kpi_score_item_id;
				private String kpi_item_id;
				private String kpi_item_title;
				/**
				 * seq is a string, so ordering rows by it without parsing puts "10" before "2".
				 */
				private String seq;
				private String weight;
				/**
				 * Read through getScore, which overwrites this field with its integer part. A
				 * later setScore stores the full text again, which lasts until the next read.
				 */
				private String score;
				private String weight_score;

				public void setC_kpi_score_item_id(String c_kpi_score_item_id) {
					this.c_kpi_score_item_id = c_kpi_score_item_id;
				}

				public void setKpi_item_id(String kpi_item_id) {
					this.kpi_item_id = kpi_item_id;
				}

				public void setKpi_item_title(String kpi_item_title) {
					this.kpi_item_title = kpi_item_title;
				}

				public void setSeq(String seq) {
					this.seq = seq;
				}

				public void setWeight(String weight) {
					this.weight = weight;
				}

				public void setScore(String score) {
					this.score = score;
				}

				public void setWeight_score(String weight_score) {
					this.weight_score = weight_score;
				}

				public String getC_kpi_score_item_id() {
					return this.c_kpi_score_item_id;
				}

				public String getKpi_item_id() {
					return this.kpi_item_id;
				}

				public String getKpi_item_title() {
					return this.kpi_item_title;
				}

				public String getSeq() {
					return this.seq;
				}

				public String getWeight() {
					return this.weight;
				}

				/**
				 * Cuts score at the first "." and writes the result back into the field, so the
				 * stored value loses its fraction too. For example, "85.50" becomes "85" and
				 * "89.9" becomes "89", with no rounding. A dot at index 0 (".5") is left as is.
				 * A null score is returned as null.
				 */
				public String getScore() {
					if(score != null && score.indexOf(".")>0){
						score = score.substring(0,score.indexOf("."));
					}
					return this.score;
				}

				/**
				 * Returned as stored. Only score is trimmed, so weight_score keeps its fraction:
				 * "12.75" stays "12.75".
				 */
				public String getWeight_score() {
					return this.weight_score;
				}

			}

		}

	}

}
