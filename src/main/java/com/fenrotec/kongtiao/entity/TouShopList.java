/*
 * Keeps TouShopItem records in insertion order with a counter updated by addItem.
 */
package com.fenrotec.kongtiao.entity;

import java.util.List;
import java.util.Vector;

public class TouShopList {

    private int itemcount = 0;

    private List<TouShopItem> itemlist = new Vector<TouShopItem>(0);

    /**
     * Only this path increments itemcount; the result is the new total, for example 1 on first
     * use.
     */
    public int addItem(TouShopItem item){
        this.itemlist.add(item);
        this.itemcount++;
        return this.itemcount;
    }

    public TouShopItem getItem(int location){
    	TouShopItem item = null;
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
