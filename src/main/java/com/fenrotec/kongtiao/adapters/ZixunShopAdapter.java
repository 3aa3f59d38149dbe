/*
 * Shows ZixunShopItem records in an Android list, one row per record. Row views are created once
 * and cached through a ViewCache tag, so a scrolled-back row reuses its image, title and content
 * views. For each position, getView reads the item's title, pic and getComname text, passes the
 * picture path and image view to PicLoadTask, and sets the two texts.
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
import com.fenrotec.kongtiao.entity.ZixunShopItem;

import java.util.List;

public class ZixunShopAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * This is the caller's own list, not a copy; getCount reflects its size at each call and it
	 * must not be null.
	 */
	private List<ZixunShopItem> shopitem;
	/**
	 * This layout id is inflated once per new row; it needs views with ids shoplist_item_img,
	 * shoplist_item_tit and shoplist_item_content.
	 */
	private int shoplist_item;

	public ZixunShopAdapter(Activity context, List<ZixunShopItem> shopitem,
			int shoplist_item) {
		this.context = context;
		this.shopitem = shopitem;
		this.shoplist_item = shoplist_item;
	}

	@Override
	public int getCount() {
		return this.shopitem.size();
	}

	@Override
	public Object getItem(int position) {
		return this.shopitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position itself, so ids shift whenever the list order or length changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View retView;
		retView = null;

		int pos = position;
		LayoutInflater inflater = context.getLayoutInflater();
		ImageView img;
		TextView content;
		TextView title;
		if (view == null) {
			// Inflating with a null root leaves attaching the row to the list widget.
			retView = inflater.inflate(shoplist_item, null);
			img = (ImageView) retView.findViewById(R.id.shoplist_item_img);
			content = (TextView) retView
					.findViewById(R.id.shoplist_item_content);
			title = (TextView) retView.findViewById(R.id.shoplist_item_tit);
			final ViewCache vc = new ViewCache();
			vc.imageView = img;
			vc.contentTextView = content;
			vc.titleTextView = title;
			retView.setTag(vc);
		} else {
			retView = view;
			// The tag must be this adapter's ViewCache; a recycled view from elsewhere makes the
			// cast throw.
			final ViewCache vc = (ViewCache) view.getTag();
			title = vc.titleTextView;
			content = vc.contentTextView;
			img = vc.imageView;

		}

		// 获取数据
		ZixunShopItem item;
		String neirong = "";
		String id = "";
		String pic_path = "";
		String title1;
		item = shopitem.get(pos);
		id = item.getId();
		title1 = item.getTitle();
		pic_path = item.getPic();
		// The content view shows getComname, and the title view shows getTitle.
		neirong = item.getComname();
		// 设置图片
		PicLoadTask.show(img, pic_path);
		// 显示标题

		content.setText(neirong);
		title.setText(title1);
		return retView;
	}

	// 显示用
	private final class ViewCache {
		ImageView imageView;
		TextView contentTextView;
		TextView titleTextView;
	}
}
