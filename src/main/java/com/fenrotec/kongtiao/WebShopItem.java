package com.fenrotec.kongtiao;

/**
 * Banner entry; each field stays null until its setter runs.
 */
public class WebShopItem {
	//首页广告图对应的实体类
	private String title;
	/**
	 * picurl is opened directly as a URL by the home screen's banner gallery.
	 */
	private String picurl;
	/**
	 * tourl is the page a tapped banner opens.
	 */
	private String tourl;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getTourl() {
		return tourl;
	}
	public void setTourl(String tourl) {
		this.tourl = tourl;
	}
	
}
