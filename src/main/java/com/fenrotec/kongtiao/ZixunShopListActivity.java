/*
 * Shows one section's item list, picked by the "flag_page" and "url" extras of the launching
 * intent, and opens an item's detail page in ShowInfo when it is tapped. onCreate first reads the
 * SQLite cache table "table"+flag_page; if that table has no rows, SaxParseApplyTask downloads and
 * parses the first page, shows it and rewrites the cache. The footer button runs
 * SaxParserApplyTask2, which fetches the next page by offset count*10 into shoplist2 and appends
 * it to shoplist. Pull-to-refresh resets count and reruns the full download through the handler.
 * Both tasks share shoplist, count, db and myDialog, all touched on the main thread except the
 * reads done in doInBackground.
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
import com.fenrotec.kongtiao.adapters.ZixunShopAdapter;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.ZixunShopItem;
import com.fenrotec.kongtiao.entity.ZixunShopList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the RefreshableView listener in init(), so onRefresh is called back on a
 * pull gesture.
 */
public class ZixunShopListActivity extends StatActivity implements RefreshableView.RefreshListener{
	//定义控件
	private ZixunShopAdapter shopadapter = null;  //定义适配对象
	private ListView shoplist_view = null;  //定义列表对象
	/**
	 * List the adapter shows; replaced by a full download, and grown in place by load-more.
	 */
	private ZixunShopList shoplist = null;  //定义商品列表
	/**
	 * Holds only the page fetched by the last load-more, before it is appended to shoplist.
	 */
	private ZixunShopList shoplist2 = null;  //定义商品列表
	private Button bt2 = null;
	/**
	 * Section number from the intent; it also picks the cache table, e.g. 3 gives "table3".
	 */
	private int source_activity;  //接收不同跳转的类型
	/**
	 * Set to 11 or 12 just before launching the news or supply screen, and sent to it under the
	 * same key.
	 */
	int flag_page = 0;
	private String url = null;
	private ImageView goback = null;
	public ProgressDialog myDialog = null;
	/**
	 * Prefix only; onCreate appends source_activity once, so each section caches in its own table.
	 */
	private String table_name = "table";
	
	//新的首页
	private ImageView zixun;//资讯中心
	private ImageView gongqiu;//供求商机
	private ImageView shouye;//首页
	private ImageView guanyuwomen;//关于我们
	private ImageView gengduo;//更多
	
	private ImageView i1;//按下变色
	private ImageView i2;
	private ImageView i3;
	private ImageView i4;
	private ImageView i5;
	
	String one;//5个按钮点击后链接
	String two;
	String three;
	String four;
	String five;
	String regid;
	String phonenumber;
	String hangyezixun;
	String zhanhuixinxi;
	String zhaoshangxinxi;
	String gongqiuxinxi;
	String url1;
	String url10;
	String url9;
	String url2;
	String url3;
	String commen_url;
	private String regidPrefix;
	View bottomview;
	
	//本地缓存数据库
	private String db_name = "db";
	/**
	 * Closed after the cache read and after each cache write; writeContentToDb reopens it when
	 * needed.
	 */
	SQLiteDatabase db = null;
	DbOpenHelper dbopenhelper = null;
	
	private Context mContext;
	String myid;
	private RefreshableView mRefreshableView;
	/**
	 * Built when the activity is constructed, so messages run on the main thread, where views and
	 * tasks may be touched.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The refresh header is closed at once; the reload shows its own progress dialog
			// instead.
			mRefreshableView.finishRefresh();
			// Resetting the page counter makes the next load-more ask for offset 10 again,
			// matching the fresh first page.
			count = 0;

			// Reuses the url from the intent, so a refresh reloads the same section and overwrites
			// its cache.
			new SaxParseApplyTask().execute(url);
			Toast.makeText(mContext, R.string.toast_text, Toast.LENGTH_SHORT).show();
		}
	};
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		//去除标题栏并全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//添加布局文件
		setContentView(R.layout.shoplist);
		MyApplication.getInstance().addActivity(this);

		mContext = this;
		// Must follow setContentView, because init looks up the RefreshableView by id.
		init();
		//获取实例化对象
		shoplist_view = (ListView)findViewById(R.id.shoplist);
		bottomview = getLayoutInflater().inflate(R.layout.moredata, null);
		// The footer is added as not selectable, so list positions still index shoplist directly.
		shoplist_view.addFooterView(bottomview, null, false);
		goback=(ImageView) findViewById(R.id.goback);
		//返回按钮
		goback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();//直接关掉当前这个窗口回到上个窗口
			}
		});//返回按钮
		//加载更多
		bt2 = (Button) bottomview.findViewById(R.id.bt_load);

		bt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The footer holding the load-more button is removed while a page loads, so it
				// cannot be tapped twice. It is added back when the load ends.
				shoplist_view.removeFooterView(bottomview);//先删视图
				// Incremented before the request so the task asks for the next block: the first
				// tap sends topm=10, the second topm=20.
				count++;
				SaxParserApplyTask2 st2 = new SaxParserApplyTask2();
				st2.execute("");
			}
		});
		//底部指示灯网址资源获取数据
		one = getResources().getString(R.string.one);
		two = getResources().getString(R.string.two);
		three = getResources().getString(R.string.three);
		four = getResources().getString(R.string.four);
		five = getResources().getString(R.string.five);
		//小灯
		i1 = (ImageView) findViewById(R.id.imageView1);
		i2 = (ImageView) findViewById(R.id.imageView2);
		i3 = (ImageView) findViewById(R.id.imageView3);
		i4 = (ImageView) findViewById(R.id.imageView4);
		i5 = (ImageView) findViewById(R.id.imageView5);
		//regid链接
		regid = getResources().getString(R.string.regid);
		commen_url = getResources().getString(R.string.commen_url);
		hangyezixun = getResources().getString(R.string.xinwenxinxi);//hangyezixun
		zhanhuixinxi = getResources().getString(R.string.zhanhui);//zhanhuixinxi
		zhaoshangxinxi = getResources().getString(R.string.zhaoshangxinxi);//zhaoshangxinxi
		gongqiuxinxi = getResources().getString(R.string.gongqiu);//gongqiuxinxi
		//拼接链接
		url1 = hangyezixun + "?regid=" + regid;
		// Query strings are built by plain concatenation, so regid goes in as it is read from
		// resources.
		url3 = zhaoshangxinxi + "?regid=" + regid + "&sort=1&searchText=";
		// substring throws if regid has fewer than 3 characters; spaces in those 3 are then
		// dropped, e.g. "A1 9999" gives "A1".
		regidPrefix = regid.substring(0, 3);
		regidPrefix = regidPrefix.replace(" ","");
		url2 = "http://apphtm.vendor.example/"+regidPrefix+"/"+regid+"/app_ExpoList.html";
		url9 = "http://apphtm.vendor.example/"+regidPrefix+"/"+regid+"/app_SupplyList.html";
		System.out.println("进来了");
		/*接收跳转传入的数据*/
		Intent url_intent = getIntent();
		// getExtras() must not be null here; a missing "flag_page" key reads as 0, giving table
		// "table0".
		source_activity = url_intent.getExtras().getInt("flag_page");
		table_name = table_name + source_activity;
		System.out.println("表名"+table_name);
		// May be null; then nothing is downloaded when the cache is empty.
		url = url_intent.getExtras().getString("url");
		System.out.println(url + "url是什么");

		//初始化数据库
		dbopenhelper = new DbOpenHelper(this, db_name,table_name);
		// DbOpenHelper gets the table name, so the open or create step works on this section's
		// table.
		db = dbopenhelper.getWritableDatabase();
		// The table name is only "table" plus an int, so the concatenated SQL holds nothing but
		// digits after the prefix.
		Cursor mCursor = db.rawQuery("select * from " + table_name, null);
		//有缓存则从数据库读取
		
		if(mCursor.getCount() >= 1){
			// Cache hit: rows are rebuilt into items in table order, and no network request is
			// made until a refresh or load-more.
			shoplist = new ZixunShopList();
			while (mCursor.moveToNext()) {
				String id = mCursor.getString(mCursor.getColumnIndex("id"));
				System.out.println(id + "...................id");
				String title = mCursor.getString(mCursor.getColumnIndex("title"));
				System.out.println(title + "...................title");
				String comname = mCursor.getString(mCursor.getColumnIndex("comname"));
				System.out.println(comname + "...................comname");
				String pic = mCursor.getString(mCursor.getColumnIndex("pic"));
				System.out.println(pic + "...................pic");
				String updatetime = mCursor.getString(mCursor.getColumnIndex("updatetime"));
				System.out.println(updatetime + "...................updatetime");
				String ContAdd = mCursor.getString(mCursor.getColumnIndex("ContAdd"));
				System.out.println(ContAdd + "...................ContAdd");
				ZixunShopItem temp = new ZixunShopItem(id, title, comname, pic, updatetime, ContAdd);
				shoplist.addItem(temp);
			}
			// Closed here on the hit path; a later download reopens it in writeContentToDb.
			db.close();//关闭数据库
			shopadapter = new ZixunShopAdapter(this, shoplist.getAllItems(),R.layout.shoplist_item2);
			shoplist_view.setAdapter(shopadapter);
			shoplist_view.setVisibility(View.VISIBLE);
		}else{
			//这里接着从网上解析数据

			if (url != null) {
				System.out.println("解析么、、、、、、、");
				// Cache miss: the first page comes from the network and is written back to the
				// table when it arrives.
				SaxParseApplyTask st = new SaxParseApplyTask();
				st.execute(url);
			}
		}
		// The cursor is closed on both paths, after the hit path has closed the database itself.
		mCursor.close();

		//实例化商品点击事件
		shoplist_view.setOnItemClickListener(new OnItemClickListener(){  //当点击时间发生时，进入这个方法
			@Override
			public void onItemClick(AdapterView<?> arg0,
					View v, int position, long arg3) {
				
					System.out.println("点击列表。。");

				// The item's ContAdd value is the address passed on to the detail screen.
				String url = shoplist.getItem(position).getContAdd();
				System.out.println(url + "url..........");
				// Despite its name, this local holds the item id, which is what gets stored and
				// passed on under "ContAdd".
				String ContAdd = shoplist.getItem(position).getId();
				
				int idIndex = url.lastIndexOf("id=");
				// Takes the text after the last "id=", e.g. "...?x=1&id=57" gives "57"; without
				// "id=" the index is -1 and the first two characters are dropped.
				myid = url.substring(idIndex+3, url.length());
				System.out.println(myid + "myid.........");
				//保存当前点击项的id
				SharedPreferences share = getSharedPreferences("data.db", MODE_PRIVATE);
				// Stores the tapped item's id under key "ContAdd" in the private preferences file
				// "data.db", committed at once.
				SharedPreferences.Editor editor = share.edit();
				editor.putString("ContAdd", ContAdd);
				editor.commit();
				
				if(url != null){
					//成功则新开
					Intent info_intent = new Intent();
					Bundle data = new Bundle();
					data.putString("url", url);
							// Both branches open ShowInfo with the same url; only the "ContAdd"
							// extra depends on the id being non-null.
							if(ContAdd != null){
								data.putString("ContAdd", ContAdd);
								info_intent.setClass(getApplicationContext(), ShowInfo.class);
								info_intent.putExtras(data);
								startActivity(info_intent);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
								
							}else{
								info_intent.setClass(getApplicationContext(), ShowInfo.class);
								info_intent.putExtras(data);
								startActivity(info_intent);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
								
						}
					}
			}

			
		});
		/*
		 * 底部点击按钮
		 * 实例化
		 */
		zixun = (ImageView) findViewById(R.id.zixunzhongxin);//资讯中心
		gongqiu = (ImageView) findViewById(R.id.gongqiushangji);//供求商机
		shouye = (ImageView) findViewById(R.id.shouye);//首页
		guanyuwomen = (ImageView) findViewById(R.id.guanyuwomen);//关于我们
		gengduo = (ImageView) findViewById(R.id.gengduo);//更多
		
		//事件
		//资讯中心
		zixun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The five indicator images work as one selection: the tapped button's image is
				// shown and the other four are hidden.
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle data = new Bundle();
				info_intent.setClass(ZixunShopListActivity.this, XinwenShopListActivity.class);
				// The news screen gets url1 with regid, and its own flag_page so it can keep its
				// own cache.
				flag_page = 11;
				data.putInt("flag_page",flag_page);
				data.putString("url", url1);
				info_intent.putExtras(data);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});//资讯中心
		//供求商机
		gongqiu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle data = new Bundle();
				info_intent.setClass(ZixunShopListActivity.this, GongqiuShopListActivity.class);
				flag_page = 12;
				data.putInt("flag_page", flag_page);
				data.putString("url", url9);
				info_intent.putExtras(data);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});//供求商机
		//首页
		shouye.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				// Home and More are started without extras or a slide animation, unlike the other
				// three buttons.
				Intent intent = new Intent(ZixunShopListActivity.this,MainActivity.class);
				startActivity(intent);
			}
		});//首页
		//更多
		gengduo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);
				Intent intent = new Intent(ZixunShopListActivity.this,More.class);
				startActivity(intent);
			}
		});//更多
		//关于我们
		guanyuwomen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle data = new Bundle();
				info_intent.setClass(ZixunShopListActivity.this, ShowInfo.class);
				// Read again into a local of the same name; the about page address is aboutus plus
				// "?regid=".
				String regid = getResources().getString(R.string.regid);
				String aboutusURL = getResources().getString(R.string.aboutus);
				String aboutUrl = aboutusURL + "?regid="
						+regid;
				info_intent.putExtra("url", aboutUrl);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});//关于我们
	}//oncreate()方法

	//读取网页源代码（只读第一行）
	String getData(String path) {
		// Returns only the first line of the GET response, so the JSON must arrive on one line;
		// any exception gives null.
		URL url;
		try {
			url = new URL(path);
			// Runs on the calling thread; the tasks call it from doInBackground, off the main
			// thread.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// 读取目标Url的数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));//读
			String line; //读取行
			line = reader.readLine();
			System.out.println(line);
			return line;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 响应POST请求
	 */
	private String getServerData(String url) {
		// Sends the POST once to read the status and, only on 200, sends it again with a new
		// client and reads that body; lines are joined without newlines, and any failure or other
		// status gives null.
		try {
			DefaultHttpClient client = new DefaultHttpClient(); //定义DefaultHttpClient类，来发送Http请求,并且返回一个Response对象
			HttpPost post = new HttpPost(url);
			StatusLine status = client.execute(post).getStatusLine(); //获状态行
			if ( status.getStatusCode() == HttpStatus.SC_OK) { //200
				HttpResponse response = new DefaultHttpClient().execute(post);
				StringBuilder builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent())); //内容
				for(String str = reader.readLine() ; str!= null ; str = reader.readLine()){
					builder.append(str);
				}
				Log.i ("cat", ">>>>>>"+builder.toString());
				return builder.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 解析JSON数据（加载更多）
	 */
	private void parseJSON2(String jsonData) {
		// A fresh list is created before parsing, so an unparsable response leaves shoplist2
		// empty rather than null. A null response throws, and the task reports the failure.
		shoplist2 = new ZixunShopList();

		// Expects {"newsList":{"newsInfoList":[...]}} with six string fields per element; a
		// missing key stops the loop, leaving the items already parsed in shoplist2.
		try {
			JSONObject json = new JSONObject(jsonData);
			JSONArray infoArray = json.getJSONObject("newsList").getJSONArray("newsInfoList");
			for (int i = 0; i < infoArray.length(); i++) {
				// opt returns null past the end, but i stays in range; an element that is not an
				// object throws ClassCastException, which escapes this catch and is caught by the
				// task.
				JSONObject temp = (JSONObject) infoArray.opt(i);
				ZixunShopItem info = new ZixunShopItem();
				info.setId(temp.getString("id"));
				System.out.println(temp.getString("id") + "id是..");
				info.setTitle(temp.getString("title"));
				System.out.println(temp.getString("title") + "title是....");
				info.setComname(temp.getString("comname"));
				System.out.println(temp.getString("comname") + "comname是....");
				info.setPic(temp.getString("pic"));
				System.out.println(temp.getString("pic") + "pic是......");
				info.setUpdatetime(temp.getString("updatetime"));
				System.out.println(temp.getString("updatetime") + "updatetime是........");
				info.setContAdd(temp.getString("ContAdd"));
				System.out.println(temp.getString("ContAdd") + "ContAdd是........");
				shoplist2.addItem(info);
			}
			System.out.println(shoplist2.getAllItems().size() + "集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 解析JSON数据
	 */
	private ZixunShopList parseJSON(String jsonData) {
		// A new list is built; onPostExecute puts it in place of shoplist. A JSON error gives null.
		ZixunShopList list = new ZixunShopList();

		// Same format as parseJSON2, but all or nothing: any JSON error drops the partial list and
		// returns null.
		try {
			JSONObject json = new JSONObject(jsonData);
			JSONArray newsArray = json.getJSONObject("newsList").getJSONArray("newsInfoList");
			for (int i = 0; i < newsArray.length(); i++) {
				JSONObject temp = (JSONObject) newsArray.opt(i);
				ZixunShopItem info = new ZixunShopItem();
				info.setId(temp.getString("id"));
				System.out.println(temp.getString("id") + "id是..");
				info.setTitle(temp.getString("title"));
				System.out.println(temp.getString("title") + "title是....");
				info.setComname(temp.getString("comname"));
				System.out.println(temp.getString("comname") + "comname是....");
				info.setPic(temp.getString("pic"));
				System.out.println(temp.getString("pic") + "pic是......");
				info.setUpdatetime(temp.getString("updatetime"));
				System.out.println(temp.getString("updatetime") + "updatetime是........");
				info.setContAdd(temp.getString("ContAdd"));
				System.out.println(temp.getString("ContAdd") + "ContAdd是........");
				list.addItem(info);
			}
			System.out.println(list.getAllItems().size() + "集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
			// Null makes onPostExecute show the failure toast and keep the old list and cache.
			return null;
		}
		return list;
	}

	/*
	 * 初始化
	 */
	private void init() {
		// Order matters: the view is found in initView before initData registers the listener on
		// it.
		initView();
	}

	private void initView() {
		mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		initData();
	}

	private void initData() {
		mRefreshableView.setRefreshListener(this);

	}

	/**
	 * Full first-page load, used on a cache miss and on each refresh; it replaces shoplist and the
	 * cache table.
	 */
	public class SaxParseApplyTask extends AsyncTask<String, Void, ZixunShopList> {

		@Override
		protected ZixunShopList doInBackground(String... str) {
			ZixunShopList list = null;
			try {
				// getData returning null makes parsing throw; the catch keeps list null so the
				// failure toast is shown.
				list = parseJSON(getData(str[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A failed download or a JSON error returns null, and onPostExecute shows the failure.
			return  list;
		}

		@Override
		protected void onPreExecute() {
			// Indeterminate and cancelable; cancelling hides the dialog but does not stop the
			// task.
			myDialog = ProgressDialog.show(ZixunShopListActivity.this,
					"加载中...", "正在请求数据，请稍候......", true,true);//进度条
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ZixunShopList result) {
			if (result != null) {
				// The adapter is rebuilt from the new list rather than notified, since shoplist
				// now points to another object.
				shoplist = result;
				// The cache is written before display, on the main thread, so the next launch of
				// this section reads these rows.
				writeContentToDb(result);//写入本地sqlite数据库
				shopadapter = new ZixunShopAdapter(ZixunShopListActivity.this, shoplist.getAllItems(),R.layout.shoplist_item2);
				shoplist_view.setAdapter(shopadapter);
				shoplist_view.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(ZixunShopListActivity.this,
						"获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
			}
			// Dismissed on both paths, after the list or the toast is shown.
			myDialog.dismiss();//进度条消失
			
		}
		//写入数据库
		private void writeContentToDb(ZixunShopList result) {
			//数据库可能已在之前关闭，需重新打开
			if (!db.isOpen()) {
				// Clears the section's table and inserts every downloaded item, so the cache
				// always mirrors the last full download, not load-more pages.
				db = dbopenhelper.getWritableDatabase();
			}
			db.delete(table_name, null, null);
			List<ZixunShopItem> shop_list = result.getAllItems();
			// One ContentValues is reused; each item puts the same six keys, so every row fully
			// overwrites the previous values.
			ContentValues content = new ContentValues();
			Iterator<ZixunShopItem> shop_iterator = shop_list.iterator();
			while (shop_iterator.hasNext()) {
				ZixunShopItem temp_item = shop_iterator.next();
				System.out.println("写数据" + temp_item.getId());
				System.out.println("");
				content.put("id", temp_item.getId());
				System.out.println("这里..........");
				content.put("title", temp_item.getTitle());
				content.put("comname", temp_item.getComname());
				content.put("pic", temp_item.getPic());
				content.put("updatetime", temp_item.getUpdatetime());
				content.put("ContAdd", temp_item.getContAdd());
				db.insert(table_name, null, content);
			}
			// Closed after writing, which is why the isOpen check above is needed on the next
			// refresh.
			db.close();
		}
	}

	
	/**
	 * 解析JSON数据2
	 */
	public class SaxParserApplyTask2 extends AsyncTask<String, Void, ZixunShopList> {

		/**
		 * Reads count and regid from the worker thread; count was already incremented by the
		 * footer click.
		 */
		@Override
		protected ZixunShopList doInBackground(String... str) {
			try {
				// Offset is count*10 records, so pages are assumed to hold ten items.
				String url = "http://m.vendor.example/infojson/news_list.aspx?regid="+regid+"&topm="+count*10;
				// A malformed JSON response is swallowed in parseJSON2, so this returns an empty
				// but non-null list and count stays incremented.
				parseJSON2(getData(url));
			} catch (Exception e) {
				// a failed request gives null data, and the load fails
				e.printStackTrace();
				return null;
			}
			return  shoplist2;
		}
		@Override
		protected void onPreExecute() {
			// The dialog is not shown while the activity is finishing, since a window cannot be
			// added then.
			if (!ZixunShopListActivity.this.isFinishing()) {
				myDialog = ProgressDialog.show(ZixunShopListActivity.this,
						"加载中……", "正在请求数据，请稍后……", true,true);//进度条
			}
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ZixunShopList result) {
			if (result != null) {
				// Appends the fetched page to the list the adapter shows, keeping server order
				// after the items already there.
				for (int i = 0; i < shoplist2.getAllItems().size() ; i++) {
					shoplist.addItem(shoplist2.getItem(i));  //加载更多往shoplist现在的列表中添加元素
				}
				// The adapter is notified rather than rebuilt, so the list keeps its scroll
				// position.
				shopadapter.notifyDataSetChanged(); //更新数据
				// Adding the footer back re-enables load-more; it was removed when the button was
				// tapped.
				shoplist_view.addFooterView(bottomview, null, false);
			}else{
				Toast.makeText(ZixunShopListActivity.this,
						"获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
				// the same page is asked for again at the next tap
				count--;
				shoplist_view.addFooterView(bottomview, null, false);
			}
			// Dismisses whichever dialog myDialog holds last, the one from this task's
			// onPreExecute when it was shown.
			myDialog.dismiss();//进度条消失

		}
	}//加载更多加载
	/**
	 * Number of extra pages loaded: 0 after the first page, +1 per tap, -1 after a failed load,
	 * reset to 0 on refresh.
	 */
	int count = 0;

	@Override
	public void onRefresh(RefreshableView view) {
		// Posting with zero delay moves the reload out of the listener call into the main-thread
		// queue.
		handler.sendEmptyMessageDelayed(1, 0);
	}

}
