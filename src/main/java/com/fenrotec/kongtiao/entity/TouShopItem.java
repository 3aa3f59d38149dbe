package com.fenrotec.kongtiao.entity;

public class TouShopItem {
	//产品分类对应的实体类
	private String id;
	/**
	 * The category name shown as one tab of the home screen's top gallery.
	 */
	private String c_name;
	/**
	 * id stays a string as received; nothing here parses it.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getC_name() {
		return c_name;
	}
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	
}
