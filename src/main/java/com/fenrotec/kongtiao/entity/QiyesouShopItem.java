package com.fenrotec.kongtiao.entity;

/**
 * One 企业搜索 entry, held only by QiyesouShopList. Nothing reads or writes any field of it.
 */
public class QiyesouShopItem {
	
}
