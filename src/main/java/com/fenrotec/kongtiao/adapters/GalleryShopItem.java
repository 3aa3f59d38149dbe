package com.fenrotec.kongtiao.adapters;

/**
 * One gallery entry, held only by GalleryShopList (which imports it from this package). Nothing
 * reads or writes any field of it.
 */
public class GalleryShopItem {
	
}
