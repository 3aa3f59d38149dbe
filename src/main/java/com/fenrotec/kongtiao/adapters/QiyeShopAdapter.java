/*
 * Supplies ListView rows for QiyeShopItem records, showing the company name in shoplist_item_title
 * and the company text in neirong, in the layout given to the constructor. Each inflated row keeps
 * both TextViews in a ViewCache tag, so a recycled convertView skips findViewById.
 */
package com.fenrotec.kongtiao.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrotec.kongtiao.R;
import com.fenrotec.kongtiao.entity.QiyeShopItem;

import java.util.List;

public class QiyeShopAdapter extends BaseAdapter {

	private Activity context;
	private List<QiyeShopItem> shopitem;
	private int shoplist_item;

	public QiyeShopAdapter(Activity context, List<QiyeShopItem> shopitem, int item) {
		this.context = context;
		this.shopitem = shopitem;
		this.shoplist_item = item;
	}

	@Override
	public int getCount() {
		return shopitem.size();
	}

	@Override
	public Object getItem(int position) {

		return shopitem.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		TextView textView_title;
		TextView textView_content;
		LayoutInflater inflater = context.getLayoutInflater();

		// Only a fresh row is inflated and searched; a recycled row must carry the ViewCache set
		// here, since its tag is cast back to that type.
		if (convertView == null) {
			convertView = inflater.inflate(shoplist_item, null);
			textView_content = (TextView) convertView.findViewById(R.id.neirong);
			textView_title = (TextView) convertView.findViewById(R.id.shoplist_item_title);
			viewCache = new ViewCache();
			viewCache.contentTextView = textView_content;
			viewCache.titleTextView = textView_title;
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
			textView_title = viewCache.titleTextView;
			textView_content = viewCache.contentTextView;
		}

		String title = shopitem.get(position).getCompanyName();
		String content =shopitem.get(position).getCompanyContext();
		// Both strings are cut the same way: anything over 12 characters keeps its first 12 and
		// gains "...", so a 13-character name becomes 12 characters plus "...".
		if(title.length()>12){
			title = title.substring(0, 12)+"...";
		}
		if(content.length()>12){
			content = content.substring(0, 12)+"...";
		}
		textView_content.setText(content);
		textView_title.setText(title);

		return convertView;
	}

	private final class ViewCache {
		 TextView contentTextView;
		TextView titleTextView;
	}

}
