/*
 * Shows a list of business-promotion entries that come as JSON from a URL given in the starting
 * Intent, and caches them in a SQLite table named "table" plus the intent's flag_page. onCreate
 * reads that table first and starts SaxParseApplyTask only when the table is empty. The task posts
 * to the URL on a background thread, parses the entries, then on the UI thread swaps in the list,
 * rewrites the table and rebinds the adapter. Pull-to-refresh goes through onRefresh and handler,
 * which run the same task again. The db field is shared: onCreate may close it, and
 * writeContentToDb reopens it if needed and closes it again.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.fenrotec.kongtiao.adapters.ZhaoshangShopAdapter;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.ZhaoshangShopItem;
import com.fenrotec.kongtiao.entity.ZhaoshangShopList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取企业招商服务列表的类
 * 
 */
public class ZhaoshangShopListActivity extends StatActivity implements
		RefreshableView.RefreshListener {
	
		
		private static final String TAG ="打印";// 调试
		private ListView shoplist_view = null;
		//在这里实例化企业招商对象
		private ZhaoshangShopList zhaoshangshoplist = null;
		/**
		 * Only carries the value sent to the next screen (11 or 12); this screen's own table
		 * suffix comes from the incoming extra in source_activity.
		 */
		int flag_page = 0 ;
		/* 需要从intent里面得到的xml地址*/
		private String url = null;
		/* 返回商城主界面的返回箭头*/
		private ImageView goback = null;
		// 显示对话框
		public ProgressDialog myDialog = null;
		// 企业招商适配器
		private ZhaoshangShopAdapter zhaoshangshopadapter = null;
		//定义表名是字符串
		private String table_name ="table";
		/**
		 * Database file name; every source page shares this file and gets its own table inside it.
		 */
		private String db_name ="db";
		/**
		 * Opened in onCreate and closed there only when cached rows were found; writeContentToDb
		 * reopens it if closed and closes it after writing.
		 */
		SQLiteDatabase db = null;
		DbOpenHelper dbopenhelper = null;
		private Context mContext;
		/**
		 * Pull-down container whose listener is this activity; finishRefresh must be called to end
		 * its refreshing state.
		 */
		private RefreshableView mRefreshableView;
		private ImageView zixun;   
		private ImageView gongqiu;
		private ImageView shouye;
		private ImageView guanyuwomen;
		private ImageView gengduo;
		//新闻信息的xml地址
		String url1;
		String hangyezixun;
		//展会信息的xml地址
		String url2;
		String zhanhuixinxi;
		//企业招商的xml地址
		String url3;
		String zhaoshangxinxi;
		//供求信息的xml地址；
		String url9;
		String gongqiuxinxi;
		String url10;
		//统一资源的id；
		private int source_activity;
		//获取ID
		String regid;
		
		/**
		 * Highlight markers for the bottom bar (i1 home, i2 news, i3 supply, i4 about, i5 more);
		 * each bar click shows exactly one and hides the other four.
		 */
		private ImageView i1;
		private ImageView i2;
		private ImageView i3;
		private ImageView i4;
		private ImageView i5;
		//提取myid；
		String myid;
		//底部字符串
		String one ;
		String two;
		String three ;
		String four;
		String five;
		//拨打电话
		String phonenumber;
		//系统的接口地址
		String commen_url;
	/**
	 * Created on the main thread, so handleMessage runs there, which AsyncTask.execute needs; the
	 * toast is shown at once, before the reload finishes.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 千万别忘了告诉控件刷新完毕了哦！
			mRefreshableView.finishRefresh();
			// A new task instance each time, since an AsyncTask can run only once; it reloads the
			// same url the screen was opened with.
			new SaxParseApplyTask().execute(url);
			Toast.makeText(mContext, R.string.toast_text, Toast.LENGTH_SHORT)
					.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature request below must come before setContentView, or Android throws.
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// 以下代码实现去标题栏的功能
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 以下代码实现全屏的功能
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置视图的layout
		setContentView(R.layout.shoplist);
		MyApplication.getInstance().addActivity(this);
		//得到底部的字符串
		one = getResources().getString(R.string.one) ;
		two = getResources().getString(R.string.two);
		three = getResources().getString(R.string.three) ;
		four = getResources().getString(R.string.four);
		five = getResources().getString(R.string.five);
		//得到button的ID
		 i1 =(ImageView) findViewById(R.id.imageView1);
		 i2 =(ImageView) findViewById(R.id.imageView2);
		 i3 =(ImageView) findViewById(R.id.imageView3); 
		 i4 =(ImageView) findViewById(R.id.imageView4);
		 i5 =(ImageView) findViewById(R.id.imageView5);
		 //得到商家的ID；
		 regid = getResources().getString(R.string.regid);
		 //得到系统访问接口
		 commen_url = getResources().getString(R.string.commen_url);
		 //行业新闻地址
		 hangyezixun = getResources().getString(R.string.xinwenxinxi);
		//展会
		zhanhuixinxi = getResources().getString(R.string.zhanhui);
		//招商信息
		zhaoshangxinxi = getResources().getString(R.string.zhaoshangxinxi);
		//求购信息
		gongqiuxinxi = getResources().getString(R.string.gongqiu);
		//行业新闻的url地址
		url1 =hangyezixun+"?regid="+regid;
		//展会信息的xml地址
		url2 = zhanhuixinxi+"?regid="+regid+"&searchText=";
		//招商信息的xml地址
		url3 = zhaoshangxinxi+"?regid="+regid+"&sort=1&searchText=";
		//供求信息的地址
		url9 = gongqiuxinxi+"?regid="+regid+"&sort=0&searchText=";
		
		// The URLs built above put regid as a query value; url2, url3 and url9 end with an empty
		// searchText, e.g. with regid r, url9 is the gongqiu string plus
		// ?regid=r&sort=0&searchText=.
		mContext = this;
		// Binds the refresh listener; it must follow setContentView because it uses findViewById.
		init();
		
		// 定义一下得到ListView方法
		shoplist_view = (ListView) findViewById(R.id.shoplist);
		// 定义获得返回按钮的方法
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		System.out.println("进来了");
		//设置intent
		Intent url_intent = getIntent();
		//获得ID并且赋值
		source_activity = url_intent.getExtras().getInt("flag_page");
		//创建表
		 table_name =table_name+source_activity;
		 // With flag_page 3 the table is table3; if the extra is missing getInt gives 0 and the
		 // table is table0. getExtras() must not be null here or this throws.
		 System.out.println("表名"+table_name);
		// If no url extra is given and the cache is empty, nothing is loaded.
		url = url_intent.getExtras().getString("url");
		System.out.println(url + "url是什么");
		// The helper gets both the database name and this page's table name.
		dbopenhelper = new DbOpenHelper(this,db_name,table_name);
		db = dbopenhelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from "+table_name, null);
		int count = cursor.getCount();
		// Any cached row means no network request at start; newer data arrives only through
		// pull-to-refresh.
		if(count >= 1){
			
			String id,title,comname,pic,dateandtime,ContAdd;
			zhaoshangshoplist = new ZhaoshangShopList();
			while(cursor.moveToNext()){
				id = cursor.getString(cursor.getColumnIndex("id"));
				System.out.println(id+"...................id");
				 title = cursor.getString(cursor.getColumnIndex("title"));
				System.out.println(title + "...................title");
				 comname = cursor.getString(cursor.getColumnIndex("comname"));
				System.out.println(title + "...................comname");
				 pic = cursor.getString(cursor.getColumnIndex("pic"));
				 System.out.println(pic + "...................pic");
				 dateandtime = cursor.getString(cursor.getColumnIndex("dateandtime"));
				 System.out.println(dateandtime+"...................dateandtime");
				 ContAdd = cursor.getString(cursor.getColumnIndex("ContAdd"));
				 System.out.println(ContAdd+"...................ContAdd");
				  // Argument order is id, title, comname, pic, dateandtime, ContAdd, matching the
				  // columns writeContentToDb stores.
				  ZhaoshangShopItem item = new ZhaoshangShopItem(id, title, comname, pic, dateandtime, ContAdd);
				  zhaoshangshoplist.addItem(item);
				}
		
			// Closing here is why writeContentToDb checks isOpen before writing; in the
			// empty-cache branch db stays open.
			db.close();
			
			// 显示缓存的数据
			zhaoshangshopadapter = new ZhaoshangShopAdapter(this,
					zhaoshangshoplist.getAllItems(), R.layout.shoplist_item2);
			shoplist_view.setAdapter(zhaoshangshopadapter);
			shoplist_view.setVisibility(View.VISIBLE);
		}else {
		// 加载企业招商服务的解析服务地址
		if (url != null) {
			System.out.println("解析么、、、、、、、");
			// Runs the load only on the empty-cache path; its result also fills the table.
			new SaxParseApplyTask().execute(url);
		}
	}
		cursor.close();
		
		shoplist_view.setOnItemClickListener(new OnItemClickListener() {// 添加点击每一条
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				System.out.println("点击列表。。");
				// zhaoshangshoplist is the list the adapter was built from (cache or the last
				// successful load), so position indexes the same item.
				String url = zhaoshangshoplist.getItem(position).getContAdd();
				System.out.println(url + "url..........");
				// This local named ContAdd holds the item's id, not its ContAdd field.
				String ContAdd= zhaoshangshoplist.getItem(position).getId();
				// For a ContAdd of show.aspx?id=42, lastIndexOf gives the index of "id=" and
				// substring from index+3 yields "42".
				int index = url.lastIndexOf("id=");
				myid = url.substring(index + 3, url.length());
				System.out.println(myid + "myid.........");
				//设置缓存
				SharedPreferences share = getSharedPreferences("data.db", MODE_PRIVATE);
				SharedPreferences.Editor editor = share.edit();
				editor.putString("ContAdd", ContAdd);
				editor.commit();

				if (url != null) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					// Both branches open ShowInfo with the url; the id is added as the ContAdd
					// extra only when it is non-null.
					if(!(ContAdd ==null)){
					bundle.putString("ContAdd", ContAdd);
					intent.setClass(getApplicationContext(), ShowInfo.class);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					}else {
						intent.setClass(getApplicationContext(), ShowInfo.class);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				}
			}
		});
		
		/**
		 * 给底部LinearLayout赋值
		 */
		zixun = (ImageView) findViewById(R.id.zixunzhongxin);
        gongqiu = (ImageView) findViewById(R.id.gongqiushangji);
        shouye = (ImageView)findViewById(R.id.shouye);
        guanyuwomen = (ImageView) findViewById(R.id.guanyuwomen);
        gengduo = (ImageView) findViewById(R.id.gengduo);
        
      
        // Opens the news list with flag_page 11 and url1, so that screen caches into its own
        // table.
        zixun.setOnClickListener(new OnClickListener() {
        	 
            @Override
            public void onClick(View v) {
            	i1.setVisibility(View.GONE);
                 i2.setVisibility(View.VISIBLE);
                 i3.setVisibility(View.GONE);
                 i4.setVisibility(View.GONE);
                 i5.setVisibility(View.GONE);
                Intent info_intent = new Intent();
                Bundle bundle = new Bundle();
                //显示信息
                info_intent.setClass(ZhaoshangShopListActivity.this, XinwenShopListActivity.class);
          	 flag_page = 11;
          	bundle.putInt("flag_page", flag_page);
                bundle.putString("url",url1);
                info_intent.putExtras(bundle);
                startActivity(info_intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Opens the supply list with flag_page 12 and url9 (sort=0).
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
                //显示信息
                info_intent.setClass(ZhaoshangShopListActivity.this, GongqiuShopListActivity.class);
                 flag_page =12;
               	bundle.putInt("flag_page", flag_page);
                bundle.putString("url",url9);
                info_intent.putExtras(bundle);
                startActivity(info_intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        
        // Opens the main screen with no extras and no slide animation.
        shouye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	 i1.setVisibility(View.VISIBLE);
                 i2.setVisibility(View.GONE);
                 i3.setVisibility(View.GONE);
                 i4.setVisibility(View.GONE);
                 i5.setVisibility(View.GONE);
                Intent intent=new Intent(ZhaoshangShopListActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        // Opens the More screen with no extras.
        gengduo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	 i1.setVisibility(View.GONE);
                 i2.setVisibility(View.GONE);
                 i3.setVisibility(View.GONE);
                 i4.setVisibility(View.GONE);
                 i5.setVisibility(View.VISIBLE);
                Intent intent=new Intent(ZhaoshangShopListActivity.this,More.class);
                startActivity(intent);
            }
        });
        // Opens ShowInfo with only a url extra built from the aboutus string and regid, read again
        // into a local that shadows the field.
        guanyuwomen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	 i1.setVisibility(View.GONE);
                 i2.setVisibility(View.GONE);
                 i3.setVisibility(View.GONE);
                 i4.setVisibility(View.VISIBLE);
                 i5.setVisibility(View.GONE);
                Intent info_intent = new Intent();
                Bundle bundle = new Bundle();
                //显示信息
                info_intent.setClass(ZhaoshangShopListActivity.this, ShowInfo.class);

                 String regid = getResources().getString(R.string.regid);
                 
              		String aboutus = getResources().getString(R.string.aboutus)+"?regid="+regid;
                info_intent.putExtra("url",aboutus);
                startActivity(info_intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
       
	}

	/* 连接到服务*/
	private String getServerData(String str) {
		// Called only from doInBackground, off the main thread; the POST carries no body.
		System.out.println("str....." + str);
		HttpResponse response;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(str);
			response = client.execute(httpPost);
	        if (response.getStatusLine().getStatusCode() == 200) {
	            // The body is read from a second run of the same request on a new client, so each
	            // successful load hits the server twice.
	            HttpResponse res = new DefaultHttpClient().execute(httpPost);
	            StringBuilder sb = new StringBuilder();
	            BufferedReader rd = new BufferedReader(
	                    new InputStreamReader(
	                            res.getEntity().getContent()));
	            // Lines are joined without separators, which keeps JSON valid but drops line
	            // breaks inside string values.
	            String line = rd.readLine();
	            while (line != null) {
	                sb.append(line);
	                line = rd.readLine();
	            }
	            String result = sb.toString();
	            Log.i("cat", ">>>>>>" +result);
	            return result;
	        }
		
		} catch (Exception e) {
		}
		// Returns null for any non-200 status or any exception, including a network or read
		// failure; the task then reports the failure.
		return null;
	}

	/* 解析网络返回的json 结果*/
	private ZhaoshangShopList parseJSON(String str) {
		// A new list is built; onPostExecute puts it in place of the shown one. A JSON error, such
		// as an empty or malformed answer, gives null.
		ZhaoshangShopList list = new ZhaoshangShopList();
		try {
			// A null input from getServerData makes this constructor throw; the task catches it.
			JSONObject json1 = new JSONObject(str);
			// Expects {"SupplyPro":{"SupplyProList":[...]}} where each element has id, title,
			// comname, pic, dateandtime and ContAdd; any missing key throws and the whole result
			// is null.
			JSONObject json2 = json1.getJSONObject("SupplyPro");
			JSONArray json3 = json2.getJSONArray("SupplyProList");
		

			// An empty array gives an empty list, not null, so it still replaces the shown list
			// and empties the table.
			for (int i = 0; i < json3.length(); i++) {
				// An element that is not an object makes this cast throw ClassCastException, which
				// is not a JSONException and goes up to doInBackground's catch.
				JSONObject jsonObject = (JSONObject) json3.opt(i);
			
				ZhaoshangShopItem item = new ZhaoshangShopItem();

				item.setId(jsonObject.getString("id"));
				System.out.println(jsonObject.getString("id")+"id是..");
				item.setTitle(jsonObject.getString("title"));
				System.out.println(jsonObject.getString("title")+"title是....");
				item.setComname(jsonObject.getString("comname"));
				System.out.println(jsonObject.getString("comname")+"comname是......");
				item.setPic(jsonObject.getString("pic"));
				System.out.println(jsonObject.getString("pic")+"pic是......");
				item.setDateandtime(jsonObject.getString("dateandtime"));
				System.out.println(jsonObject.getString("dateandtime")+"dateandtime是........");
				item.setContAdd(jsonObject.getString("ContAdd"));
				System.out.println(jsonObject.getString("ContAdd")+"ContAdd是........");
				list.addItem(item);
			}
			System.out.println(list.getAllItems().size() + "集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;

	}

	/*
	 * 负责解析企业招商信息
	 */
	public class SaxParseApplyTask extends
			AsyncTask<String, Void, ZhaoshangShopList> {

		// 解析加小数据过程
		@Override
		protected ZhaoshangShopList doInBackground(String... params) {
			// The catch also takes runtime exceptions from parsing, so the task always reaches
			// onPostExecute.
			ZhaoshangShopList list = null;
			try {
				list = parseJSON(getServerData(params[0]));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// null when the request or the JSON failed, so onPostExecute shows the failure toast
			return list;
		}

		@Override
		protected void onPreExecute() {
			// Indeterminate and cancelable dialog; it is kept in a field so onPostExecute can
			// dismiss it.
			myDialog = ProgressDialog.show(ZhaoshangShopListActivity.this,
					"加载中...", "正在请求数据，请稍候......", true, true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ZhaoshangShopList result) {
			// Any non-null list, even an empty one, counts as success.
			if (result != null) {
				zhaoshangshoplist = result;
				
				//显示数据

				//创建数据
				writeContentToDb(result);
				

			 // The adapter is rebuilt from the new list so that row positions match
			 // zhaoshangshoplist in the click handler.
			 zhaoshangshopadapter = new ZhaoshangShopAdapter(ZhaoshangShopListActivity.this,
						zhaoshangshoplist.getAllItems(), R.layout.shoplist_item2);
				shoplist_view.setAdapter(zhaoshangshopadapter);
				shoplist_view.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(ZhaoshangShopListActivity.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
			}
			// Dismissed on both success and failure.
			myDialog.dismiss();
		}

		
		/**
		 * Replaces the whole table with the given items, reusing one ContentValues, whose puts
		 * overwrite the same six keys for each row.
		 */
		private void writeContentToDb(ZhaoshangShopList result){
			List<ZhaoshangShopItem> shop_list = result.getAllItems();
			ContentValues values = new ContentValues();
			// 数据库在上次读写后已关闭，刷新时需重新打开
			if (!db.isOpen()) {
				db = dbopenhelper.getWritableDatabase();
			}
			// A null where clause deletes every row in this page's table.
			db.delete(table_name, null, null);
			for(Iterator<ZhaoshangShopItem> shop_itetor = shop_list.iterator();shop_itetor.hasNext();){
				ZhaoshangShopItem item = shop_itetor.next();
				
					System.out.println("写数据"+item.getId());
					System.out.println("");
					values.put("id", item.getId());
					System.out.println("这里..........");
					values.put("title", item.getTitle());
					values.put("comname", item.getComname());
					values.put("pic", item.getPic());
					values.put("dateandtime", item.getDateandtime());
					values.put("ContAdd", item.getContAdd());
					db.insert(table_name, null, values);
				}
			
			db.close();
		}
	
	}

	/**
	 * 自定义下来刷新初始化方法
	 */
	private void init() {
		// Chain init to initView to initData, which ends by setting this activity as the refresh
		// listener.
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
	 * This method will be called when refreshing.
	 * 
	 * @param view
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		// Sends message 1 at once; the handler does the work on the main thread and never reads
		// the message's what value.
		handler.sendEmptyMessageDelayed(1, 0);
	}
}
