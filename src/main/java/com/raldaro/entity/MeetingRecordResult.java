/*
 * Holds a meeting-record response in which res combines one meeting's details with count and a
 * list of ItemsEntity attendee rows. The meeting details include title, dates, status and
 * passwords. Two methods do more than get or set: getDuration replaces a missing duration with
 * "0", and getMembersName joins every attendee name into one comma-separated string. Dates stay as
 * text and are never parsed.
 */
package com.raldaro.entity;

import android.text.TextUtils;

import java.util.List;

public class MeetingRecordResult extends ResultBean {

	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return res;
	}

	public static class ResEntity {

		/**
		 * Attendee rows. getMembersName needs this to be set, because iterating a null list throws
		 * NullPointerException.
		 */
		private List<ItemsEntity> items;
		/**
		 * count : 1
		 */

		private int count;
		/**
		 * id : 5
		 */

		private String id;
		/**
		 * conf_no : 101
		 */

		private String conf_no;
		/**
		 * title : dd
		 */

		private String title;
		/**
		 * begin_date : 2015-08-10 14:50:00
		 */

		private String begin_date;
		/**
		 * end_date : 2015-08-10 15:50:00
		 */

		private String end_date;
		/**
		 * duration : 10
		 */

		private String duration;
		/**
		 * comment : 关于软件研讨会
		 */

		private String comment;
		/**
		 * create_user : 123323
		 */

		private int create_user;
		/**
		 * create_at : 2015-08-03 17:22:21
		 */

		private String create_at;
		/**
		 * update_at : 2015-08-03 17:22:21
		 */

		private String update_at;
		/**
		 * status : 3
		 */

		private int status;
		/**
		 * recorder : 0
		 */

		private int recorder;
		/**
		 * record_time : 0
		 */

		private int record_time;
		/**
		 * member_pass : 11
		 */

		private String member_pass;
		/**
		 * master_pass : 22
		 */

		private String master_pass;
		/**
		 * conf_dbid : 0
		 */

		private int conf_dbid;

		/**
		 * count and items are set independently; nothing here keeps count equal to items.size().
		 */
		public void setCount(int count) {
			this.count = count;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setConf_no(String conf_no) {
			this.conf_no = conf_no;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setBegin_date(String begin_date) {
			this.begin_date = begin_date;
		}

		public void setEnd_date(String end_date) {
			this.end_date = end_date;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setCreate_user(int create_user) {
			this.create_user = create_user;
		}

		public void setCreate_at(String create_at) {
			this.create_at = create_at;
		}

		public void setUpdate_at(String update_at) {
			this.update_at = update_at;
		}

		/**
		 * This status belongs to the meeting record. The response-level status that isSuccess
		 * checks is the separate String on ResultBean.
		 */
		public void setStatus(int status) {
			this.status = status;
		}

		public void setRecorder(int recorder) {
			this.recorder = recorder;
		}

		public void setRecord_time(int record_time) {
			this.record_time = record_time;
		}

		public void setMember_pass(String member_pass) {
			this.member_pass = member_pass;
		}

		public void setMaster_pass(String master_pass) {
			this.master_pass = master_pass;
		}

		public void setConf_dbid(int conf_dbid) {
			this.conf_dbid = conf_dbid;
		}

		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public int getCount() {
			return count;
		}

		public String getId() {
			return id;
		}

		public String getConf_no() {
			return conf_no;
		}

		public String getTitle() {
			return title;
		}

		public String getBegin_date() {
			return begin_date;
		}

		public String getEnd_date() {
			return end_date;
		}

		public String getDuration() {
			// Returns "0" when duration is null, empty, or the literal four-letter text "null";
			// otherwise it returns the stored text unchanged. For example, "null" gives "0" and
			// "10" gives "10".
			return (!TextUtils.isEmpty(duration) && !"null".equals(duration)) ? duration : "0";
		}

		public String getComment() {
			return comment;
		}

		public int getCreate_user() {
			return create_user;
		}

		public String getCreate_at() {
			return create_at;
		}

		public String getUpdate_at() {
			return update_at;
		}

		public int getStatus() {
			return status;
		}

		public int getRecorder() {
			return recorder;
		}

		public int getRecord_time() {
			return record_time;
		}

		public String getMember_pass() {
			return member_pass;
		}

		public String getMaster_pass() {
			return master_pass;
		}

		public int getConf_dbid() {
			return conf_dbid;
		}

		public List<ItemsEntity> getItems() {
			return items;
		}

		/**
		 * Appends each name followed by a comma, then drops the final comma. Names "A" and "B"
		 * build "A,B," and return "A,B". A null name is appended as the text "null" by
		 * StringBuilder.
		 */
		public String getMembersName() {
			StringBuilder builder = new StringBuilder();
			for (ItemsEntity entity : items) {
				builder.append(entity.getName()).append(",");
			}
			// The length check keeps deleteCharAt off an empty builder, so an empty list returns
			// "" instead of throwing.
			return (builder.length() >= 1) ? builder.deleteCharAt(builder.length() - 1).toString() : "";
		}

		/**
		 * One attendee row. Unlike ResEntity.getDuration, this getDuration returns duration
		 * unchanged, including null. create_user is a String here but an int on ResEntity.
		 */
		public static class ItemsEntity {

			private String id;

			private String duration;

			private String member_dbid;
			/**
			 * leave_date : 2015-08-14 15:14:28
			 */

			private String leave_date;
			/**
			 * meeting_id : 40493933
			 */

			private String meeting_id;
			/**
			 * create_user : 89391900
			 */

			private String create_user;
			/**
			 * name : 机器人001
			 */

			private String name;

			private String phone;
			/**
			 * enter_date : 2015-08-14 15:11:42
			 */

			private String enter_date;
			/**
			 * create_at : 2015-08-14 15:13:03
			 */

			private String create_at;
			/**
			 * update_at : 2015-08-14 15:14:28
			 */

			private String update_at;

			public void setId(String id) {
				this.id = id;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setEnter_date(String enter_date) {
				this.enter_date = enter_date;
			}

			public void setLeave_date(String leave_date) {
				this.leave_date = leave_date;
			}

			public void setDuration(String duration) {
				this.duration = duration;
			}

			public void setMeeting_id(String meeting_id) {
				this.meeting_id = meeting_id;
			}

			public void setCreate_user(String create_user) {
				this.create_user = create_user;
			}

			public void setCreate_at(String create_at) {
				this.create_at = create_at;
			}

			public void setUpdate_at(String update_at) {
				this.update_at = update_at;
			}

			public void setMember_dbid(String member_dbid) {
				this.member_dbid = member_dbid;
			}

			public String getId() {
				return id;
			}

			public String getPhone() {
				return phone;
			}

			public String getName() {
				return name;
			}

			public String getEnter_date() {
				return enter_date;
			}

			public String getLeave_date() {
				return leave_date;
			}

			public String getDuration() {
				return duration;
			}

			public String getMeeting_id() {
				return meeting_id;
			}

			public String getCreate_user() {
				return create_user;
			}

			public String getCreate_at() {
				return create_at;
			}

			public String getUpdate_at() {
				return update_at;
			}

			public String getMember_dbid() {
				return member_dbid;
			}
		}
	}
}
