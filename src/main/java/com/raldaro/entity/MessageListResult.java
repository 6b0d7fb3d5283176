/*
 * Holds a paged message-list response in which res carries the unread figure, paging numbers and a
 * list of ItemsEntity messages. The paging values count, record_count, page_count, first, last,
 * next, prev, current, page_size and page_base are independent ints. Nothing checks them against
 * each other, so any consistency comes from the data supplied.
 */
package com.raldaro.entity;

import java.util.List;

public class MessageListResult extends ResultBean {

	/**
	 * res : {"unread":"1","count":100,"page_base":1,"page_count":10,"items":[{
	 * "create_at":"2015-08-07 18:16:00","id":100,"is_read":true,"send_user":
	 * "system","title":"msg test k87"}],"record_count":100,"first":0,
	 * "last":1,"next":1,"prev":1,"current":1,"page_size":10}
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
		 * unread : 1
		 */

		private String unread;
		/**
		 * count : 100
		 */

		private int count;
		/**
		 * page_base : 1
		 */

		private int page_base;

		/**
		 * Null until setItems is called; callers iterating it must check for that.
		 */
		private List<ItemsEntity> items;
		/**
		 * record_count : 100
		 */

		private int record_count;

		private int page_count;

		private int first;

		private int last;

		private int next;

		private int prev;

		private int current;
		/**
		 * Paging ints that were never set read as 0, which callers dividing by page_size or
		 * page_count must allow for.
		 */
		private int page_size;

		/**
		 * unread is held as text, not a number, so callers must parse it before doing arithmetic.
		 */
		public void setUnread(String unread) {
			this.unread = unread;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setRecord_count(int record_count) {
			this.record_count = record_count;
		}

		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}

		public void setFirst(int first) {
			this.first = first;
		}

		public void setLast(int last) {
			this.last = last;
		}

		public void setNext(int next) {
			this.next = next;
		}

		public void setPrev(int prev) {
			this.prev = prev;
		}

		public void setCurrent(int current) {
			this.current = current;
		}

		public void setPage_size(int page_size) {
			this.page_size = page_size;
		}

		public void setPage_base(int page_base) {
			this.page_base = page_base;
		}

		/**
		 * Keeps the caller's list itself rather than a copy.
		 */
		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public String getUnread() {
			return unread;
		}

		public int getCount() {
			return count;
		}

		public int getRecord_count() {
			return record_count;
		}

		public int getPage_count() {
			return page_count;
		}

		public int getFirst() {
			return first;
		}

		public int getLast() {
			return last;
		}

		public int getNext() {
			return next;
		}

		public int getPrev() {
			return prev;
		}

		public int getCurrent() {
			return current;
		}

		public int getPage_size() {
			return page_size;
		}

		public int getPage_base() {
			return page_base;
		}

		public List<ItemsEntity> getItems() {
			return items;
		}

		/**
		 * One message. Every field is a String, including id and is_read, although the sample
		 * above shows id as a number and is_read as a boolean, so callers test is_read by
		 * comparing text. msg does not appear in the sample.
		 */
		public static class ItemsEntity {
			/**
			 * create_at : 2015-08-07 18:16:00 id : 100 is_read : true
			 * send_user : system title : msg test k87
			 */

			private String id;
			private String title;
			private String create_at;
			private String is_read;
			private String send_user;
			private String msg;

			public String getMsg() {
				return msg;
			}

			public void setMsg(String msg) {
				this.msg = msg;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setCreate_at(String create_at) {
				this.create_at = create_at;
			}

			public void setIs_read(String is_read) {
				this.is_read = is_read;
			}

			public void setSend_user(String send_user) {
				this.send_user = send_user;
			}

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getCreate_at() {
				return create_at;
			}

			public String getIs_read() {
				return is_read;
			}

			public String getSend_user() {
				return send_user;
			}
		}
	}
}
