/*
 * Supplies ListView rows for a list of HuiyuanItem, each row showing the item's tit text in the
 * shoplist_item_tit view of the layout id given to the constructor. Rows are recycled through
 * convertView, with a ViewCache tag, so the TextView lookup runs once per inflated row.
 */
package com.fenrotec.kongtiao.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrotec.kongtiao.R;
import com.fenrotec.kongtiao.entity.HuiyuanItem;

import java.util.List;

public class HuiyuanAdapter extends BaseAdapter {

	private Activity context;
	private List<HuiyuanItem> shopitem;
	private int shoplist_item;

	public HuiyuanAdapter(Activity context, List<HuiyuanItem> shopitem, int item) {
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
		LayoutInflater inflater = context.getLayoutInflater();

		// A null convertView means no row is offered for reuse, so one is inflated and its
		// TextView is stored as the tag; a reused row gets the TextView back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(shoplist_item, null);
			textView_title = (TextView) convertView.findViewById(R.id.shoplist_item_tit);

			viewCache = new ViewCache();
			viewCache.titleTextView = textView_title;

			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
			textView_title = viewCache.titleTextView;
		}

		String title = shopitem.get(position).getTit();
		// Titles longer than 12 characters are cut to their first 12 plus "...", so a 20-character
		// title shows as 15 characters; a title of exactly 12 stays as it is.
		if(title.length()>12){
			title = title.substring(0, 12)+"...";
		}
		textView_title.setText(title);

		return convertView;
	}

	private final class ViewCache {
		TextView titleTextView;
	}

}
