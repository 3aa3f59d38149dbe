/*
 * Gathers FenrotecShopShow records in a Vector and counts additions made through addItem.
 */
package com.fenrotec.kongtiao.entity;

import java.util.List;
import java.util.Vector;

public class FenrotecShopShowList {

    private int itemcount = 0;

    private List<FenrotecShopShow> itemlist = new Vector<FenrotecShopShow>(0);

    public int addItem(FenrotecShopShow item){
        this.itemlist.add(item);
        this.itemcount++;
        return this.itemcount;
    }

    /**
     * Vector.get throws for a location outside 0 to size minus 1 rather than returning null.
     */
    public FenrotecShopShow getItem(int location){
    	FenrotecShopShow item = null;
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
