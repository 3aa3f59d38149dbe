package com.fenrotec.kongtiao.entity;

/**
 * Holds one 行业资讯 entry. Every field is a plain string, and fields stay null until they are set.
 */
public class XinwenShopItem {
	
	private String id;
	private String title;
	/**
	 * pic is opened directly as a URL by the adapter.
	 */
	private String pic;
	/**
	 * The adapter shows intro as a row's content text.
	 */
	private String intro;
	private String updatetime;
	private String ContAdd;
	/**
	 * Leaves every field null, for filling through the setters one at a time.
	 */
	public XinwenShopItem() {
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
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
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
	 * Sets all six fields at once. The parameter order is id, title, pic, intro, updatetime,
	 * contAdd.
	 */
	public XinwenShopItem(String id, String title, String pic, String intro,
			String updatetime, String contAdd) {
		// All six parameters are Strings, so swapped arguments compile without warning; callers
		// must keep the order listed above.
		super();
		this.id = id;
		this.title = title;
		this.pic = pic;
		this.intro = intro;
		this.updatetime = updatetime;
		// ContAdd is capitalised, so the lowercase parameter does not shadow it and no this is
		// needed.
		ContAdd = contAdd;
	}
	
}
