/*
 * Holds one funder's profile under res as a flat ResEntity of string fields, among them project
 * name and comment, level, score and ranking. Each setter stores its argument as is and each
 * getter returns it, so nothing is parsed, trimmed or checked, and unset fields read as null.
 * Unlike the row scores in FunderScoreLookDetailResult, getScore here returns the full string, so
 * "85.50" comes back unchanged.
 */
package com.raldaro.entity;

public class FunderProfileResult extends ResultBean {
	/**
	 * Null until setRes is called, so a caller must check it before reading any profile field.
	 */
	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return this.res;
	}

	public static class ResEntity {
		private String real_name;
		private String industry;
		private String stage;
		private String project_name;
		private String project_comment;
		private String introduction;
		private String level;
		private String score;
		/**
		 * Ranking is a string, so compare it numerically only after parsing: as text, "10" sorts
		 * before "9".
		 */
		private String ranking;
		private String industry_cap;
		private String stage_cap;
		private String photo_uuid;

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

		public void setProject_comment(String project_comment) {
			this.project_comment = project_comment;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public void setRanking(String ranking) {
			this.ranking = ranking;
		}

		public void setIndustry_cap(String industry_cap) {
			this.industry_cap = industry_cap;
		}

		public void setStage_cap(String stage_cap) {
			this.stage_cap = stage_cap;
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

		public String getProject_comment() {
			return this.project_comment;
		}

		public String getIntroduction() {
			return this.introduction;
		}

		public String getLevel() {
			return this.level;
		}

		public String getScore() {
			return this.score;
		}

		public String getRanking() {
			return this.ranking;
		}

		public String getIndustry_cap() {
			return this.industry_cap;
		}

		public String getStage_cap() {
			return this.stage_cap;
		}

		/**
		 * The photo_uuid accessors come last, but they read and write the field declared with the
		 * others above.
		 */
		public String getPhoto_uuid() {
			return this.photo_uuid;
		}

		public void setPhoto_uuid(String photo_uuid) {
			this.photo_uuid = photo_uuid;
		}

	}

}
