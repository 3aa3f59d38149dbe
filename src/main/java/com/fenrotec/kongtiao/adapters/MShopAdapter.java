/*
 * Feeds ListView rows from a list of FenrotecShop, showing each shop's title in the
 * monsounews_list_item_title view.
 */
package com.fenrotec.kongtiao.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrotec.kongtiao.R;
import com.fenrotec.kongtiao.entity.FenrotecShop;

import java.util.List;

/**
 * 头条列表自定义适配器
 *
 */
public class MShopAdapter extends BaseAdapter {
	String ad = "示例科技竭诚为您服务";
	private List<FenrotecShop> mshoplist;
	private Activity context;
	private int monsounewsListItem;

	public MShopAdapter(Activity fenrotec, List<FenrotecShop> shop_list, int mon_listItem) {
		context = fenrotec;
		mshoplist = shop_list;
		monsounewsListItem = mon_listItem;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
		if (mshoplist != null) {
			return mshoplist.size();
		} else
			return 0;

	}

	@Override
	public Object getItem(int position) {

		return mshoplist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();
		// Each call inflates a new row from R.layout.monsounews_list_item; convertView is not
		// consulted.
		View itemView = inflater.inflate(R.layout.monsounews_list_item, null);
				
		// The title is shown whole, without the 12-character cut the other adapters apply.
		String monsounews_title=mshoplist.get(position).getTitle();
		TextView textView_title = (TextView) itemView.findViewById(R.id.monsounews_list_item_title);
		textView_title.setText(monsounews_title);



		
		return itemView;
	}



}
