package com.fenrotec.kongtiao.entity;

/**
 * Holds one 行业资讯 (More menu) entry. Every field is a plain string, and fields stay null until
 * they are set.
 */
public class ZixunShopItem {
	
	private String id;
	private String title;
	/**
	 * The adapter shows comname as a row's content text.
	 */
	private String comname;
	private String pic;
	private String updatetime;
	private String ContAdd;
	/**
	 * Leaves all six fields null; callers fill them through the setters.
	 */
	public ZixunShopItem() {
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
	public String getComname() {
		return comname;
	}
	public void setComname(String comname) {
		this.comname = comname;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getContAdd() {
		return ContAdd;
	}
	public void setContAdd(String contAdd) {
		ContAdd = contAdd;
	}
	/**
	 * Sets all six fields at once. The parameter order is id, title, comname, pic, updatetime,
	 * contAdd.
	 */
	public ZixunShopItem(String id, String title, String comname, String pic,
			String updatetime, String contAdd) {
		// All six parameters are Strings, so swapped arguments compile without warning; keep the
		// order listed above.
		super();
		this.id = id;
		this.title = title;
		this.comname = comname;
		this.pic = pic;
		this.updatetime = updatetime;
		// ContAdd is capitalised, so the lowercase parameter does not shadow it and no this is
		// needed.
		ContAdd = contAdd;
	}
	
}
