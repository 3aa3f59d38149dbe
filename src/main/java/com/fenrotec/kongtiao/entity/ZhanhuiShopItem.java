/*
 * Holds six mutable strings describing one record. ZhanhuiShopAdapter reads title, nfrom and pic
 * from it to fill a list row, while id, dateandtime and ContAdd are only stored here.
 */
package com.fenrotec.kongtiao.entity;

public class ZhanhuiShopItem {
	//会展对应的实体类
	private String id;
	private String title;
	private String nfrom;
	private String pic;
	private String dateandtime;
	private String ContAdd;
	/**
	 * Leaves every field null; set title, nfrom and pic before the record is shown in
	 * ZhanhuiShopAdapter.
	 */
	public ZhanhuiShopItem() {
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNfrom() {
		return nfrom;
	}
	public void setNfrom(String nfrom) {
		this.nfrom = nfrom;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDateandtime() {
		return dateandtime;
	}
	public void setDateandtime(String dateandtime) {
		this.dateandtime = dateandtime;
	}
	public String getContAdd() {
		return ContAdd;
	}
	public void setContAdd(String contAdd) {
		// The parameter name differs from the capitalized field, so no this is needed.
		ContAdd = contAdd;
	}
	/**
	 * Takes the six values in field order, with nfrom third and pic fourth.
	 */
	public ZhanhuiShopItem(String id, String title, String nfrom, String pic,
			String dateandtime, String contAdd) {
		super();
		this.id = id;
		this.title = title;
		this.nfrom = nfrom;
		this.pic = pic;
		this.dateandtime = dateandtime;
		ContAdd = contAdd;
	}
	
}
