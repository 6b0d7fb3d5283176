/*
 * Holds one international call-rate entry with country, operator and keyword text in three
 * language variants, plus a price string. getPlace and getServer each return the first non-empty
 * country or operator name, trying cn, then en, then jp. Unlike most classes in this package it
 * does not extend ResultBean, so it carries no status or code.
 */
package com.raldaro.entity;

import android.text.TextUtils;

/**
 * 国际电话资费详情
 */
public class PriceDetail {
	
	private String id;
	private String contry_en;
	private String contry_cn;
	private String contry_jp;
	private String operator_cn;
	private String operator_en;
	private String operator_jp;
	private String keyword_cn;
	private String keyword_en;
	private String keyword_jp;
	/**
	 * Kept as text; nothing here parses or validates it.
	 */
	private String price;
	
	public PriceDetail() {
	}
	
	/**
	 * Sets id, the _cn country, the _cn operator and the price; every other field stays null.
	 */
	public PriceDetail(String id,String contry_cn, String operator_cn, String price) {
		super();
		this.id = id;
		this.contry_cn = contry_cn;
		this.price = price;
		this.operator_cn = operator_cn;
	}
	
	/**
	 * Same as the four-argument form, but id stays null.
	 */
	public PriceDetail(String contry_cn, String operator_cn, String price) {
		super();
		this.contry_cn = contry_cn;
		this.price = price;
		this.operator_cn = operator_cn;
	}
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContry_en() {
		return contry_en;
	}
	public void setContry_en(String contry_en) {
		this.contry_en = contry_en;
	}
	public String getContry_cn() {
		return contry_cn;
	}
	public void setContry_cn(String contry_cn) {
		this.contry_cn = contry_cn;
	}
	public String getContry_jp() {
		return contry_jp;
	}
	public void setContry_jp(String contry_jp) {
		this.contry_jp = contry_jp;
	}
	public String getOperator_cn() {
		return operator_cn;
	}
	public void setOperator_cn(String operator_cn) {
		this.operator_cn = operator_cn;
	}
	public String getOperator_en() {
		return operator_en;
	}
	public void setOperator_en(String operator_en) {
		this.operator_en = operator_en;
	}
	public String getOperator_jp() {
		return operator_jp;
	}
	public void setOperator_jp(String operator_jp) {
		this.operator_jp = operator_jp;
	}
	public String getKeyword_cn() {
		return keyword_cn;
	}
	public void setKeyword_cn(String keyword_cn) {
		this.keyword_cn = keyword_cn;
	}
	public String getKeyword_en() {
		return keyword_en;
	}
	public void setKeyword_en(String keyword_en) {
		this.keyword_en = keyword_en;
	}
	public String getKeyword_jp() {
		return keyword_jp;
	}
	public void setKeyword_jp(String keyword_jp) {
		this.keyword_jp = keyword_jp;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	/**
	 * These three strings match the cn, en and jp suffixes of the field names.
	 */
	public static final String CN = "cn";
	public static final String EN = "en";
	public static final String JP = "jp";
	
	/**
	 * Falls through cn, then en, then jp. The jp value is returned even when it is null or empty,
	 * so the result may be null. For example, contry_cn "" and contry_en "France" give "France".
	 */
	public String getPlace(){
		String place = "";
		
		if (!TextUtils.isEmpty(contry_cn)) {
			place = contry_cn;
		}else if (!TextUtils.isEmpty(contry_en)) {
			place = contry_en;
		}else {
			place = contry_jp;
		}
		
		return place;
	}
	
	/**
	 * Applies the same cn, en, jp order to the operator fields, with the same possible null
	 * result.
	 */
	public String getServer(){
		String server = "";
		if (!TextUtils.isEmpty(operator_cn)) {
			server = operator_cn;
		}else if (!TextUtils.isEmpty(operator_en)) {
			server = operator_en;
		}else {
			server = operator_jp;
		}
		
		return server;
	}
	
}
