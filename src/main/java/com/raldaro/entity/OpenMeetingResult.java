/*
 * Holds the response to opening a meeting. Its res carries the conference number, a member count,
 * a numeric meeting_id, status, title, begin date and a list of MemberEntity rows. Each
 * MemberEntity row has a phone number, a numeric member id and a status. All of them are plain
 * getter/setter holders with no checks.
 */
package com.raldaro.entity;

import java.util.List;

public class OpenMeetingResult extends ResultBean {

	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return res;
	}

	public static class ResEntity {

		private String conf_no;
		/**
		 * An int count set separately from the member list; nothing here keeps it equal to
		 * member.size().
		 */
		private int members;
		/**
		 * Typed int here, whereas the other response classes in this package keep meeting_id as a
		 * String.
		 */
		private int meeting_id;
		private String status;
		private String title;
		private String begin_date;
		private List<MemberEntity> member;

		public void setConf_no(String conf_no) {
			this.conf_no = conf_no;
		}

		public void setMembers(int members) {
			this.members = members;
		}

		public void setMeeting_id(int meeting_id) {
			this.meeting_id = meeting_id;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setBegin_date(String begin_date) {
			this.begin_date = begin_date;
		}

		public void setMember(List<MemberEntity> member) {
			this.member = member;
		}

		public String getConf_no() {
			return conf_no;
		}

		public int getMembers() {
			return members;
		}

		public int getMeeting_id() {
			return meeting_id;
		}

		public String getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}

		public String getBegin_date() {
			return begin_date;
		}

		public List<MemberEntity> getMember() {
			return member;
		}

		/**
		 * An unset db_member_id reads as 0, and unset phonenum and status read as null.
		 */
		public static class MemberEntity {
			private String phonenum;
			private int db_member_id;
			private String status;

			public void setPhonenum(String phonenum) {
				this.phonenum = phonenum;
			}

			public void setDb_member_id(int db_member_id) {
				this.db_member_id = db_member_id;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getPhonenum() {
				return phonenum;
			}

			public int getDb_member_id() {
				return db_member_id;
			}

			public String getStatus() {
				return status;
			}
		}
	}
}
