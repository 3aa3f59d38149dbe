/*
 * Shows a list of entries for one regid, read from a local SQLite table when it has rows and
 * otherwise from a JSON feed, and lets the user load more, refresh, open an entry or move to other
 * screens from a bottom bar. onCreate reads the intent's flag_page and url, picks the table
 * "table" plus flag_page, and either fills zhanhuishoplist from stored rows or starts
 * SaxParseApplyTask, which downloads and parses the feed, rewrites the table and binds a new
 * adapter. The footer button runs SaxParserApplyTask2, which asks for a further offset derived
 * from count and appends the result to the same list. Pull to refresh resets count and runs
 * SaxParseApplyTask again. zhanhuishoplist, zhanhuishopadapter, db and count are shared by these
 * paths, so load-more only works once the first list and adapter exist.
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
import com.fenrotec.kongtiao.adapters.ZhanhuiShopAdapter;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.ZhanhuiShopItem;
import com.fenrotec.kongtiao.entity.ZhanhuiShopList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class ZhanhuiShopListActivity extends StatActivity implements RefreshListener{
	private static final String TAG = "打印"; 
    private ListView shoplist_view = null;
    private ZhanhuiShopList zhanhuishoplist = null;
    private ZhanhuiShopList zhanhuishoplist2 = null;
    /**
     * Set just before launching the two list screens, 11 or 12, and passed on as their flag_page
     * extra with url1 or url9.
     */
    int flag_page = 0;
    private String url = null;
    private ImageView goback = null;
    public ProgressDialog myDialog = null;
    private ZhanhuiShopAdapter zhanhuishopadapter = null;
    /**
     * onCreate appends the incoming flag_page, so each calling page gets its own table, for
     * example flag_page 12 gives "table12", all inside the database named by db_name.
     */
    private String table_name = "table";
    private String db_name = "db";
    private Context mContext;
    private ImageView zixun;
    private ImageView shouye;
    private ImageView gongqiu;
    private ImageView gengduo;
    private ImageView guanyuwomen;
    /**
     * Opened in onCreate and closed after the cached rows are read or after a write, so
     * writeContentToDb checks isOpen before it uses it.
     */
    SQLiteDatabase db = null;
	DbOpenHelper dbopenhelper = null;
	private RefreshableView mRefreshableView;
	private ImageView i1;
	private ImageView i2;
	private ImageView i3;
	private ImageView i4;
	private ImageView i5;
	View bottomview;
	private Button bt2 = null;
	/**
	 * Number of load-more requests since the first load or the last refresh; SaxParserApplyTask2
	 * multiplies it by 10 to get the topm offset.
	 */
	int count = 0;
	String commen_url;
	String url1, url2, url3, url9, url10;
	String one, two, three, four, five, regid, hangyezixun, zhanhuixinxi, zhaoshangxinxi, gongqiuxinxi, regidPrefix, myid, phonenumber;
	private int source_activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
        // Window features must be requested before setContentView, so this call and the flags stay
        // above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shoplist);
		MyApplication.getInstance().addActivity(this);
        
		mContext = this;
		// init looks up refresh_root, so it can only run after setContentView has installed the
		// layout.
		init();
		shoplist_view = (ListView)findViewById(R.id.shoplist);
		goback = (ImageView)findViewById(R.id.goback);//返回
		
		// The "more" footer is inflated once and reused. The load button removes it and
		// SaxParserApplyTask2 adds it back instead of creating a new one.
		bottomview = getLayoutInflater().inflate(R.layout.moredata, null);
		// Passing false for isSelectable keeps the footer from reaching onItemClick, and since no
		// header is added, a clicked position equals the item's index in zhanhuishoplist.
		shoplist_view.addFooterView(bottomview, null, false);
		goback.setOnClickListener(new OnClickListener() {// 返回监听
			public void onClick(View v) {
				ZhanhuiShopListActivity.this.finish();
			}
		});
		bt2 = (Button)bottomview.findViewById(R.id.bt_load);
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
		           // The footer is removed while a page is loading, so the load button cannot be
		           // pressed again until this request finishes. It is added back when the request
		           // ends.
		           shoplist_view.removeFooterView(bottomview);
		           // Incremented before the task starts, so the first tap asks for topm=10, the
		           // second for topm=20, and so on.
		           count++;
			       new SaxParserApplyTask2().execute("");
			       
			}
			
		});
		one = ZhanhuiShopListActivity.this.getResources().getString(R.string.one);
		two = ZhanhuiShopListActivity.this.getResources().getString(R.string.two);
		three = this.getResources().getString(R.string.three);
		four = this.getResources().getString(R.string.four);
		five = this.getResources().getString(R.string.five);
		
		regid = ZhanhuiShopListActivity.this.getResources().getString(R.string.regid);
		// Takes the first three characters and drops spaces, e.g. "12 3456" gives "12 " and then
		// "12"; a regid shorter than three characters makes substring throw.
		regidPrefix = regid.substring(0,3);regidPrefix = regidPrefix.replace(" ", "");
		commen_url = ZhanhuiShopListActivity.this.getResources().getString(R.string.commen_url);
		hangyezixun = ZhanhuiShopListActivity.this.getResources().getString(R.string.xinwenxinxi);
		zhanhuixinxi = ZhanhuiShopListActivity.this.getResources().getString(R.string.zhanhui);
		zhaoshangxinxi = ZhanhuiShopListActivity.this.getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi = ZhanhuiShopListActivity.this.getResources().getString(R.string.gongqiu);
		url1 = hangyezixun  + "?regid=" + regid;
		url3 = zhaoshangxinxi + "?regid=" + regid + "&sort=1&searchText=";
		// Static page paths are built as host/prefix/regid/file; url9 is what the supply button
		// passes on.
		url2 = "http://apphtm.listing-host.example/" + regidPrefix + "/"+ regid + "/app_ExpoList.html";
		url9 = "http://apphtm.listing-host.example/" + regidPrefix + "/"+ regid + "/app_SupplyList.html";
		i1 = (ImageView) findViewById(R.id.imageView1);
		i2 = (ImageView) findViewById(R.id.imageView2);
		i3 = (ImageView) findViewById(R.id.imageView3);
		i4 = (ImageView) findViewById(R.id.imageView4);
		i5 = (ImageView) findViewById(R.id.imageView5);
		System.out.println("进来了");
		
		//接收传值
		Intent url_intent = this.getIntent();
		// The starting Intent must carry extras, or getExtras returns null; a missing flag_page
		// key reads as 0, which selects "table0".
		source_activity = url_intent.getExtras().getInt("flag_page");
		
		table_name = table_name + source_activity;
		System.out.println("表名" + table_name);
		url = url_intent.getExtras().getString("url");
		System.out.println(url + "url是什么");
		//数据库操作
		dbopenhelper = new DbOpenHelper(ZhanhuiShopListActivity.this,db_name,table_name);
		db = dbopenhelper.getWritableDatabase();
		
		
		// Any stored row means the list is shown from the table with no network request; pull to
		// refresh is then the only way to fetch newer data.
		Cursor cursor = db.rawQuery("select * from " + table_name, null);// 查询表中所有记录
		int len = cursor.getCount();
		// With an empty table and a null url nothing is loaded, and the list shows only the
		// footer.
		if (len >=1) {
			zhanhuishoplist = new ZhanhuiShopList();
			while (cursor.moveToNext()) {
				
				String id = cursor.getString(cursor.getColumnIndex("id"));
				System.out.println(id + "...................id");
				String title = cursor.getString(cursor.getColumnIndex("title"));
				System.out.println(title + "...................title");
				String nfrom = cursor.getString(cursor.getColumnIndex("nfrom"));
				String pic = cursor.getString(cursor.getColumnIndex("pic"));
				System.out.println(pic + "...................pic");
				String dateandtime = cursor.getString(cursor.getColumnIndex("dateandtime"));
				System.out.println(dateandtime + "...................dateandtime");
				String ContAdd = cursor.getString(cursor.getColumnIndex("ContAdd"));
				System.out.println(ContAdd + "...................ContAdd");
				
				ZhanhuiShopItem item = new ZhanhuiShopItem(id, title, nfrom, pic, dateandtime, ContAdd);
				zhanhuishoplist.addItem(item);
			}
			// Closed once the rows are copied; a later refresh reopens it in writeContentToDb.
			db.close();
			zhanhuishopadapter = new ZhanhuiShopAdapter(ZhanhuiShopListActivity.this, zhanhuishoplist.getAllItems(), R.layout.shoplist_item2);//创建适配器
			shoplist_view.setAdapter(zhanhuishopadapter);
			shoplist_view.setVisibility(View.VISIBLE);
			
		}else if(url != null){
			System.out.println("解析么、、、、、、、");
				new SaxParseApplyTask().execute(url);
			
		}
		cursor.close();
		shoplist_view.setOnItemClickListener(new OnItemClickListener(){
		
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				System.out.println("点击列表。。");
					// The item's ContAdd is the detail address used as the target url, while the
					// local named ContAdd holds the item's id.
					String url = zhanhuishoplist.getItem(position).getContAdd();
					System.out.println(url+"url..........");
					String ContAdd = zhanhuishoplist.getItem(position).getId();
					int idIndex = url.lastIndexOf("id=");
					// The id is the text after the last "id=", e.g. "show.aspx?id=57" yields "57";
					// without "id=" lastIndexOf gives -1 and the substring starts at index 2.
					myid = url.substring(idIndex+3,url.length());
					System.out.println(myid + "myid.........");
					// The clicked item's id is saved under key "ContAdd" in the private
					// preferences file "data.db", replacing the value from any earlier click.
					SharedPreferences share = getSharedPreferences("data.db", MODE_PRIVATE); 
			         SharedPreferences.Editor editor = share.edit();
			         editor.putString("ContAdd", ContAdd); 
			         editor.commit(); 
					 if (url != null) {//如果这个内容的栏目地址不是空，就跳转到详细内容页面，传递详细内容的地址
					        Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							
							// ShowInfo always gets url; the ContAdd extra is added only when the
							// item has a non-null id.
							if(ContAdd != null){
								bundle.putString("ContAdd", ContAdd);
								intent.setClass(getApplicationContext(), ShowInfo.class);
								intent.putExtras(bundle);
								startActivity(intent);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							}else{
							intent.setClass(getApplicationContext(), ShowInfo.class);
							intent.putExtras(bundle);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							}
							
					    }
				}
				
			});
			
			zixun = (ImageView)findViewById(R.id.zixunzhongxin);
			gongqiu = (ImageView)findViewById(R.id.gongqiushangji);
			shouye = (ImageView)findViewById(R.id.shouye);
			guanyuwomen = (ImageView)findViewById(R.id.guanyuwomen);
			gengduo = (ImageView)findViewById(R.id.gengduo);
			zixun.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// In each bar handler exactly one of the five indicator views is left visible,
				// marking the tab just chosen.
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
			    Intent info_intent = new Intent();
	            Bundle bundle = new Bundle();
	            info_intent.setClass(ZhanhuiShopListActivity.this, XinwenShopListActivity.class);
	            flag_page = 11;
	            bundle.putInt("flag_page", flag_page); 
	            bundle.putString("url", url1);
	            info_intent.putExtras(bundle);
	            startActivity(info_intent);
	            overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				
			}
				
			});	
			gongqiu.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
			    Intent info_intent = new Intent();
	            Bundle bundle = new Bundle();
	            info_intent.setClass(ZhanhuiShopListActivity.this, GongqiuShopListActivity.class);
	            flag_page = 12;
	            bundle.putInt("flag_page", flag_page); 
	            bundle.putString("url", url9);
	            info_intent.putExtras(bundle);
	            startActivity(info_intent);
	            overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				
			}
				
			});	
			shouye.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent intent=new Intent(ZhanhuiShopListActivity.this,MainActivity.class);
		        startActivity(intent);
			
			}	
		});
			gengduo.setOnClickListener(new OnClickListener(){

				public void onClick(View v) {
					i1.setVisibility(View.GONE);
					i2.setVisibility(View.GONE);
					i3.setVisibility(View.GONE);
					i4.setVisibility(View.GONE);
					i5.setVisibility(View.VISIBLE);
					Intent intent=new Intent(ZhanhuiShopListActivity.this,More.class);
			        startActivity(intent);
				
				}	
			});
			guanyuwomen.setOnClickListener(new OnClickListener(){

				public void onClick(View v) {
					i1.setVisibility(View.GONE);
					i2.setVisibility(View.GONE);
					i3.setVisibility(View.GONE);
					i4.setVisibility(View.VISIBLE);
					i5.setVisibility(View.GONE);
				    Intent info_intent = new Intent();
		            Bundle bundle = new Bundle();
		            info_intent.setClass(ZhanhuiShopListActivity.this, ShowInfo.class);
		            String regid = ZhanhuiShopListActivity.this.getResources().getString(R.string.regid);
		    		// The about page address is the aboutus resource with the regid as a query
		    		// parameter, sent as the url extra.
		    		String aboutUrl=ZhanhuiShopListActivity.this.getResources().getString(R.string.aboutus) +"?regid="+regid;
		    		info_intent.putExtra("url",aboutUrl);
		            startActivity(info_intent);
		            overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					
				}
					
				});
			
	}//oncreate
	
	
	/**
	 * POSTs to the given address with Apache HttpClient and returns the whole body, or null when
	 * the status is not 200 or any exception occurs.
	 */
	private String getServerData(String URL) {
		String line="";
		StringBuilder builder = new StringBuilder();
	    try {

	        DefaultHttpClient client = new DefaultHttpClient();
	        HttpPost request = new HttpPost(URL);


	        HttpResponse response;
	        // The first execution is used only to read the status; on 200 the same request is
	        // executed again on a new client and the body is read from that second response.
	        if (client.execute(request).getStatusLine().getStatusCode() == 200) {
	            response = new DefaultHttpClient().execute(request);

	            InputStream in;

	                in = response.getEntity().getContent();

	                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

	                // readLine drops line breaks, so the lines are joined with no separator
	                // between them.
	                while ((line = reader.readLine()) != null) {
	                    builder.append(line);
	                }


	            Log.i("cat",">>>>>>"+builder.toString());
	            return builder.toString();

	        }
	    } catch (ClientProtocolException e) {
	    } catch (IOException e) {
	    }
	    catch (Exception e) {
	    }

	    return null;

	}
	/**
	 * Opens a GET connection and returns only the first line of the response, which fits a feed
	 * sent on a single line; any exception gives null.
	 */
	String getData(String url){
		 String data=null;
		try {
			URL myurl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection)myurl.openConnection();
			connection.connect();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
		
			data = reader.readLine();
			System.out.println(data);

		} catch (Exception e) {
			e.printStackTrace();
		}
			return data;
	   } 
	/**
	 * Fills the field zhanhuishoplist2 with a new list on each call, so SaxParserApplyTask2 reads
	 * its result from that field rather than from a return value.
	 */
	private void parseJSON2(String data){
		
		zhanhuishoplist2 = new ZhanhuiShopList();
		try {
			JSONObject json = new JSONObject(data);
		    // The feed must be an object whose "SupplyPro" object holds the array "SupplyProList",
		    // each element carrying id, title, nfrom, pic, dateandtime and ContAdd as strings.
		    JSONArray arr = json.getJSONObject("SupplyPro").getJSONArray("SupplyProList");
			for(int i=0;i<arr.length();i++){
				JSONObject obj = (JSONObject)arr.opt(i);
				ZhanhuiShopItem zhanhuishopitem = new ZhanhuiShopItem();
				zhanhuishopitem.setId(obj.getString("id"));
				System.out.println(obj.getString("id") + "id是..");
				zhanhuishopitem.setTitle(obj.getString("title"));
				System.out.println(obj.getString("title") + "title是....");
				zhanhuishopitem.setNfrom(obj.getString("nfrom"));
				System.out.println(obj.getString("nfrom") + "nfrom是......");
				zhanhuishopitem.setPic(obj.getString("pic"));
				System.out.println(obj.getString("pic") + "pic是......");
				zhanhuishopitem.setDateandtime(obj.getString("dateandtime"));
				System.out.println(obj.getString("dateandtime") + "dateandtime是........");
				zhanhuishopitem.setContAdd(obj.getString("ContAdd"));
				System.out.println(obj.getString("ContAdd") + "ContAdd是........");
				zhanhuishoplist2.addItem(zhanhuishopitem);

				
			}
		System.out.println(zhanhuishoplist2.getAllItems().size()+"集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
    /**
     * Same parsing as parseJSON2, but it builds a new list, which onPostExecute puts in place of
     * zhanhuishoplist, the list shown on first load and on refresh. A JSON error gives null.
     */
    private ZhanhuiShopList parseJSON(String data){
		
		ZhanhuiShopList list = new ZhanhuiShopList();
		try {
			JSONObject json = new JSONObject(data);
		    JSONArray arr = json.getJSONObject("SupplyPro").getJSONArray("SupplyProList");
			for(int i=0;i<arr.length();i++){
				JSONObject obj = (JSONObject)arr.opt(i);
				ZhanhuiShopItem zhanhuishopitem = new ZhanhuiShopItem();
				zhanhuishopitem.setId(obj.getString("id"));
				System.out.println(obj.getString("id") + "id是..");
				zhanhuishopitem.setTitle(obj.getString("title"));
				System.out.println(obj.getString("title") + "title是....");
				zhanhuishopitem.setNfrom(obj.getString("nfrom"));
				System.out.println(obj.getString("nfrom") + "nfrom是......");
				zhanhuishopitem.setPic(obj.getString("pic"));
				System.out.println(obj.getString("pic") + "pic是......");
				zhanhuishopitem.setDateandtime(obj.getString("dateandtime"));
				System.out.println(obj.getString("dateandtime") + "dateandtime是........");
				zhanhuishopitem.setContAdd(obj.getString("ContAdd"));
				System.out.println(obj.getString("ContAdd") + "ContAdd是........");
				list.addItem(zhanhuishopitem);

				
			}
		System.out.println(list.getAllItems().size()+"集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
    /**
     * Loads the first page from the intent url, used on start when the table is empty and on every
     * refresh.
     */
    public class SaxParseApplyTask extends AsyncTask<String, Void, ZhanhuiShopList>{     
		//在后台运行，运行在子线程，不能更新UI，params就是传进来的参数，就是后边定义的传进来的url地址
		protected ZhanhuiShopList doInBackground(String... params) {
			ZhanhuiShopList list = null;
			try {
				// The returned list is the freshly built one, or null when the download or the
				// JSON failed.
				list = parseJSON(getData(params[0]));
			} catch (Exception e) {
					
				e.printStackTrace();
			}
				return list;
				
		}
		
		//异步任务刚开始执行的时候，运行在UI线程，可以更新UI，在子线程运行的时候，为用户界面提供进度条
		protected void onPreExecute() {
		
			 // The dialog can be cancelled by the user, and onPostExecute dismisses it after
			 // either outcome.
			 myDialog = ProgressDialog.show(ZhanhuiShopListActivity.this, "加载中...", "正在请求数据，请稍候......", true, true);
			
			super.onPreExecute();
		}	
		
		//可以调用该方法更新显示处理进度
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		//doInBackground的返回值将传递给该方法
		protected void onPostExecute(ZhanhuiShopList result) {
			if(result != null){
				// Replacing the field also changes what onItemClick reads, so clicked positions
				// follow the new list.
				zhanhuishoplist = result;
				// The table is rewritten on the UI thread before the adapter is rebuilt, so the
				// cache always matches what is shown after a successful load.
				writeContentToDb(result);
				zhanhuishopadapter = new ZhanhuiShopAdapter(ZhanhuiShopListActivity.this, zhanhuishoplist.getAllItems(), R.layout.shoplist_item2);//创建适配器
				shoplist_view.setAdapter(zhanhuishopadapter);//绑定适配器
				shoplist_view.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(ZhanhuiShopListActivity.this,"获取数据失败，请检查网络连接后重试",Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
		}
		
		//将查询到的信息添加到数据库中
	    private void writeContentToDb(ZhanhuiShopList result) {
			List<ZhanhuiShopItem> shop_list = result.getAllItems();
			
			ContentValues values = new ContentValues();
			
			// 数据库可能已在上次加载后关闭，需重新打开
			if (!db.isOpen()) {
				db = dbopenhelper.getWritableDatabase();
			}
			// A null where clause deletes every row, so no entries from an older load survive the
			// rewrite.
			db.delete(table_name, null, null);
	         Iterator<ZhanhuiShopItem> shop_iterator = shop_list.iterator();
			while (shop_iterator.hasNext()) {
				
		    	 ZhanhuiShopItem item = shop_iterator.next();
		    	 System.out.println("写数据" + item.getId());
		    	 System.out.println("");
		    	 // One ContentValues is reused, and each put overwrites the same six keys, so
		    	 // every insert carries only the current item's values.
		    	 values.put("id", item.getId());
		    	 System.out.println("这里..........");
		    	 values.put("title", item.getTitle());
		    	 values.put("nfrom", item.getNfrom());
		    	  values.put("pic", item.getPic());
		    	 values.put("dateandtime", item.getDateandtime());
		    	 values.put("ContAdd", item.getContAdd());
				 db.insert(table_name, null, values);
		    }
			db.close();
		}
	    
     }
    /**
     * Fetches one further page and appends it to the list on screen; the appended items are not
     * written to the table, so after a restart only the first page comes back from the cache.
     */
    public class SaxParserApplyTask2 extends AsyncTask<String, Void, ZhanhuiShopList>{     
  		//在后台运行，运行在子线程，不能更新UI，params就是传进来的参数，就是后边定义的传进来的url地址
  		protected ZhanhuiShopList doInBackground(String... params) {
  			try {
  				// The offset is count times 10, e.g. after the second tap count is 2 and the
  				// request asks for topm=20.
  				String data = getServerData("http://m.listing-host.example/infojson/zhanhui_pro.aspx?regid=" + regid + "&searchText=&topm=" + count*10);
  				parseJSON2(data);
  			} catch (Exception e) {
  					
  				e.printStackTrace();
  				// a failed request gives null data, and the load fails
  				return null;
  			}
  				// Returns the field parseJSON2 has just filled, so result and zhanhuishoplist2 are
  				// the same object in onPostExecute.
  				return zhanhuishoplist2;
  				
  		}
  		
  		//异步任务刚开始执行的时候，运行在UI线程，可以更新UI，在子线程运行的时候，为用户界面提供进度条
  		protected void onPreExecute() {
  			// The dialog is shown only while the activity is not finishing, to avoid attaching it
  			// to a window that is going away.
  			if(!ZhanhuiShopListActivity.this.isFinishing()){
  			 myDialog = ProgressDialog.show(ZhanhuiShopListActivity.this, "加载中……", "正在请求数据，请稍后……", true, true);
  			}
  			super.onPreExecute();
  		}	
  		
  		//可以调用该方法更新显示处理进度
  		protected void onProgressUpdate(Void... values) {
  			super.onProgressUpdate(values);
  		}

  		//doInBackground的返回值将传递给该方法
  		protected void onPostExecute(ZhanhuiShopList result) {
  			// Needs zhanhuishoplist and zhanhuishopadapter from an earlier load, since items are
  			// added to that list and the adapter is only notified, not rebuilt.
  			if(result != null){
  				for(int i=0;i<zhanhuishoplist2.getAllItems().size();i++){
  					zhanhuishoplist.addItem(zhanhuishoplist2.getItem(i));
  				}
  				zhanhuishopadapter.notifyDataSetChanged();
  				// The footer comes back on both outcomes, so the user can tap again to retry or to
  				// load the next offset.
  				shoplist_view.addFooterView(bottomview, null, false);
  			}else{
  				Toast.makeText(ZhanhuiShopListActivity.this,"获取数据失败，请检查网络连接后重试",Toast.LENGTH_LONG).show();
  				// the same page is asked for again at the next tap
  				count--;
  				shoplist_view.addFooterView(bottomview, null, false);
  			}
  			myDialog.dismiss();
  		}
    }
    
	/**
	 * Registers this activity as the pull-to-refresh listener of refresh_root, through initView
	 * and initData.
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
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; the message's what value is not checked.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			// Resetting count makes the next load-more after a refresh start again at topm=10.
			count = 0;
			// The refresh downloads the first page again, replacing the list and rewriting the
			// table.
			new SaxParseApplyTask().execute(url);
			Toast.makeText(mContext, R.string.toast_text,
					Toast.LENGTH_SHORT).show();
		}

	};

	public void onRefresh(RefreshableView view) {
		// The work is posted to the handler with no delay instead of being done inside this
		// callback.
		handler.sendEmptyMessageDelayed(1, 0);
	}
}
