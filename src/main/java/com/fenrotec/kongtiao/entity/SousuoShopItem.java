package com.fenrotec.kongtiao.entity;

/**
 * One search result as the search adapters read it. Nothing in the app sets the fields, so both
 * getters return null.
 */
public class SousuoShopItem {
	
	/**
	 * Both fields are private with no setter or constructor, so they keep their default null.
	 */
	private String title;
	private String pic;
	public String getTitle() {
		return title;
	}
	public String getPic() {
		return pic;
	}
	
}
