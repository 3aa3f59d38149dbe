/*
 * Holds a headline entry's title, shop id and id as strings; only the title can be read back.
 */
package com.fenrotec.kongtiao.entity;

public class FenrotecShop {
	//头条对应的实体类
	private String title;
	private String shopid;
	private String id;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
