package com.fenrotec.kongtiao.entity;

/**
 * 招商信息对应的实体类. Investment items come from the same SupplyPro list as 供求 items (sort 1
 * instead of 0) and carry the same six fields, so this is a GongqiuShopItem under its own name.
 */
public class ZhaoshangShopItem extends GongqiuShopItem {
	public ZhaoshangShopItem() {
	}
	/**
	 * The parameters come in the same order as GongqiuShopItem's fields.
	 */
	public ZhaoshangShopItem(String id, String title, String comname,
			String pic, String dateandtime, String contAdd) {
		// All six values go straight to the parent constructor; nothing here stores or changes
		// them.
		super(id, title, comname, pic, dateandtime, contAdd);
	}
}
