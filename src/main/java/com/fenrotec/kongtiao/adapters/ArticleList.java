/*
 * Same shape as AreaList, but for ArticleItem. addItem appends to a Vector and returns the new
 * count, and getAllItems returns the live list itself rather than a copy.
 */
package com.fenrotec.kongtiao.adapters;

import java.util.List;
import java.util.Vector;

public class ArticleList {

    private int itemcount = 0;

    private List<ArticleItem> itemlist = new Vector<ArticleItem>(0);

    public int addItem(ArticleItem item){
        this.itemlist.add(item);
        this.itemcount++;
        return this.itemcount;
    }

    public ArticleItem getItem(int location){
    	ArticleItem item = null;
        item = this.itemlist.get(location);
        return item;
    }
    public List getAllItems(){
    	return itemlist;
    }
}
