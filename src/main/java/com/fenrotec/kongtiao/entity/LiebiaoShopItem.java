/*
 * Holds five mutable strings: id, name, smallimg, remark_1 and ContAdd. It can be filled by
 * setters after the empty constructor or in one call with all five.
 */
package com.fenrotec.kongtiao.entity;

public class LiebiaoShopItem {
	
	private String id;
	private String name;
	private String smallimg;
	private String remark_1;
	private String ContAdd;
	/**
	 * All five fields start as null.
	 */
	public LiebiaoShopItem() {
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSmallimg() {
		return smallimg;
	}
	public void setSmallimg(String smallimg) {
		this.smallimg = smallimg;
	}
	public String getRemark_1() {
		return remark_1;
	}
	public void setRemark_1(String remark_1) {
		this.remark_1 = remark_1;
	}
	public String getContAdd() {
		return ContAdd;
	}
	/**
	 * The field is capitalized, so the lowercase parameter assigns it without this.
	 */
	public void setContAdd(String contAdd) {
		ContAdd = contAdd;
	}
	/**
	 * The five arguments follow the field order, and none are checked for null.
	 */
	public LiebiaoShopItem(String id, String name, String smallimg,
			String remark_1, String contAdd) {
		super();
		this.id = id;
		this.name = name;
		this.smallimg = smallimg;
		this.remark_1 = remark_1;
		ContAdd = contAdd;
	}
	
}
