/*
 * Uses public fields instead of accessors: res lists categories, each holding items with a code, a
 * caption and an isClick flag that defaults to false.
 */
package com.raldaro.entity;

import java.util.ArrayList;

public class Investor extends ResultBean{
	public ArrayList<InvestorItem> res;
	
	public class InvestorItem
	{
		public String category;
		public ArrayList<InvestorItemItem> items;
	}
	
	public class InvestorItemItem
	{
		public String code;
		public String caption;
		public boolean isClick;
	}
}
