package com.fenrotec.kongtiao.adapters;

/**
 * Every field starts null until its setter runs.
 */
public class ArticleItem {
	//问答问题对应的实体类
	private String id;
	private String prmtitle;//问题标题
	private String datetime;//发表时间
	private String pinglun;//评论数
	/**
	 * The question list carries no user name and nothing sets it, so getUsername returns null.
	 */
	private String username;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPrmtitle() {
		return prmtitle;
	}
	public void setPrmtitle(String prmtitle) {
		this.prmtitle = prmtitle;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	/**
	 * AreaAdapter passes this straight to setText, so it must stay a String.
	 */
	public String getPinglun() {
		return pinglun;
	}
	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}
	public String getUsername() {
		return username;
	}
	
}
