/*
 * Holds an invoice-details response made of the inherited status, message and code plus one nested
 * record in res. ResEntity is a plain holder of twelve String fields with a getter and setter for
 * each: type, title, contact, region, tax data, bank data and postal code. No setter checks
 * anything, so every field stays null until set and accepts any text.
 */
package com.raldaro.entity;

/**
 * 发票信息
 */
public class InvoiceDetailBean extends ResultBean{

	/**
	 * Null until setRes is called, so callers chaining getRes().getXxx() must allow for a response
	 * that carried no res object.
	 */
	private ResEntity res;

	public void setRes(ResEntity res) {
		this.res = res;
	}

	public ResEntity getRes() {
		return res;
	}

	/**
	 * Static nested, so it can be created without an enclosing InvoiceDetailBean instance.
	 */
	public static class ResEntity {

		private String invoice_type;
		private String invoice_title;
		private String linkman;
		private String linkphone;
		private String provience;
		private String city;
		private String region;
		private String tax_address;
		private String tax_number;
		private String bank;
		private String bank_account;
		private String zipcode;

		public void setInvoice_type(String invoice_type) {
			this.invoice_type = invoice_type;
		}

		public void setInvoice_title(String invoice_title) {
			this.invoice_title = invoice_title;
		}

		public void setLinkman(String linkman) {
			this.linkman = linkman;
		}

		public void setLinkphone(String linkphone) {
			this.linkphone = linkphone;
		}

		public void setProvience(String provience) {
			this.provience = provience;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public void setTax_address(String tax_address) {
			this.tax_address = tax_address;
		}

		public void setTax_number(String tax_number) {
			this.tax_number = tax_number;
		}

		public void setBank(String bank) {
			this.bank = bank;
		}

		public void setBank_account(String bank_account) {
			this.bank_account = bank_account;
		}

		public void setZipcode(String zipcode) {
			this.zipcode = zipcode;
		}

		public String getInvoice_type() {
			return invoice_type;
		}

		public String getInvoice_title() {
			return invoice_title;
		}

		public String getLinkman() {
			return linkman;
		}

		public String getLinkphone() {
			return linkphone;
		}

		public String getProvience() {
			return provience;
		}

		public String getCity() {
			return city;
		}

		public String getRegion() {
			return region;
		}

		public String getTax_address() {
			return tax_address;
		}

		public String getTax_number() {
			return tax_number;
		}

		public String getBank() {
			return bank;
		}

		public String getBank_account() {
			return bank_account;
		}

		public String getZipcode() {
			return zipcode;
		}

	}
}
