/*
 * Its res lists PicUrlItem entries exposing uuid, title and url as public fields.
 */
package com.raldaro.entity;

import java.util.List;

public class PicUrlBean extends ResultBean {

	public class PicUrlItem{

		public String uuid;
		public String title;
		public String url;
	}

	public List<PicUrlItem> res;
}
