/*
 * Holds one question category's id and display name as strings. They are filled from the category
 * JSON and looked up by position through AreaList.
 */
package com.fenrotec.kongtiao.adapters;

public class AreaItem {
	//问答分类对应的实体类
	private String prmclassid;//分类编号
	private String prmname;//分类名称
	public String getPrmclassid() {
		return prmclassid;
	}
	public void setPrmclassid(String prmclassid) {
		this.prmclassid = prmclassid;
	}
	public String getPrmname() {
		return prmname;
	}
	public void setPrmname(String prmname) {
		this.prmname = prmname;
	}
	
}
