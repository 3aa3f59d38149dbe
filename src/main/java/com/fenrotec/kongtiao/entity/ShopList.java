/*
 * Collects ShopItem records in order with a running count of additions.
 */
package com.fenrotec.kongtiao.entity;

import java.util.List;
import java.util.Vector;

public class ShopList {

    private int itemcount = 0;

    private List<ShopItem> itemlist = new Vector<ShopItem>(0);

    /**
     * Returns the count including this item, so the first call returns 1.
     */
    public int addItem(ShopItem item){
        this.itemlist.add(item);
        this.itemcount++;
        return this.itemcount;
    }

    public ShopItem getItem(int location){
        ShopItem item = null;
        item = this.itemlist.get(location);
        return item;
    }
    public List getAllItems(){
    	return itemlist;
    }
    int getItemCount(){
        return itemcount;
    }
}
