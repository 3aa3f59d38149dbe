/*
 * Builds question rows from a list of ArticleItem, using a layout id given at construction. A new
 * row is inflated once, and its three TextViews are kept in a ViewCache stored as the view tag. A
 * recycled row reads them back from the tag. Each call then fills in the item's values.
 */
package com.fenrotec.kongtiao.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrotec.kongtiao.R;

import java.util.List;

/**
 * 问答列表自定义适配器. Each row shows a question's title, its date and its comment count, in the
 * TextViews tv_title, tv_date and tv_Grade of the layout passed in (the same ids ProDetail uses
 * for those three values).
 */
public class AreaAdapter extends BaseAdapter {

	private Activity context;
	private List<ArticleItem> articleitem;
	/**
	 * area_item is a layout resource id. It must contain tv_title, tv_date and tv_Grade, or the
	 * setText calls fail on a null view.
	 */
	private int area_item;

	public AreaAdapter(Activity context, List<ArticleItem> articleitem, int item) {
		this.context = context;
		this.articleitem = articleitem;
		this.area_item = item;
	}

	@Override
	public int getCount() {
		return articleitem.size();
	}

	@Override
	public Object getItem(int position) {

		return articleitem.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row id is just the position, not the article's own id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		TextView textView_title;
		TextView textView_date;
		TextView textView_pinglun;
		LayoutInflater inflater = context.getLayoutInflater();

		if (convertView == null) {
			// Inflating with a null parent means the layout parameters on the row layout's root
			// are not applied.
			convertView = inflater.inflate(area_item, null);
			textView_title = (TextView) convertView.findViewById(R.id.tv_title);
			textView_date = (TextView) convertView.findViewById(R.id.tv_date);
			textView_pinglun = (TextView) convertView.findViewById(R.id.tv_Grade);

			viewCache = new ViewCache();
			viewCache.titleTextView = textView_title;
			viewCache.dateTextView = textView_date;
			viewCache.pinglunTextView = textView_pinglun;

			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
			textView_title = viewCache.titleTextView;
			textView_date = viewCache.dateTextView;
			textView_pinglun = viewCache.pinglunTextView;
		}

		// 问题标题、发表时间、评论数
		ArticleItem item = articleitem.get(position);
		textView_title.setText(item.getPrmtitle());
		textView_date.setText(item.getDatetime());
		textView_pinglun.setText(item.getPinglun());

		return convertView;
	}

	private final class ViewCache {
		TextView titleTextView;
		TextView dateTextView;
		TextView pinglunTextView;
	}

}
