/*
 * Holds a search-options response in which res is an array of categories. Each category has a name
 * and a list of code/caption pairs.
 */
package com.raldaro.entity;

import java.util.List;

public class SearchItemResult extends ResultBean {

	/**
	 * res : [{"category":"carrier","items":[{"code":"54","caption":"联盟"},{
	 * "code":"320","caption":"龙卡"}]}]
	 */

	private List<ResEntity> res;

	public void setRes(List<ResEntity> res) {
		this.res = res;
	}

	public List<ResEntity> getRes() {
		return res;
	}

	public static class ResEntity {
		/**
		 * category : carrier items : [{"code":"54","caption":"联盟"},{"code":"320"
		 * ,"caption":"龙卡"}]
		 */

		private String category;
		/**
		 * code : 54 caption : 联盟
		 */

		private List<ItemsEntity> items;

		public void setCategory(String category) {
			this.category = category;
		}

		/**
		 * Keeps the caller's list itself rather than a copy.
		 */
		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public String getCategory() {
			return category;
		}

		public List<ItemsEntity> getItems() {
			return items;
		}

		/**
		 * Each item pairs a code with its caption. Both are kept as text, so codes such as "54"
		 * are not numbers here, and both are null until set.
		 */
		public static class ItemsEntity {
			private String code;
			private String caption;

			public void setCode(String code) {
				this.code = code;
			}

			public void setCaption(String caption) {
				this.caption = caption;
			}

			public String getCode() {
				return code;
			}

			public String getCaption() {
				return caption;
			}
		}
	}
}
