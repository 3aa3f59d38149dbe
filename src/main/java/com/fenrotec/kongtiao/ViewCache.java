/*
 * Holds one list row's view and looks up its title text, content text and image child views
 * lazily, each on its first request. Later calls return the stored reference, so rebinding a
 * reused row skips findViewById.
 */
package com.fenrotec.kongtiao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewCache {
	private View baseView;// 列表行的视图
	// 第一个显示控件
	
	
	private TextView textView,textView2;
	private ImageView imageView;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getTextView() {
		if (textView == null) {
			textView = (TextView) baseView.findViewById(R.id.shoplist_item_tit);
		}

		return textView;
	}

	
	public TextView getTextView2() {
		if (textView2 == null) {
			textView2 = (TextView) baseView.findViewById(R.id.shoplist_item_content);
		}

		return textView2;
	}
	
	


	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.shoplist_item_img);
		}
		return imageView;
	}
}
