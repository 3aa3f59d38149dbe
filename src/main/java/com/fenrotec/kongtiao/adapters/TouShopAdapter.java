/*
 * Supplies ListView rows for TouShopItem records, each row an R.layout.text view whose wenzi
 * TextView shows the item's c_name value. The TextView of each inflated row is kept in a ViewCache
 * tag, so recycled rows skip findViewById.
 */
package com.fenrotec.kongtiao.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrotec.kongtiao.R;
import com.fenrotec.kongtiao.entity.TouShopItem;

import java.util.List;

public class TouShopAdapter extends BaseAdapter {

	private Activity context;
	private List<TouShopItem> toushopitem;
	private int shoplist_item;

	public TouShopAdapter(Activity context, List<TouShopItem> shopitem, int item) {
		this.context = context;
		this.toushopitem = shopitem;
		this.shoplist_item = item;
	}

	@Override
	public int getCount() {
		return toushopitem.size();
	}

	@Override
	public Object getItem(int position) {

		return toushopitem.get(position);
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

		if (convertView == null) {
			// Inflated only when no row is offered for reuse; the TextView is then stored in the
			// tag for the else branch to read back.
			convertView = inflater.inflate(R.layout.text, null);
			textView_title = (TextView) convertView.findViewById(R.id.wenzi);

			viewCache = new ViewCache();
			viewCache.titleTextView = textView_title;

			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
			textView_title = viewCache.titleTextView;
		}

		// The name is shown whole, with no length cut.
		String title = toushopitem.get(position).getC_name();
		
		textView_title.setText(title);

		return convertView;
	}

	private final class ViewCache {
		TextView titleTextView;
	}

}
