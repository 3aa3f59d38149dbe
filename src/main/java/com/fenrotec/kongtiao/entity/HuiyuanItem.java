/*
 * Holds six mutable strings, each with a getter and a setter. Callers either fill it field by
 * field after the no-argument constructor or pass all six at once in field order.
 */
package com.fenrotec.kongtiao.entity;

//会员实体类，得到实体的信息
public class HuiyuanItem {
	private String tit;//提示文本
	private String content;//完整文本
	private String logtxt;//简单文本
	private String imgtxt;//图标图片路径
	private String wangzhi;//网址
	private String address;//地址
	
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * The parameter order matches the field order above. Because every argument is a String,
	 * swapping two values goes unnoticed by the compiler.
	 */
	public HuiyuanItem(String tit, String content, String logtxt,
			String imgtxt, String wangzhi, String address) {
		super();
		this.tit = tit;
		this.content = content;
		this.logtxt = logtxt;
		this.imgtxt = imgtxt;
		this.wangzhi = wangzhi;
		this.address = address;
	}
	/**
	 * Every field stays null until it is set.
	 */
	public HuiyuanItem(){}
	
}
