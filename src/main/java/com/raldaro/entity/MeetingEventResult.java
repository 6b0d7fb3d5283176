/*
 * Holds a meeting-event response in which res wraps an int time and a list of ItemsEntity records,
 * one per event. Field names match the keys in the sample JSON quoted in the comments. ItemsEntity
 * also carries meeting_dbid, db_member_id, phonenum and memberid, which the sample does not show.
 * All types are plain getter/setter holders with no checks, so unset objects and lists read as
 * null and unset ints as 0.
 */
package com.raldaro.entity;

import java.util.List;

public class MeetingEventResult extends ResultBean {

	/**
	 * res : {"time":1436249116,"items":[{"members":2,"action":"ADD","event_time"
	 * :1436249116,"meeting_id":"68807150","conf_no":684,"type":"CONF_EVENT"}]}
	 */

	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return res;
	}

	public static class ResEntity {
		/**
		 * time : 1436249116 items : [{"members":2,"action":"ADD","event_time"
		 * :1436249116,"meeting_id":"68807150","conf_no":684,"type":"CONF_EVENT"
		 * }]
		 */

		private int time;
		/**
		 * members : 2 action : ADD event_time : 1436249116 meeting_id :
		 * 68807150 conf_no : 684 type : CONF_EVENT
		 */

		private List<ItemsEntity> items;

		public void setTime(int time) {
			this.time = time;
		}

		/**
		 * Keeps the caller's list itself rather than a copy, so later changes to that list show
		 * through getItems.
		 */
		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public int getTime() {
			return time;
		}

		public List<ItemsEntity> getItems() {
			return items;
		}

		/**
		 * One event record. conf_no is a String although the sample shows a number, while
		 * event_time and members are ints. The four id and phone fields at the top are independent
		 * of the sample keys and are null unless set.
		 */
		public static class ItemsEntity {
			private String meeting_dbid;
			private String db_member_id;
			private String phonenum;
			private String memberid;

			public String getMeeting_dbid() {
				return meeting_dbid;
			}

			public void setMeeting_dbid(String meeting_dbid) {
				this.meeting_dbid = meeting_dbid;
			}

			public String getDb_member_id() {
				return db_member_id;
			}

			public void setDb_member_id(String db_member_id) {
				this.db_member_id = db_member_id;
			}

			public String getPhonenum() {
				return phonenum;
			}

			public void setPhonenum(String phonenum) {
				this.phonenum = phonenum;
			}

			public String getMemberid() {
				return memberid;
			}

			public void setMemberid(String memberid) {
				this.memberid = memberid;
			}

			/**
			 * 会议 号
			 */
			private String conf_no;
			/**
			 * event_time : 1436249116
			 */

			private int event_time;
			/**
			 * meeting_id : 68807150
			 */

			private String meeting_id;
			/**
			 * action : ADD
			 */

			private String action;
			/**
			 * type : CONF_EVENT
			 */

			private String type;
			/**
			 * members : 2
			 */

			private int members;

			public void setConf_no(String conf_no) {
				this.conf_no = conf_no;
			}

			public void setEvent_time(int event_time) {
				this.event_time = event_time;
			}

			public void setMeeting_id(String meeting_id) {
				this.meeting_id = meeting_id;
			}

			public void setAction(String action) {
				this.action = action;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setMembers(int members) {
				this.members = members;
			}

			public String getConf_no() {
				return conf_no;
			}

			public int getEvent_time() {
				return event_time;
			}

			public String getMeeting_id() {
				return meeting_id;
			}

			public String getAction() {
				return action;
			}

			public String getType() {
				return type;
			}

			public int getMembers() {
				return members;
			}
		}
	}
}
