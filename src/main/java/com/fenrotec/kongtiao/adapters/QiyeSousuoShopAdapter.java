/*
 * Supplies ListView rows for SousuoShopItem search results. Each row shows the item's title in
 * R.id.tit, and the item's pic string is passed with the row's ImageView to PicLoadTask.show. Rows
 * are recycled through convertView, with the TextView and ImageView kept in a ViewCache tag so
 * they are looked up once per inflated row.
 */
package com.fenrotec.kongtiao.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrotec.kongtiao.R;
import com.fenrotec.kongtiao.entity.SousuoShopItem;

import java.util.List;

public class QiyeSousuoShopAdapter extends BaseAdapter {

	private Activity context;
	private List<SousuoShopItem> shousuoshopitem;
	private int shoplist_item;

	public QiyeSousuoShopAdapter(Activity context, List<SousuoShopItem> shopitem, int item) {
		this.context = context;
		this.shousuoshopitem = shopitem;
		this.shoplist_item = item;
	}

	@Override
	public int getCount() {
		return shousuoshopitem.size();
	}

	@Override
	public Object getItem(int position) {

		return shousuoshopitem.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		TextView textView_title; //商铺中的名称
		ImageView iv;//商铺中的图片
		LayoutInflater inflater = context.getLayoutInflater();

		// A new row is inflated only when none is offered for reuse, and its views are stored in
		// the tag for later calls.
		if (convertView == null) {
			convertView = inflater.inflate(shoplist_item, null);
			textView_title = (TextView) convertView.findViewById(R.id.tit);
			iv = (ImageView) convertView.findViewById(R.id.img);
			
			viewCache = new ViewCache();
			viewCache.titleTextView = textView_title;
			viewCache.imageView = iv;
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
			textView_title = viewCache.titleTextView;
			iv = viewCache.imageView;
		}
		
		//获取商铺中的内容
		String title = shousuoshopitem.get(position).getTitle();
		String imgtxt = shousuoshopitem.get(position).getPic();

		// Because rows are reused, the same ImageView receives a show call for each position it
		// displays, each time with that position's pic string.
		PicLoadTask.show(iv, imgtxt);
		textView_title.setText(title);

		return convertView;
	}
	
	private final class ViewCache {
		TextView titleTextView;
		ImageView imageView;
	}

}
