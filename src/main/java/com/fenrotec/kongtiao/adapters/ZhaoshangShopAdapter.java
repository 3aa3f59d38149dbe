/*
 * Adapts a list of ZhaoshangShopItem records for an Android list widget, one row per record.
 * getView either inflates a fresh row and records its image, title and content views in a
 * ViewCache tag, or reuses a recycled row through that tag. It then fills the row: the title goes
 * to the title view, getComname to the content view, and the pic path is passed to PicLoadTask
 * with the image view.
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
import com.fenrotec.kongtiao.entity.ZhaoshangShopItem;

import java.util.List;

public class ZhaoshangShopAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * Stored as given, not copied, so later changes made by the caller show up in getCount and
	 * getView; a null list fails at the first getCount.
	 */
	private List<ZhaoshangShopItem> zhaoshangshopitem;
	/**
	 * The row layout resource must define the three ids looked up in getView, or findViewById
	 * returns null and setText fails.
	 */
	private int shoplist_item;

	public ZhaoshangShopAdapter(Activity context,
			List<ZhaoshangShopItem> zhaoshangshopitem, int shoplist_item) {
		this.context = context;
		this.zhaoshangshopitem = zhaoshangshopitem;
		this.shoplist_item = shoplist_item;
	}

	@Override
	public int getCount() {
		return this.zhaoshangshopitem.size();
	}

	@Override
	public Object getItem(int position) {
		return this.zhaoshangshopitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View retView;
		retView = null;

		int pos = position;
		LayoutInflater inflater = context.getLayoutInflater();
		ImageView img;
		TextView tit;
		TextView content;
		if (view == null) {
			// No parent is passed, so the row is not attached here; the list widget attaches it
			// once returned.
			retView = inflater.inflate(shoplist_item, null);
			img = (ImageView) retView.findViewById(R.id.shoplist_item_img);
			tit = (TextView) retView.findViewById(R.id.shoplist_item_tit);
			content = (TextView) retView
					.findViewById(R.id.shoplist_item_content);
			final ViewCache vc = new ViewCache();
			vc.titleTextView = tit;
			vc.imageView = img;
			vc.contentTextView = content;
			retView.setTag(vc);
		} else {
			retView = view;
			// This relies on every recycled row having been built by this adapter, whose tag is
			// always a ViewCache.
			final ViewCache vc = (ViewCache) view.getTag();
			tit = vc.titleTextView;
			img = vc.imageView;
			content = vc.contentTextView;

		}

		// 获取数据
		ZhaoshangShopItem item;
		String title;
		String neirong = "";
		String pic_path = "";
		// Throws IndexOutOfBounds-style errors when position is at or past the list size.
		item = zhaoshangshopitem.get(pos);
		pic_path = item.getPic();
		title = item.getTitle();
		neirong = item.getComname();
		// 设置图片
		PicLoadTask.show(img, pic_path);
		// 显示标题

		tit.setText(title);
		content.setText(neirong);

		return retView;
	}

	// 显示用
	private final class ViewCache {
		ImageView imageView;
		TextView titleTextView;
		TextView contentTextView;
	}
}
