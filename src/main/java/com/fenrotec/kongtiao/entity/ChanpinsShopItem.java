package com.fenrotec.kongtiao.entity;

/**
 * Every field is a plain string kept as given; none is checked or converted, and each stays null
 * until set.
 */
public class ChanpinsShopItem {
	//产品搜索结果对应的实体类
	private String title;
	/**
	 * pic is opened directly as a URL by the adapter.
	 */
	private String pic;
	private String content;
	/**
	 * datetime is stored from the search result but not shown.
	 */
	private String datetime;
	/**
	 * The field name starts with a capital, so the setter's lowercase parameter does not shadow it
	 * and needs no this.
	 */
	private String ContAdd;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getContAdd() {
		return ContAdd;
	}
	public void setContAdd(String contAdd) {
		ContAdd = contAdd;
	}
	
}
