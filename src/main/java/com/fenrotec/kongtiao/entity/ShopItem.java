/*
 * Holds six mutable strings, readable and writable through getters and setters. It can be filled
 * in three ways: the empty constructor and setters, a five-argument constructor without address,
 * or a six-argument constructor with address last.
 */
package com.fenrotec.kongtiao.entity;

public class ShopItem {
	//里面有六个参数，还有 get和set属性方法
	private String tit;// 公司名字
	private String content;// 公司内容
	private String logtxt;// 公司log
	private String imgtxt;// 公司图片路径
	private String wangzhi;// 网址
	private String address;// 地址

	public String getAddress() {
		return address;
	}

	/**
	 * Fills all six fields in declaration order, with address last.
	 */
	public ShopItem(String tit, String content, String logtxt, String imgtxt,
			String wangzhi, String address) {
		super();
		this.tit = tit;
		this.content = content;
		this.logtxt = logtxt;
		this.imgtxt = imgtxt;
		this.wangzhi = wangzhi;
		this.address = address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Leaves all six fields null.
	 */
	public ShopItem() {

	}

	/**
	 * This overload takes no address, so address stays null until setAddress is called.
	 */
	public ShopItem(String tit, String content, String logtxt, String imgtxt,
			String wangzhi) {
		this.tit = tit;
		this.content = content;
		this.logtxt = logtxt;
		this.imgtxt = imgtxt;
		this.wangzhi = wangzhi;
	}

	public String getTit() {
		return tit;
	}

	public void setTit(String tit) {
		this.tit = tit;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLogtxt() {
		return logtxt;
	}

	public void setLogtxt(String logtxt) {
		this.logtxt = logtxt;
	}

	public String getImgtxt() {
		return imgtxt;
	}

	public void setImgtxt(String imgtxt) {
		this.imgtxt = imgtxt;
	}

	public String getWangzhi() {
		return wangzhi;
	}

	public void setWangzhi(String wangzhi) {
		this.wangzhi = wangzhi;
	}

}
