/*
 * Holds one company directory entry as nine plain strings: number, name, profile, site, address,
 * main products, mobile, landline and fax. Each field starts null and changes only through its own
 * setter, and every field but sn also has a getter.
 */
package com.fenrotec.kongtiao.entity;

public class QiyeShopItem {
	//企业黄页对应的实体类
	private String sn;//企业编号
	private String companyName;//公司名称
	private String companyContext;//公司简介
	private String siteUrl;//网址
	private String address;//地址
	private String industry;//主营产品
	private String mobile;//手机
	private String phone;//座机
	private String fax;//传真
	
	/**
	 * sn is stored from the list but never read back.
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}
	/**
	 * Every getter returns null until its setter has been called, so code that shows these values
	 * must allow for null.
	 */
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyContext() {
		return companyContext;
	}
	public void setCompanyContext(String companyContext) {
		this.companyContext = companyContext;
	}
	/**
	 * The site address is returned exactly as it was set; nothing here checks its form.
	 */
	public String getSiteUrl() {
		return siteUrl;
	}
	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	
}
