package com.fenrotec.kongtiao.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrotec.kongtiao.R;
import com.fenrotec.kongtiao.ViewCache;
import com.fenrotec.kongtiao.entity.ChanpinsShopItem;

import java.util.List;

/**
 * 产品搜索结果自定义适配器. Each row (layout shoplist_item2) shows the product's picture, its title
 * and its content text, looked up through the shared ViewCache.
 */
public class SousuoChanpinsAdapter extends BaseAdapter {
	private Activity context;
	private List<ChanpinsShopItem> chanpinsshopitem;
	// The list view is kept but not used; rows are built from the activity's inflater.
	private ListView listView;

	public SousuoChanpinsAdapter(Activity context,
			List<ChanpinsShopItem> chanpinsshopitem, ListView listView) {
		this.context = context;
		this.chanpinsshopitem = chanpinsshopitem;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return this.chanpinsshopitem.size();
	}

	@Override
	public Object getItem(int position) {
		return this.chanpinsshopitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewCache viewCache;
		// A null view means there is no row to recycle. The new row gets a ViewCache in its tag,
		// which finds each child view once.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// The layout is always shoplist_item2, the same one LiebiaoAdapter uses.
			rowView = inflater.inflate(R.layout.shoplist_item2, null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			// A recycled row must carry a ViewCache tag, or this cast fails.
			viewCache = (ViewCache) rowView.getTag();
		}

		// 获取数据
		ChanpinsShopItem item = chanpinsshopitem.get(position);
		// A null or unreachable pic leaves the placeholder, since PicLoadTask cannot open it.
		String pic_path = item.getPic();

		// 设置图片
		ImageView imageView = viewCache.getImageView();
		// Resets to the placeholder first, so a reused row does not keep the previous product's
		// picture.
		PicLoadTask.show(imageView, pic_path);

		// 显示标题和内容
		TextView textView = viewCache.getTextView();
		textView.setText(item.getTitle());
		TextView textView2 = viewCache.getTextView2();
		textView2.setText(item.getContent());

		return rowView;
	}

}
