/*
 * Holds a displayed product's title, content, picture and price as plain strings, each set through
 * its own setter.
 */
package com.fenrotec.kongtiao.entity;

public class FenrotecShopShow {
	//商品展示对应的实体类
	private String title;
	private String content;
	private String pic;
	private String price;
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
}
