/*
 * Collects industry news items in the order they are added, in a Vector. itemcount rises with each
 * addItem call, so addItem returns the new size, e.g. 2 for the second.
 */
package com.fenrotec.kongtiao.entity;

import java.util.List;
import java.util.Vector;

public class ZixunShopList {

    private int itemcount = 0;

    private List<ZixunShopItem> itemlist = new Vector<ZixunShopItem>(0);

    public int addItem(ZixunShopItem item){
        this.itemlist.add(item);
        this.itemcount++;
        return this.itemcount;
    }

    /**
     * A location outside 0 to size minus one throws, as List.get does.
     */
    public ZixunShopItem getItem(int location){
    	ZixunShopItem item = null;
        item = this.itemlist.get(location);
        return item;
    }
    public List getAllItems(){
    	return itemlist;
    }
}
