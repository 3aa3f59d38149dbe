/*
 * Lists eight destinations and opens the one tapped. Four parallel arrays are indexed by list
 * position: names gives the row text, screens the activity to start, flags a page number to pass,
 * and urls the matching address. Only rows with a non-zero flag get extras, so all four arrays
 * must stay in the same order.
 */
package com.fenrotec.kongtiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mobstat.StatActivity;

/**
 * The bottom bar's "更多" menu: opens the screens the bar does not reach.
 */
public class More extends StatActivity {
	private ImageView goback;
	private ListView more_list;
	String regid;
	private String[] names = { "企业黄页", "展会信息", "招商信息", "行业资讯", "问答", "手机网站", "注册", "登录" };
	private Class<?>[] screens = { QiyeShopListActivity.class, ZhanhuiShopListActivity.class,
			ZhaoshangShopListActivity.class, ZixunShopListActivity.class, Proclass.class,
			GalleryShowInfo.class, RegisterPhone.class, LoginActivity.class };
	// 列表页的缓存表号，0表示不传值
	private int[] flags = { 0, 13, 14, 15, 0, 0, 0, 0 };
	/**
	 * urls has only four slots. It is read only where flags is non-zero, which is positions 1 to
	 * 3, so slot 0 stays null and is never used.
	 */
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);

		regid = getResources().getString(R.string.regid);
		urls = new String[] { null,
				getResources().getString(R.string.zhanhui) + "?regid=" + regid + "&searchText=",
				getResources().getString(R.string.zhaoshangxinxi) + "?regid=" + regid + "&sort=1&searchText=",
				getResources().getString(R.string.commen_url) + "?regid=" + regid };

		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		more_list = (ListView) findViewById(R.id.more_list);
		more_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		more_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(More.this, screens[position]);
				// Example: tapping the second row, position 1, puts flag_page 13 into the intent,
				// and url is the zhanhui string plus "?regid=", the regid value and
				// "&searchText=".
				if (flags[position] != 0) {
					Bundle bundle = new Bundle();
					bundle.putInt("flag_page", flags[position]);
					bundle.putString("url", urls[position]);
					intent.putExtras(bundle);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
}
