/*
 * Collects parsed WebShopItem entries in a Vector and keeps a separate running count, which
 * addItem returns after each append.
 */
package com.fenrotec.kongtiao;

import java.util.List;
import java.util.Vector;

public class WebShopList 
{
	private int count=0;
	private List<WebShopItem>itemlist=new Vector<WebShopItem>(0);
 
	public int addItem(WebShopItem shopitem)
	{
		itemlist.add(shopitem);
		count++;
		return count;
	}
	
	public WebShopItem getItem(int location)
	{
		return itemlist.get(location);
	}
	
	public List getAllItems()
	{
		return this.itemlist;
	}
	
	int getCount()
	{
		return count;
	}
 
}
