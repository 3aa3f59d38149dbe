/*
 * Accumulates QiyeShopItem records in order of addition and tracks how many were added.
 */
package com.fenrotec.kongtiao.entity;

import java.util.List;
import java.util.Vector;

public class QiyeShopList {

    private int itemcount = 0;

    private List<QiyeShopItem> itemlist = new Vector<QiyeShopItem>(0);

    /**
     * Appends at the end and returns the new count, e.g. 2 after the second call.
     */
    public int addItem(QiyeShopItem item){
        this.itemlist.add(item);
        this.itemcount++;
        return this.itemcount;
    }

    public QiyeShopItem getItem(int location){
    	QiyeShopItem item = null;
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
