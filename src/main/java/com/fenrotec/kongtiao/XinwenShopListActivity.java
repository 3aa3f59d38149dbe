/*
 * Shows a scrollable news list for the app's regid, filled from a per-screen SQLite cache table
 * when it has rows and otherwise from a JSON feed downloaded by SaxParseApplyTask. onCreate reads
 * the launching intent's flag_page and url, names the cache table after flag_page, and wires the
 * list, a load-more footer, pull-to-refresh and a five-button bottom bar that opens other screens.
 * A pull-to-refresh goes through handler, which resets the page counter and reruns the first-page
 * task; that task replaces xinwenshoplist and rewrites the cache table. The footer button runs
 * SaxParserApplyTask2, which parses one more page into xinwenshoplist2 and appends it to
 * xinwenshoplist, so it expects the first page and its adapter to exist already.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.fenrotec.kongtiao.adapters.XinwenShopAdapter;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.XinwenShopItem;
import com.fenrotec.kongtiao.entity.XinwenShopList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinwenShopListActivity extends StatActivity implements RefreshableView.RefreshListener {
	private ListView shoplist_view = null;

	/**
	 * The list on screen: item clicks read it by position, the first-page task replaces it, and
	 * each further page is appended to it.
	 */
	private XinwenShopList xinwenshoplist = null;

	/**
	 * Holds only the latest page parsed by parseJSON2, a new object on every call, whose items are
	 * then copied into xinwenshoplist.
	 */
	private XinwenShopList xinwenshoplist2 = null;

	String url1;

	String url2;

	String url3;

	String url9;

	View bottomview;

	/**
	 * Reused as the flag_page extra for screens opened from the bottom bar: 11 for this news list,
	 * 12 for the supply list.
	 */
	int flag_page = 0;

	private Button bt2 = null;

	/**
	 * Feed address from the launching intent; the first load and every pull-to-refresh download
	 * it.
	 */
	private String url = null;

	/**
	 * onCreate appends the incoming flag_page, so each screen caches in its own table; flag_page
	 * 11 gives table11.
	 */
	private String table_name = "table";

	private String db_name = "db";

	SQLiteDatabase db = null;

	DbOpenHelper dbopenhelper = null;

	private ImageView shouye;
	private ImageView gongqiu;
	private ImageView zixun;
	private ImageView guanyuwomen;
	private ImageView gengduo;
	private ImageView i1;
	private ImageView i2;
	private ImageView i3;
	private ImageView i4;
	private ImageView i5;
	String one;
	String two;
	String three;
	String four;
	String five;
	String regid;
	String gongqiuxinxi;
	String hangyezixun;
	String zhanhuixinxi;
	String zhaoshangxinxi;
	String commen_url;
	private String regidPrefix;
	String myid;
	String phonenumber;
	String url10;
	private ImageView goback;
	public ProgressDialog myDialog = null;
	private RefreshableView mRefreshableView;
	private XinwenShopAdapter xinwenshopadapter = null;
	private Context mContext;
	/**
	 * The flag_page extra this instance was started with.
	 */
	private int source_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.shoplist);

		MyApplication.getInstance().addActivity(this);

		mContext = this;
		// 初始化
		this.init();

		shoplist_view = (ListView) findViewById(R.id.shoplist);
		goback = (ImageView) findViewById(R.id.goback);

		bottomview = getLayoutInflater().inflate(R.layout.moredata, null);
		// Added with isSelectable false, so tapping the footer row does not reach the item click
		// listener.
		shoplist_view.addFooterView(bottomview, null, false);
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bt2 = (Button) bottomview.findViewById(R.id.bt_load);

		// The footer is removed while the next page loads and added back when the load ends, so
		// a second tap cannot start an overlapping load.
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shoplist_view.removeFooterView(bottomview);
				count++;
				new SaxParserApplyTask2().execute("");
			}
		});

		one = getResources().getString(R.string.one);
		two = getResources().getString(R.string.two);
		three = getResources().getString(R.string.three);
		four = getResources().getString(R.string.four);
		five = getResources().getString(R.string.five);
		regid = getResources().getString(R.string.regid);
		commen_url = getResources().getString(R.string.commen_url);
		hangyezixun = getResources().getString(R.string.xinwenxinxi);

		zhanhuixinxi = getResources().getString(R.string.zhanhui);
		zhaoshangxinxi = getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi = getResources().getString(R.string.gongqiu);

		// url1 is the news feed for this regid, which the news tab passes to a new instance of
		// this screen.
		url1 = hangyezixun + "?regid=" + regid;

		// The first three characters of regid, with spaces removed, form a folder in url2 and
		// url9; a regid shorter than three characters throws here.
		regidPrefix = regid.substring(0, 3);
		regidPrefix = regidPrefix.replace(" ", "");
		url3 = zhaoshangxinxi + "?regid=" + regid + "&sort=1&searchText=";

		// 展会信息
		url2 = "http://apphtm.appmaker.example/" + regidPrefix + "/" + regid + "/app_ExpoList.html";

		url9 = "http://apphtm.appmaker.example/" + regidPrefix + "/" + regid + "/app_SupplyList.html";

		i1 = (ImageView) findViewById(R.id.imageView1);
		i2 = (ImageView) findViewById(R.id.imageView2);
		i3 = (ImageView) findViewById(R.id.imageView3);
		i4 = (ImageView) findViewById(R.id.imageView4);
		i5 = (ImageView) findViewById(R.id.imageView5);
		System.out.println("进来了");

		// 接受传过来的数据
		Intent url_intent = getIntent();

		// The launching intent must carry extras; getInt gives 0 when flag_page is absent, which
		// makes the table table0.
		source_activity = url_intent.getExtras().getInt("flag_page");

		table_name = table_name + source_activity;
		System.out.println("表名" + table_name);
		url = url_intent.getExtras().getString("url");
		System.out.println(url + "url是什么");
		// 读写数据库
		dbopenhelper = new DbOpenHelper(this, db_name, table_name);
		db = dbopenhelper.getWritableDatabase();

		// Any cached row wins over the network: the feed is downloaded only when this table is
		// empty and url is set, so newer data then needs a pull-to-refresh.
		Cursor cursor = db.rawQuery("select * from " + table_name, null);

		// 如果有数据直接加载有数据 没有数据进行网络解析
		if (cursor.getCount() >= 1) {
			xinwenshoplist = new XinwenShopList();
			while (cursor.moveToNext()) {

				String id = cursor.getString(cursor.getColumnIndex("id"));
				System.out.println(id + "...................id");
				String title = cursor.getString(cursor.getColumnIndex("title"));
				System.out.println(title + "...................title");

				String nfrom = cursor.getString(cursor.getColumnIndex("nfrom"));

				String pic = cursor.getString(cursor.getColumnIndex("pic"));
				System.out.println(pic + "...................pic");
				String dateandtime = cursor.getString(cursor
						.getColumnIndex("dateandtime"));
				System.out.println(dateandtime + "...................dateandtime");
				String ContAdd = cursor.getString(cursor
						.getColumnIndex("ContAdd"));
				System.out.println(ContAdd + "...................ContAdd");

				XinwenShopItem shop = new XinwenShopItem(id, title, nfrom, pic, dateandtime, ContAdd);
				xinwenshoplist.addItem(shop);
			}
			// Closed once the cache is read; writeContentToDb reopens it when a later load writes.
			db.close();
			xinwenshopadapter = new XinwenShopAdapter(this,
					xinwenshoplist.getAllItems(), R.layout.shoplist_item2);
			shoplist_view.setAdapter(xinwenshopadapter);
			shoplist_view.setVisibility(View.VISIBLE);

		} else if (url != null) {
			System.out.println("解析么、、、、、、、");
			new SaxParseApplyTask().execute(url);
		}
		// With no cached rows and no url nothing loads, and xinwenshopadapter stays null.
		cursor.close();

		shoplist_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("点击列表。。");
				// The item's ContAdd becomes the page url, while the local named ContAdd holds the
				// item's id; that id goes both to SharedPreferences "data.db" and to ShowInfo.
				String url = xinwenshoplist.getItem(position).getContAdd();
				System.out.println(url + "url..........");
				String ContAdd = xinwenshoplist.getItem(position).getId();

				// myid is the text after the last "id=", so a url ending in "id=42" gives "42".
				int idIndex = url.lastIndexOf("id=");
				myid = url.substring(idIndex + 3, url.length());
				System.out.println(myid + "myid.........");
				SharedPreferences share = getSharedPreferences("data.db", MODE_PRIVATE);
				SharedPreferences.Editor editor = share.edit();
				editor.putString("ContAdd", ContAdd);
				editor.commit();

				if (url != null) {
					Intent info_intent = new Intent();
					Bundle bundle = new Bundle();
					// 传
					bundle.putString("url", url);

					// Only the bundle's ContAdd extra depends on this test; both branches open
					// ShowInfo with the same animation.
					if (ContAdd != null) {

						bundle.putString("ContAdd", ContAdd);
						info_intent.setClass(getApplicationContext(),
								ShowInfo.class);
						info_intent.putExtras(bundle);
						startActivity(info_intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {

						info_intent.setClass(getApplicationContext(),
								ShowInfo.class);
						info_intent.putExtras(bundle);
						startActivity(info_intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				}

			}
		});

		// 共用的按钮
		zixun = (ImageView) findViewById(R.id.zixunzhongxin);
		gongqiu = (ImageView) findViewById(R.id.gongqiushangji);
		shouye = (ImageView) findViewById(R.id.shouye);
		guanyuwomen = (ImageView) findViewById(R.id.guanyuwomen);
		gengduo = (ImageView) findViewById(R.id.gengduo);

		// 资讯中心
		zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Shows only i2 of the five tab images before leaving; each bottom-bar handler
				// does the same for its own image.
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);

				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();

				// 跳转到显示界面
				info_intent.setClass(XinwenShopListActivity.this,
						XinwenShopListActivity.class);
				// The new instance gets flag_page 11, so it reads and writes table11.
				flag_page = 11;

				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url1);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});

		// 工求商机
		gongqiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(XinwenShopListActivity.this,
						GongqiuShopListActivity.class);

				// The supply screen opens with flag_page 12 and the url9 page built from
				// regidPrefix.
				flag_page = 12;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url9);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		// 手机首页
		shouye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent intent = new Intent(XinwenShopListActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
		});

		// 更多
		gengduo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);
				Intent intent = new Intent(XinwenShopListActivity.this,
						More.class);
				startActivity(intent);
			}
		});

		// 关于我们
		guanyuwomen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(XinwenShopListActivity.this,
						ShowInfo.class);
				// The about-us address is built from resources on each tap, not taken from the url
				// field.
				String regid = getResources().getString(R.string.regid);
				String url = getResources().getString(R.string.aboutus) + "?regid=" + regid;
				info_intent.putExtra("url", url);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});

	}

	/**
	 * Downloads address with a GET and returns only its first line, so text after the first line
	 * break is dropped; any failure is printed and gives null.
	 */
	String getData(String address) {
		String s = null;
		try {
			URL u = new URL(address);
			HttpURLConnection urlConnection = (HttpURLConnection) u
					.openConnection();

			urlConnection.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));

			String line = in.readLine();
			s = line;
			System.out.println(line);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return s;
	}

	/**
	 * Sends a POST to path and, only when that response's status is 200, executes the same request
	 * again with a new client and joins every line of the second response without separators. A
	 * non-200 status or any exception gives null.
	 */
	private String getServerData(String path) {
		try {
			// 第一步：创建HttpClient对象
			DefaultHttpClient httpCient = new DefaultHttpClient();
			// 第二步：创建代表请求的对象,参数是访问的服务器地址
			HttpPost httpPost = new HttpPost(path);

			// 第三步，执行请求，获取服务器发还的相应对象
			if (httpCient.execute(httpPost).getStatusLine().getStatusCode() == 200) {

				HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);

				StringBuilder builder = new StringBuilder();
				// 第五步：从相应对象当中取出数据，放到entity当中
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				Log.i("cat", ">>>>>>" + builder.toString());
				return builder.toString();
			}
		} catch (Exception exception) {

		}

		return null;
	}

	/**
	 * Expects an object whose xinwenList holds a xinwenInfoList array of elements with six string
	 * fields. A JSONException is printed and leaves the items parsed before it in xinwenshoplist2,
	 * so SaxParserApplyTask2 still appends that partial, possibly empty, page.
	 */
	private void parseJSON2(String s) {
		xinwenshoplist2 = new XinwenShopList();
		XinwenShopItem item;
		try {
			JSONObject jsonObject1 = new JSONObject(s);

			JSONObject jsonObject2 = jsonObject1.getJSONObject("xinwenList");

			JSONArray jsonArray = jsonObject2.getJSONArray("xinwenInfoList");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);// 得到数组中的一个元素
				item = new XinwenShopItem();
				item.setId(jsonObject.getString("id"));
				System.out.println(jsonObject.getString("id") + "id是..");

				item.setTitle(jsonObject.getString("title"));
				System.out.println(jsonObject.getString("title") + "title是....");

				item.setPic(jsonObject.getString("pic"));
				System.out.println(jsonObject.getString("pic") + "pic是......");

				item.setIntro(jsonObject.getString("intro"));
				System.out.println(jsonObject.getString("intro") + "intro是........");

				item.setUpdatetime(jsonObject.getString("updatetime"));
				System.out.println(jsonObject.getString("updatetime")
						+ "updatetime是........");

				item.setContAdd(jsonObject.getString("ContAdd"));
				System.out.println(jsonObject.getString("ContAdd")
						+ "ContAdd是........");

				xinwenshoplist2.addItem(item);

			}
			System.out.println(xinwenshoplist2.getAllItems().size() + "集合的长度");

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Builds the first page into a new list, which onPostExecute puts in place of xinwenshoplist.
	 * A malformed string gives null; a null string throws.
	 */
	private XinwenShopList parseJSON(String s) {
		XinwenShopList list = new XinwenShopList();
		XinwenShopItem item;
		try {
			JSONObject jsonObject1 = new JSONObject(s);

			JSONObject jsonObject2 = jsonObject1.getJSONObject("xinwenList");

			JSONArray jsonArray = jsonObject2.getJSONArray("xinwenInfoList");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);// 得到数组中的一个元素
				item = new XinwenShopItem();
				item.setId(jsonObject.getString("id"));
				System.out.println(jsonObject.getString("id") + "id是..");

				item.setTitle(jsonObject.getString("title"));
				System.out.println(jsonObject.getString("title") + "title是....");

				item.setPic(jsonObject.getString("pic"));
				System.out.println(jsonObject.getString("pic") + "pic是......");

				item.setIntro(jsonObject.getString("intro"));
				System.out.println(jsonObject.getString("intro") + "intro是........");

				item.setUpdatetime(jsonObject.getString("updatetime"));
				System.out.println(jsonObject.getString("updatetime")
						+ "updatetime是........");

				item.setContAdd(jsonObject.getString("ContAdd"));
				System.out.println(jsonObject.getString("ContAdd")
						+ "ContAdd是........");

				list.addItem(item);

			}
			System.out.println(list.getAllItems().size() + "集合的长度");

		} catch (JSONException e) {

			e.printStackTrace();
			// Unlike parseJSON2, one bad element discards the whole page here, so the load counts
			// as failed.
			return null;
		}
		return list;

	}

	/**
	 * Loads the first page: getData and parseJSON run off the main thread, then onPostExecute on
	 * the main thread swaps in the list, rewrites the cache and builds a new adapter.
	 */
	public class SaxParseApplyTask extends
			AsyncTask<String, Void, XinwenShopList> {

		@Override
		protected XinwenShopList doInBackground(String... params) {

			XinwenShopList list = null;
			try {
				String s = getData(params[0]);
				list = parseJSON(s);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// null when the download or the JSON failed
			return list;
		}

		@Override
		protected void onPreExecute() {
			// Indeterminate and cancelable; onPostExecute dismisses it through myDialog, which
			// SaxParserApplyTask2 also assigns.
			myDialog = ProgressDialog.show(
					XinwenShopListActivity.this,
					"加载中...",

					"正在请求数据，请稍候......", true, true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(XinwenShopList result) {
			if (result != null) {
				xinwenshoplist = result;
				// Fresh rows replace the cache table's rows. A pull-to-refresh goes through this
				// same path.
				writeContentToDb(result);
				// 加载listview适配器
				xinwenshopadapter = new XinwenShopAdapter(XinwenShopListActivity.this,
						xinwenshoplist.getAllItems(), R.layout.shoplist_item2);
				shoplist_view.setAdapter(xinwenshopadapter);
				shoplist_view.setVisibility(View.VISIBLE);

			} else {
				Toast.makeText(XinwenShopListActivity.this,
						"获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
			}

			myDialog.dismiss();

		}

		private void writeContentToDb(XinwenShopList result) {
			// the database is closed after every load, so reopen it for a refresh
			if (!db.isOpen()) {
				db = dbopenhelper.getWritableDatabase();
			}
			// All old rows are deleted before inserting, so the table then holds exactly the page
			// just parsed.
			db.delete(table_name, null, null);
			List<XinwenShopItem> shop_list = result.getAllItems();

			// One ContentValues is reused: each row puts all six keys, overwriting the previous
			// row's values before its insert.
			ContentValues values = new ContentValues();
			Iterator<XinwenShopItem> shop_iterator = shop_list.iterator();
			while (shop_iterator.hasNext()) {
				XinwenShopItem shop = shop_iterator.next();
				System.out.println("写数据" + shop.getId());
				System.out.println();
				values.put("id", shop.getId());
				System.out.println("这里..........");
				values.put("title", shop.getTitle());
				// The nfrom column stores the item's pic and the pic column its intro; onCreate
				// passes the columns back in this order to the six-argument constructor.
				values.put("nfrom", shop.getPic());
				values.put("pic", shop.getIntro());
				values.put("dateandtime", shop.getUpdatetime());
				values.put("ContAdd", shop.getContAdd());
				// 添加
				db.insert(table_name, null, values);
			}
			db.close();

		}
	}

	/**
	 * Fetches one more page for the footer button; it reads count, which the click has already
	 * incremented, and overwrites xinwenshoplist2, so two runs must not overlap.
	 */
	public class SaxParserApplyTask2 extends
			AsyncTask<String, Void, XinwenShopList> {

		@Override
		protected XinwenShopList doInBackground(String... params) {

			try {
				// topm is count*10: the first tap asks for topm=10, the second for topm=20, and a
				// refresh puts count back to 0.
				String s2 = getServerData("http://m.appmaker.example/infojson/xinwen_list.aspx?regid="
						+ regid + "&topm=" + count * 10);
				parseJSON2(s2);
			} catch (Exception e) {
				// a failed request gives null data, and the load fails
				e.printStackTrace();
				return null;
			}

			// Because parseJSON2 catches JSON errors, a malformed body still reaches onPostExecute
			// as a non-null list.
			return xinwenshoplist2;
		}

		@Override
		protected void onPreExecute() {
			// No dialog is shown when the activity is finishing; onPostExecute then dismisses
			// whichever dialog myDialog last held.
			if (!isFinishing()) {
				myDialog = ProgressDialog.show(XinwenShopListActivity.this,
						"加载中……", "正在请求数据，请稍后……", true, true);
			}
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(XinwenShopList result) {
			if (result != null) {
				// Copied into xinwenshoplist so item clicks by position reach the new rows too;
				// the cache table keeps only the first page.
				for (int i = 0; i < xinwenshoplist2.getAllItems().size(); i++) {
					xinwenshoplist.addItem(xinwenshoplist2.getItem(i));
				}
				xinwenshopadapter.notifyDataSetChanged();
				// Putting the footer back lets the next page be requested.
				shoplist_view.addFooterView(bottomview, null, false);

			} else {
				Toast.makeText(XinwenShopListActivity.this,
						"获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
				// the same page is asked for again at the next tap
				count--;
				shoplist_view.addFooterView(bottomview, null, false);
			}

			myDialog.dismiss();

		}
	}

	private static final String TAG = "打印";
	/**
	 * Created with the activity on the main thread, so handleMessage runs there, where
	 * AsyncTask.execute and Toast belong; onRefresh only posts to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			// After a reload the next footer tap asks for topm=10 again.
			count = 0;

			new SaxParseApplyTask().execute(url);
			Toast.makeText(mContext, R.string.toast_text, Toast.LENGTH_SHORT).show();
		}

	};
	/**
	 * Number of pages the footer has requested; 0 means only the first page is shown.
	 */
	int count = 0;

	private void init() {

		initView();

	}

	private void initView() {
		// Found in the inflated layout, so init must run after setContentView.
		mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		initData();

	}

	private void initData() {
		// 初始化数据，并监听刷新状态
		mRefreshableView.setRefreshListener(this);
	}

	@Override
	public void onRefresh(RefreshableView view) {

		// A delay of 0 still routes the reload through handler's queue instead of starting it
		// inside the refresh callback.
		handler.sendEmptyMessageDelayed(1, 0);

	}

}
