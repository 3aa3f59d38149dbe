/*
 * Shows a list of supply items. It reads the list from a cache table for this page and downloads
 * it as JSON when that table is empty, then adds more pages through a footer button and reloads on
 * pull-to-refresh. onCreate reads the flag_page and url extras, picks the table, and either fills
 * shoplist from the cursor or starts SaxParseApplyTask, which parses the download, swaps in the
 * new list, rewrites the table and binds a new adapter. SaxParserApplyTask2 fetches the next
 * offset into shoplist2 and appends it to shoplist, and the handler resets that offset and reruns
 * the first-page task.
 */
package com.fenrotec.kongtiao;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.fenrotec.kongtiao.RefreshableView.RefreshListener;
import com.fenrotec.kongtiao.adapters.GongqiuShopAdapter;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.GongqiuShopItem;
import com.fenrotec.kongtiao.entity.GongqiuShopList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongqiuShopListActivity extends StatActivity implements
		RefreshListener {
	private Context mContext;

	private ListView shoplist_view = null;
	/**
	 * Holds the items shown on screen. A first-page load replaces it, a load-more appends to it,
	 * and the item click handler reads from it by position.
	 */
	private GongqiuShopList shoplist = null; // 条目的列表
	/**
	 * parseJSON2 fills this on the background thread and SaxParserApplyTask2.onPostExecute reads
	 * it. Each load-more call replaces it with a new list.
	 */
	private GongqiuShopList shoplist2 = null;
	/**
	 * Set only in the bottom bar handlers, as the flag_page extra for the next screen. The value
	 * this screen was opened with is in source_activity.
	 */
	int flag_page = 0;
	private String url = null;
	private ImageView goback = null;
	public ProgressDialog myDialog = null; // 当正在加载数据时的页面
	private GongqiuShopAdapter shopadapter = null;
	/**
	 * This is a base name; onCreate appends the incoming flag_page to it, so flag_page 12 uses the
	 * table "table12" as that page's cache.
	 */
	private String table_name = "table";
	private String db_name = "db";
	/**
	 * Opened in onCreate and closed after the cache is read and after every write.
	 * writeContentToDb reopens it through dbopenhelper when it finds it closed.
	 */
	SQLiteDatabase db = null;
	DbOpenHelper dbopenhelper = null;
	/**
	 * Footer that holds the load-more button. It is taken out while a load-more request runs and
	 * put back when the request ends.
	 */
	View bottomview;
	String one;
	String two;
	String three;
	String four;
	String five;
	String hangyezixun;
	String gongqiuxinxi;
	String zhanhuixinxi;
	String zhaoshangxinxi;
	String url1;
	String url2;
	String url3;
	String url9;
	String url10;
	private int source_activity;
	String regid;
	private String regidPrefix;
	String commen_url;
	String myid;
	String phonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shoplist);
		MyApplication.getInstance().addActivity(this);
		mContext = this;

		init();
		shoplist_view = (ListView) findViewById(R.id.shoplist);

		bottomview = getLayoutInflater().inflate(R.layout.moredata, null);
		// The footer is added before any adapter is set, which older Android versions require. It
		// is passed as not selectable, so taps reach its button and not the item click handler.
		shoplist_view.addFooterView(bottomview, null, false);

		// 点击返回按钮
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt2 = (Button) bottomview.findViewById(R.id.bt_load);
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The footer is removed before loading so it cannot be clicked again while a
				// request is running. It is added back when the load ends.
				shoplist_view.removeFooterView(bottomview);
				// count picks the offset. After one tap it is 1 and the request asks for topm=10;
				// after two taps it asks for topm=20.
				count++;
				new SaxParserApplyTask2().execute("");
			}
		});

		// 初始化底部导航栏
		one = this.getResources().getString(R.string.one);
		two = this.getResources().getString(R.string.two);
		three = this.getResources().getString(R.string.three);
		four = this.getResources().getString(R.string.four);
		five = this.getResources().getString(R.string.five);

		i1 = (ImageView) findViewById(R.id.imageView1);
		i2 = (ImageView) findViewById(R.id.imageView2);
		i3 = (ImageView) findViewById(R.id.imageView3);
		i4 = (ImageView) findViewById(R.id.imageView4);
		i5 = (ImageView) findViewById(R.id.imageView5);

		// 配置底部导航栏的连接
		regid = this.getResources().getString(R.string.regid);
		// Keeps the first three characters of regid with spaces removed, for use as a path segment
		// in the HTML list addresses. A regid shorter than three characters makes substring throw.
		regidPrefix = regid.substring(0, 3);
		regidPrefix = regidPrefix.replace(" ", "");
		commen_url = this.getResources().getString(R.string.commen_url);
		hangyezixun = getResources().getString(R.string.xinwenxinxi);// 行业资讯
		zhanhuixinxi = getResources().getString(R.string.zhanhui);// 展会信息
		zhaoshangxinxi = getResources().getString(R.string.zhaoshangxinxi);// 招商信息
		gongqiuxinxi = getResources().getString(R.string.gongqiu);// 供求信息
		// url1 is what the news button passes on, and url9 below is what the supply button passes
		// when it reopens this screen.
		url1 = hangyezixun + "?regid=" + regid;
		url3 = zhaoshangxinxi + "?regid=" + regid + "&sort=1&searchText=";
		url2 = "http://apphtm.vendor.example/" + regidPrefix + "/" + regid
				+ "/app_ExpoList.html";
		url9 = "http://apphtm.vendor.example/" + regidPrefix + "/" + regid
				+ "/app_SupplyList.html";

		System.out.println("进来了");
		Intent url_intent = getIntent();

		// 标号代表哪个列表页点击进入下一级页面的
		source_activity = url_intent.getExtras().getInt("flag_page");

		// 根据页面标号，取出对应数据库中表的名字
		table_name = table_name + source_activity;

		System.out.println("表名" + table_name);

		url = url_intent.getExtras().getString("url"); // 与具体页面有关
		System.out.println(url + "url是什么");
		// 创建数据实例化对象，创建表
		dbopenhelper = new DbOpenHelper(this, db_name, table_name);
		db = dbopenhelper.getWritableDatabase();

		Cursor cursor = db.rawQuery("select * from " + table_name, null); // 游标
		// A non-empty cache is shown as it is and no request is made, so only a pull-to-refresh
		// downloads fresh data for this page. With an empty table the first page is downloaded
		// from the url extra, and with no url the list stays empty.
		if (cursor.getCount() >= 1) {

			shoplist = new GongqiuShopList();

			// 从数据库中得到信息
			while (cursor.moveToNext()) {

				// 为了检验代码
				String id = cursor.getString(cursor.getColumnIndex("id"));
				System.out.println(id + "...................id");
				String title = cursor.getString(cursor.getColumnIndex("title"));
				System.out.println(title + "...................title");
				String comname = cursor.getString(cursor
						.getColumnIndex("comname"));
				System.out.println(comname + "...................comname");
				String pic = cursor.getString(cursor.getColumnIndex("pic"));
				System.out.println(pic + "...................pic");
				String dateandtime = cursor.getString(cursor
						.getColumnIndex("dateandtime"));
				System.out.println(dateandtime
						+ "...................updatetime");
				String ContAdd = cursor.getString(cursor
						.getColumnIndex("ContAdd"));
				System.out.println(ContAdd + "...................ContAdd");

				// 向条目列表中添加条目
				GongqiuShopItem item = new GongqiuShopItem(id, title, comname,
						pic, dateandtime, ContAdd);
				shoplist.addItem(item);
			}
			// Closed here, so writeContentToDb has to reopen it before the next write.
			db.close(); // 从数据库读到数据后关闭数据库

			// 创建ListView适配器
			shopadapter = new GongqiuShopAdapter(this, shoplist.getAllItems(),
					R.layout.shoplist_item2);// 获得的集合传递了过去
			// 用ShopList适配器填充id为shoplist的列表-->ListView里面
			shoplist_view.setAdapter(shopadapter);
			shoplist_view.setVisibility(View.VISIBLE);
		} else if (url != null) {
			System.out.println("解析么、、、、、、、");
			new SaxParseApplyTask().execute(url);
		}
		cursor.close();

		shoplist_view.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				System.out.println("点击列表。。");
				// The item's ContAdd value is the detail address. The local variable named ContAdd
				// below holds the item's id.
				String url = shoplist.getItem(position).getContAdd();

				System.out.println(url + "url..........");

				String ContAdd = shoplist.getItem(position).getId();
				// myid is the text after the last "id=", so an address ending in "?id=57" gives
				// "57".
				int index = url.lastIndexOf("id=");
				myid = url.substring(index + 3, url.length());
				System.out.println(myid + "myid.........");

				SharedPreferences sp = getSharedPreferences("data.db", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();

				// The key ContAdd holds the item's id and is saved in the preferences file
				// data.db.
				editor.putString("ContAdd", ContAdd);
				editor.commit();
				if (url != null) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					bundle.putString("url", url);

					// Both branches open ShowInfo with the url. They differ only in whether the id
					// also goes along as the ContAdd extra.
					if (ContAdd != null) {
						bundle.putString("ContAdd", ContAdd);

						intent.setClass(getApplicationContext(), ShowInfo.class);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						intent.setClass(getApplicationContext(), ShowInfo.class);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}

				}

			}
		});

		// 点击导航条上的按钮
		zixun = (ImageView) findViewById(R.id.zixunzhongxin);
		gongqiu = (ImageView) findViewById(R.id.gongqiushangji);
		shouye = (ImageView) findViewById(R.id.shouye);
		guanyuwomen = (ImageView) findViewById(R.id.guanyuwomen);
		gengduo = (ImageView) findViewById(R.id.gengduo);

		zixun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each bottom bar handler shows exactly one of i1 to i5 as the highlight for its
				// tab and hides the other four before opening its screen.
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);

				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(GongqiuShopListActivity.this,
						XinwenShopListActivity.class);
				flag_page = 11; // 跳转的页面是在咨询中心
				bundle.putInt("flag_page", flag_page);// 标号
				bundle.putString("url", url1);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		gongqiu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);

				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(GongqiuShopListActivity.this,
						GongqiuShopListActivity.class);
				// Opens a new instance of this activity for page 12. That instance reads and
				// writes its own cache table "table12" and loads url9 when the table is empty.
				flag_page = 12;
				bundle.putInt("flag_page", flag_page);// 标号
				bundle.putString("url", url9);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		shouye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);

				Intent intent = new Intent(GongqiuShopListActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});

		gengduo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);

				Intent intent = new Intent(GongqiuShopListActivity.this,
						More.class);
				startActivity(intent);
			}
		});

		guanyuwomen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);

				// 关于我们点击
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(GongqiuShopListActivity.this,
						ShowInfo.class);

				// The about page gets only a url extra, with no flag_page.
				String regid = getResources().getString(R.string.regid);
				String aboutUrl = getResources()
						.getString(R.string.aboutus) + "?regid=" + regid;

				info_intent.putExtra("url", aboutUrl);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

	}

	/**
	 * 和服务器交互
	 * 
	 * @param url
	 * @return
	 */
	private String getServerData(String url) {
		// Posts to url and returns the response body with its lines joined with no separators. The
		// request goes out twice: the first call only checks for status 200, and a second client
		// sends it again to read the body. Any other status or any exception gives null.
		String content = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(url);
			if (client.execute(request).getStatusLine().getStatusCode() == 200) {
				HttpResponse response = new DefaultHttpClient().execute(request);
				StringBuilder sb = new StringBuilder();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity()
								.getContent()));

				String line = reader.readLine();

				while (line != null) {
					sb.append(line);
					line = reader.readLine();
				}
				content = sb.toString();

				Log.i("cat", ">>>>>>" + content);

			}
		} catch (Exception e) {

		}
		return content;
	}

	/**
	 * 点击加载更多时解析数据
	 * 
	 * @param data
	 */
	private void parseJSON2(String data) {
		// Expects {"SupplyPro":{"SupplyProList":[...]}}, with every element an object that holds
		// the six string keys read below; getString throws if a key is missing. shoplist2 is made
		// new first, so after a JSONException it keeps the items parsed before the error, and the
		// task still treats the load as a success.
		shoplist2 = new GongqiuShopList();
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject jsonObject2 = jsonObject.getJSONObject("SupplyPro");
			JSONArray jsonArray = jsonObject2.getJSONArray("SupplyProList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = (JSONObject) jsonArray.opt(i);
				GongqiuShopItem shopinfo = new GongqiuShopItem();

				shopinfo.setId(json.getString("id"));
				System.out
						.println(json.getString("id") + "id是..");
				shopinfo.setTitle(json.getString("title"));
				System.out.println(json.getString("title")
						+ "title是....");
				shopinfo.setComname(json.getString("comname"));
				System.out
						.println(json.getString("comname") + "pic是......");
				shopinfo.setPic(json.getString("pic"));
				System.out.println(json.getString("pic") + "pic是......");
				shopinfo.setDateandtime(json.getString("dateandtime"));
				System.out.println(json.getString("dateandtime")
						+ "dateandtime是........");
				shopinfo.setContAdd(json.getString("ContAdd"));
				System.out.println(json.getString("ContAdd")
						+ "ContAdd是........");

				shoplist2.addItem(shopinfo);

			}
			System.out.println(shoplist2.getAllItems().size() + "集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析数据
	 * 
	 * @param data
	 */
	private GongqiuShopList parseJSON(String data) {
		// Same JSON layout as parseJSON2, but this builds the first page into a new list, which
		// onPostExecute puts in place of the shown one. A JSON error gives null.
		GongqiuShopList list = new GongqiuShopList();
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject jsonObject2 = jsonObject.getJSONObject("SupplyPro");
			JSONArray jsonArray = jsonObject2.getJSONArray("SupplyProList");
			// An empty SupplyProList gives an empty list and not null, so the task clears the
			// cache table and shows an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = (JSONObject) jsonArray.opt(i);
				GongqiuShopItem shopinfo = new GongqiuShopItem();

				shopinfo.setId(json.getString("id"));
				System.out
						.println(json.getString("id") + "id是..");
				shopinfo.setTitle(json.getString("title"));
				System.out.println(json.getString("title")
						+ "title是....");
				shopinfo.setComname(json.getString("comname"));
				System.out
						.println(json.getString("comname") + "pic是......");
				shopinfo.setPic(json.getString("pic"));
				System.out.println(json.getString("pic") + "pic是......");
				shopinfo.setDateandtime(json.getString("dateandtime"));
				System.out.println(json.getString("dateandtime")
						+ "dateandtime是........");
				shopinfo.setContAdd(json.getString("ContAdd"));
				System.out.println(json.getString("ContAdd")
						+ "ContAdd是........");

				list.addItem(shopinfo);

			}
			System.out.println(list.getAllItems().size() + "集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * 连接服务器
	 * 
	 * @param url
	 * @return
	 */
	String getData(String url) {

		// Opens a GET connection and returns only the first line of the body, so the JSON must
		// arrive on one line. An exception or an empty body gives null.
		String dat = null;
		try {
			URL myurl = new URL(url);// 应用程序需要通过网络进行远程数据连接，首先要获取到连接的地址
			HttpURLConnection con = (HttpURLConnection) myurl.openConnection();
			con.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));// 普通字符输入流
			dat = in.readLine();
			System.out.println(dat);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dat;
	}

	/**
	 * 第一次加载AsyncTask子类，用于实现异步下载耗时的操作
	 * 
	 */
	public class SaxParseApplyTask extends
			AsyncTask<String, Void, GongqiuShopList> {

		@Override
		protected GongqiuShopList doInBackground(String... params) {
			GongqiuShopList list = null;
			try {
				// Any exception from the download or the parsing is caught here, so the task
				// returns null instead of failing.
				list = parseJSON(getData(params[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The new list, or null when the download or the JSON failed. onPostExecute makes it
			// the shown list, writes it to the table and binds it to the list view.
			return list;
		}

		@Override
		protected void onPreExecute() {
			// This dialog is not cancelable, so it stays up until onPostExecute dismisses it.
			myDialog = ProgressDialog.show(GongqiuShopListActivity.this,
					"加载中...", "正在请求数据，请稍候......", true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(GongqiuShopList result) {
			// On success the shown list is replaced, not appended to, so a refresh drops pages
			// added by load-more, and a new adapter is bound for it.
			if (result != null) {
				shoplist = result;
				writeContentToDb(result);

				// 创建ListView适配器
				shopadapter = new GongqiuShopAdapter(
						GongqiuShopListActivity.this, shoplist.getAllItems(),
						R.layout.shoplist_item2);

				// 用ShopList适配器填充id为shoplist的列表-->ListView里面
				shoplist_view.setAdapter(shopadapter);
				shoplist_view.setVisibility(View.VISIBLE);

			} else {
				Toast.makeText(GongqiuShopListActivity.this, "获取数据失败，请检查网络连接后重试",
						Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss(); // 停止加载提示信息
		}

		/**
		 * 将ShopList集合中的内容写到数据库中
		 * 
		 * @param result
		 */
		private void writeContentToDb(GongqiuShopList result) {
			List<GongqiuShopItem> shop_list = result.getAllItems();
			// One ContentValues object is reused. Each pass overwrites the same six keys before
			// the insert.
			ContentValues values = new ContentValues();

			// 数据库可能已在上次加载后关闭，需重新打开
			if (!db.isOpen()) {
				db = dbopenhelper.getWritableDatabase();
			}
			// All earlier rows are deleted first, so the table holds exactly the items of the
			// latest first-page load. Items appended by load-more are never written to it.
			db.delete(table_name, null, null);
			Iterator<GongqiuShopItem> shop_iterator = shop_list.iterator();
			while (shop_iterator.hasNext()) {
				GongqiuShopItem shopinfo = shop_iterator.next();
				System.out.println("写数据" + shopinfo.getId());
				System.out.println("");

				values.put("id", shopinfo.getId());
				System.out.println("这里..........");

				values.put("title", shopinfo.getTitle());

				values.put("comname", shopinfo.getComname());

				values.put("pic", shopinfo.getPic());

				values.put("dateandtime", shopinfo.getDateandtime());

				values.put("ContAdd", shopinfo.getContAdd());

				// One row is inserted per item, after the earlier rows were deleted above.
				db.insert(table_name, null, values);
			}
			// Closed again after writing, to match the close after the cache read in onCreate.
			db.close();
		}
	}

	/**
	 * Number of load-more pages requested. A refresh sets it to 0, each load-more request raises
	 * it first, and a failed request lowers it again.
	 */
	int count = 0;
	private Button bt2 = null;
	private ImageView i1;
	private ImageView i2;
	private ImageView i3;
	private ImageView i4;
	private ImageView i5;
	private ImageView zixun;
	private ImageView gongqiu;
	private ImageView shouye;
	private ImageView guanyuwomen;
	private ImageView gengduo;

	/**
	 * 点击更多加载的AsyncTask子类
	 * 
	 */
	public class SaxParserApplyTask2 extends
			AsyncTask<String, Void, GongqiuShopList> {

		@Override
		protected GongqiuShopList doInBackground(String... params) {
			try {
				// Load-more always uses this fixed supply address with regid, not the url extra,
				// and asks for items from offset count*10.
				String data = getServerData("http://m.vendor.example/infojson/supply_pro.aspx?regid="
						+ regid + "&sort=0&searchText=&topm=" + count * 10);
				parseJSON2(data);
			} catch (Exception e) {
				// a failed request gives null data, and the load fails
				e.printStackTrace();
				return null;
			}
			return shoplist2;
		}

		@Override
		protected void onPreExecute() {
			if (!GongqiuShopListActivity.this.isFinishing()) {
				// This dialog is cancelable and is shown only while the activity is not finishing.
				myDialog = ProgressDialog.show(GongqiuShopListActivity.this,
						"加载中……", "正在请求数据，请稍后……", true, true);
			}
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(GongqiuShopList result) {
			if (result != null) {

				// The new items are appended to the list the adapter was built from.
				// notifyDataSetChanged shows them only if the adapter holds the same list object
				// that getAllItems returned.
				for (int i = 0; i < shoplist2.getAllItems().size(); i++) {
					shoplist.addItem(shoplist2.getItem(i));
				}

				shopadapter.notifyDataSetChanged();
				// The footer is put back so another page can be requested.
				shoplist_view.addFooterView(bottomview, null, false);
			} else {

				Toast.makeText(GongqiuShopListActivity.this, "获取数据失败，请检查网络连接后重试",
						Toast.LENGTH_LONG).show();
				// the same page is asked for again at the next tap
				count--;
				shoplist_view.addFooterView(bottomview, null, false);
			}

			myDialog.dismiss(); // 停止加载提示信息
		}
	}

	/****************************** 下拉刷新 *************************************/
	private RefreshableView mRefreshableView;

	/**
	 * Created on the main thread while the activity is built, so handleMessage runs there and can
	 * touch views and start an AsyncTask. Every message is handled the same way: the pull-down
	 * indicator ends, the page counter goes back to 0, and the first page loads again from url.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			count = 0;
			new SaxParseApplyTask().execute(url);
			Toast.makeText(mContext, R.string.toast_text, Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Must run after setContentView, because initView looks up refresh_root in the inflated
	 * layout.
	 */
	private void init() {
		initView();
	}

	private void initView() {
		mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		initData();
	}

	private void initData() {
		mRefreshableView.setRefreshListener(this);
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Posts to the handler with no delay instead of starting the reload directly.
		// handleMessage does not check the message code 1.
		handler.sendEmptyMessageDelayed(1, 0);
	}
}
