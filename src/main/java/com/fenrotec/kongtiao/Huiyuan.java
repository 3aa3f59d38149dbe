/*
 * Shows a list of items for one page of the app. It reads the items first from a per-page SQLite
 * table, and only when that table is empty does it download XML from the intent's "url" extra with
 * SaxParseApplyTask, which parses it through getShopList and stores the rows. Pull-to-refresh goes
 * from onRefresh through handler to SaxParseApplyTask2, which reloads the list but writes nothing,
 * so the table keeps the first download. Each load replaces the shared shoplist field together
 * with the adapter, and the item click handler indexes into shoplist to open VipList. A bottom bar
 * of image buttons opens other screens and marks the chosen one by showing one of i1 to i5.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.fenrotec.kongtiao.adapters.HuiyuanAdapter;
import com.fenrotec.kongtiao.adapters.HuiyuanItemHandler;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.HuiyuanItem;
import com.fenrotec.kongtiao.entity.HuiyuanList;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Huiyuan extends StatActivity implements RefreshableView.RefreshListener{
	/**
	 * Found in initView and given this activity as its refresh listener; handler calls
	 * finishRefresh on it.
	 */
	private RefreshableView mRefreshableView;
	private Context mContext;
	
	private final static String TAG = "打印";
	private ListView shoplist_view = null;
	/**
	 * Items currently shown; null until a cached read or a successful download, and each later
	 * load replaces it rather than appending to it.
	 */
	private HuiyuanList shoplist = null;
	/**
	 * Set to 11 or 12 just before opening the news or supply screen, and sent as that screen's
	 * "flag_page" extra.
	 */
	int flag_page=0;
	/**
	 * The intent's "url" extra; both tasks fetch from it, and when it is null and the table is
	 * empty nothing is loaded.
	 */
	private String url = null;
	private ImageView goback = null;
	/**
	 * Shown in each task's onPreExecute and dismissed in its onPostExecute on success and failure
	 * alike.
	 */
	public ProgressDialog myDialog = null;
	private HuiyuanAdapter shopadapter = null;
	/**
	 * Base name; onCreate appends the "flag_page" extra, so flag_page 3 reads and writes table
	 * "table3", and a missing extra gives "table0" because getInt defaults to 0.
	 */
	private String table_name = "table";
	private String db_name = "db";
	/**
	 * Opened in onCreate; closed there when cached rows exist, otherwise left open until
	 * writeContentToDb inserts the downloaded rows and closes it.
	 */
	SQLiteDatabase db = null;
	DbOpenHelper dbopenhelper = null;
	
	private int source_activity;
	String myid;
	private TextView toptext;
	private RelativeLayout top;
	private Button qiehuan;
	
	/**
	 * Created with the activity, so it runs on the main thread; it stops the refresh animation at
	 * once, before the new data arrives, and then starts SaxParseApplyTask2 on the same url.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			new SaxParseApplyTask2().execute(url);//列表请求数据，将URL传入进行请求
			Toast.makeText(mContext, R.string.toast_text, Toast.LENGTH_SHORT).show();

		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shoplist);
		
			toptext=(TextView) findViewById(R.id.toptext);
			top=(RelativeLayout) findViewById(R.id.shoplist_rel1);
			top.setBackgroundResource(R.drawable.head);
			
			// getExtras() is null for an intent without extras, so every caller of this activity
			// must pass a Bundle.
			String tou=getIntent().getExtras().getString("title");
			toptext.setText(tou);

			
			mContext = this;
			 // init looks up refresh_root with findViewById, so it has to run after
			 // setContentView.
			 init();
		
		
		// regidPrefix is the first three characters of regid with spaces removed, for example "12
		// 345" gives "12"; a regid shorter than three characters makes substring throw.
		regid=getResources().getString(R.string.regid);
		regidPrefix=regid.substring(0, 3);
		regidPrefix = regidPrefix.replace(" ", "");
		commen_url=getResources().getString(R.string.commen_url);
		hangyezixun=getResources().getString(R.string.xinwenxinxi);
		zhanhuixinxi=getResources().getString(R.string.zhanhui);
		zhaoshangxinxi=getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi=getResources().getString(R.string.gongqiu);
		
		i1=(ImageView) findViewById(R.id.imageView1);
		i2=(ImageView) findViewById(R.id.imageView2);
		i3=(ImageView) findViewById(R.id.imageView3);
		i4=(ImageView) findViewById(R.id.imageView4);
		i5=(ImageView) findViewById(R.id.imageView5);
		
		
		// url1 is the target of the zixun button and url9 the target of the gongqiu button below.
		url1=hangyezixun+"?regid="+regid;
		url3=zhaoshangxinxi+"?regid="+regid+"&sort=1&searchText=";
		url2="http://pages.appvendor.example/"+regidPrefix+"/"+regid+"/app_ExpoList.html";
		url9="http://pages.appvendor.example/"+regidPrefix+"/"+regid+"/app_SupplyList.html";
		
		shoplist_view = (ListView) findViewById(R.id.shoplist);//列表初始化，固定写法
		goback = (ImageView) findViewById(R.id.goback);
		
		goback.setOnClickListener(new OnClickListener() {//返回
			@Override
			public void onClick(View v) {
				finish();//退出当前Activity
			}
		});
		
		Intent url_intent = getIntent();
		// Selects the cache table, so each page that opens this activity with its own flag_page
		// keeps separate rows.
		source_activity = url_intent.getExtras().getInt("flag_page");//不同的Activity标签不同，用于从数据库取出所需数据

		
		table_name = table_name + source_activity;//拼接数据库表名
		System.out.println("表名" + table_name);
		url = url_intent.getExtras().getString("url");
		/**
		 * 获取数据库实例
		 */
		dbopenhelper = new DbOpenHelper(Huiyuan.this, db_name, table_name);
		db = dbopenhelper.getWritableDatabase();
		
		// Any rows here were written by writeContentToDb during an earlier visit with the same
		// flag_page.
		Cursor cursor = db.rawQuery("select * from " + table_name, null);
		
	       if (cursor.getCount() >= 1) {//首先请求本地数据，无本地数据就请求网络
		           /*存储Item的所有数据*/
		           shoplist = new HuiyuanList();
		           while (cursor.moveToNext()) {
		        	   // These column names must match the keys put in writeContentToDb, otherwise
		        	   // getColumnIndex returns -1.
		        	   String 				tit=cursor.getString(cursor.getColumnIndex("tit"));//取出列值，与后台数据格式一致，传递信息也是根据这些参数
		        	   String 				content=cursor.getString(cursor.getColumnIndex("content"));
		        	   String 				logtxt=cursor.getString(cursor.getColumnIndex("logtxt"));
		        	   String 				imgtxt=cursor.getString(cursor.getColumnIndex("imgtxt"));
		        	   String 				wangzhi=cursor.getString(cursor.getColumnIndex("wangzhi"));
		        	   String 				address=cursor.getString(cursor.getColumnIndex("address"));
		        	   
					   HuiyuanItem item = new HuiyuanItem(tit,content,logtxt,imgtxt,wangzhi,address);//实例化Item对象
					   shoplist.addItem(item);//将item对象存放至shoplist

		        }
		           // Closed only in this branch, because the download branch needs db open for
		           // writeContentToDb.
		           db.close();
		           // Adapter positions follow the order of shoplist, which the click handler
		           // relies on.
		           shopadapter = new HuiyuanAdapter(Huiyuan.this, shoplist.getAllItems(), R.layout.shoplist_item3);//将获得的每组数据给adapter，恢复给list界面
		           shoplist_view.setAdapter(shopadapter);//填充到shoplist_view上
		           shoplist_view.setVisibility(View.VISIBLE);
		       } else {//首先请求本地数据，无本地数据就请求网络
		           if (url != null) {
		               // Only this task writes the cache, and it runs only when the table is
		               // empty, so it never stores the same download twice.
		               new SaxParseApplyTask().execute(url);//列表请求数据，将URL传入进行请求
		           }
		       }
		       cursor.close();
		
		//点击列表项进入详情页
		shoplist_view.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				System.out.println("点击列表。。");
			    // shoplist is non-null here because the list gets an adapter only in the same step
			    // that assigns shoplist, and position matches because that adapter was built from
			    // shoplist.getAllItems().
			    String url=shoplist.getItem(position).getWangzhi();//获取本地数据，取出指定内容
				System.out.println(url+"url..........");
				String ContAdd=shoplist.getItem(position).getAddress();
				// Takes everything after the last "id=", for example ".../detail?id=42" gives
				// "42"; a URL without "id=" makes lastIndexOf return -1 and the substring then
				// starts at index 2. An item without a wangzhi has no page to open.
				if (url != null) {
					int id_l=url.lastIndexOf("id=");
					myid=url.substring(id_l+3, url.length());
					System.out.println(myid+"myid.........");
				}

				// The address is stored before the url check, so every click, even on an item
				// without a wangzhi, overwrites "ContAdd" in the "data.db" preferences file.
				SharedPreferences share = getSharedPreferences("data.db", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = share.edit();
				editor.putString("ContAdd", ContAdd);
				editor.commit();
				if (url != null) {
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("url", url);
					
					// Both branches open VipList with the url; the only difference is that the
					// "ContAdd" extra is added when the address is non-null.
					if(ContAdd!=null){
					bundle.putString("ContAdd", ContAdd);
					intent.setClass(getApplicationContext(), VipList.class);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else{
					intent.setClass(getApplicationContext(), VipList.class);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}
			}
		});
		
		zixun = (ImageView)findViewById(R.id.zixunzhongxin);
		gongqiu = (ImageView)findViewById(R.id.gongqiushangji);
		shouye = (ImageView)findViewById(R.id.shouye);
		guanyuwomen = (ImageView)findViewById(R.id.guanyuwomen);
		gengduo = (ImageView)findViewById(R.id.gengduo);
		// Each bottom-bar button shows exactly one of i1 to i5 as its marker: zixun shows i2,
		// gongqiu i3, shouye i1, guanyuwomen i4 and gengduo i5.
		zixun.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
		    	Bundle bundle = new Bundle();
		    	info_intent.setClass(Huiyuan.this,XinwenShopListActivity.class);
		    	// Sent under the "flag_page" key, the same key this activity reads to choose its
		    	// table; it is 11 here and 12 for the supply screen.
		    	flag_page = 11;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url1);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);                 
			}
		});
		gongqiu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
		    	Bundle bundle = new Bundle();
		    	info_intent.setClass(Huiyuan.this,GongqiuShopListActivity.class);
		    	flag_page = 12;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url9);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);                 
			}		
		});
		//返回首页
		shouye.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent intent  = new Intent(Huiyuan.this,MainActivity.class);
				startActivity(intent);	
			}		
		});

		
		gengduo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);
				Intent intent  = new Intent(Huiyuan.this,More.class);
				startActivity(intent);	
			}		
		});
	guanyuwomen.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			i1.setVisibility(View.GONE);
			i2.setVisibility(View.GONE);
			i3.setVisibility(View.GONE);
			i4.setVisibility(View.VISIBLE);
			i5.setVisibility(View.GONE);
	        Intent info_intent = new Intent();
	        Bundle bundle= new Bundle();
	        info_intent.setClass(Huiyuan.this, ShowInfo.class);
	        // This local regid shadows the field but reads the same resource.
	        String regid=getResources().getString(R.string.regid);
	        String aboutus=getResources().getString(R.string.aboutus);
	        String aboutUrl=aboutus+"?regid="+regid;
	        info_intent.putExtra("url", aboutUrl);
	        startActivity(info_intent);
	        overridePendingTransition(R.anim.push_left_in,
	                R.anim.push_left_out);
		}		
	});
	
	}

	/**
	 *  xml解析  从请求的url地址中解析  
	 * @param url_str
	 * @return
	 */
	private HuiyuanList getShopList(String url_str)
	{
		// Stays null when any step throws, because the catch below swallows every exception; both
		// tasks treat null as a failed load and show a toast.
		HuiyuanList ret_shoplist = null;
		try {
			// The connection is opened on the calling thread, and getShopList is called only from
			// the tasks' doInBackground.
			URL url_sax = new URL(url_str);
			System.out.println("url_sax.toString()"+url_sax.toString());
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			//不解析外部实体，解析器不支持时忽略
			try {
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			HuiyuanItemHandler shopitemHandler = new HuiyuanItemHandler();
			System.out.println("...................1");
			xmlreader.setContentHandler(shopitemHandler);
			System.out.println("...................2");
			
			// Because the InputSource is built from a Reader, the parser uses this UTF-8 decoding
			// rather than any encoding named in the XML declaration.
			InputStreamReader inputStreamReader = new InputStreamReader(url_sax.openStream(),"UTF-8");
			System.out.println("...................3");
			
			InputSource inputSource = new InputSource(inputStreamReader);
					System.out.println("...................4");
			xmlreader.parse(inputSource);
			// The handler builds the list while parse runs, so it is read only after parse
			// returns.
			ret_shoplist = shopitemHandler.getShoplist();//Handler解析xml取出数据
		} catch (Exception e) {
		}
		return ret_shoplist;
	}
	/**
	 * 返回值为HuiyuanList，参数为String的类
	 * 实现功能主要是将后台的数据写入到数据库中
	 *  
	 *
	 */
	public class SaxParseApplyTask extends AsyncTask<String, Void, HuiyuanList> {
		   
	       /**
	        * 子线程中执行程序  即耗时操作  请求后台数据  取后台数据 解析xml  将数据整理至容器中
	        * 
	        */
	       @Override
	       protected HuiyuanList doInBackground(String... params) {
	           // Runs off the main thread; onPostExecute puts the list in place of the shared
	           // shoplist field, which the item click handler reads.
	           return getShopList(params[0]);//解析xml成容器中的列表对象
	       }

	       
	       /**
	        * 该方法在主线程中执行 
	        */
	       @Override
	       protected void onPreExecute() {
	      	 // Indeterminate dialog that stays up until onPostExecute dismisses it, whether the
	      	 // load succeeded or not.
	      	 myDialog=ProgressDialog.show(Huiyuan.this, "加载中...", "正在请求数据，请稍候......",true);
	           super.onPreExecute();
	       }

	       /**
	        * 该方法在主线程中执行
	        */
	       @Override
	       protected void onProgressUpdate(Void... values) {
	    	   super.onProgressUpdate(values);
	       }

	       /**
	        * 该方法在主线程中执行
	        */
	       @Override
	       protected void onPostExecute(HuiyuanList result) {
	           // getShopList returns null when the download or the parse threw.
	           if(result != null){//判断容器是否为空
	        	   shoplist = result;
	        	   // Stores the rows so that the next onCreate with this flag_page reads them
	        	   // instead of downloading.
	        	   writeContentToDb(result);//不为空时则会将数据写入到数据库中
	        	   // The adapter is built from the shoplist field, which now holds result.
	        	   shopadapter = new HuiyuanAdapter(Huiyuan.this, shoplist.getAllItems(), R.layout.shoplist_item3);//将获得的每组数据给adapter，恢复给list界面
	        	   shoplist_view.setAdapter(shopadapter);
	        	   shoplist_view.setVisibility(View.VISIBLE);
	        	    
	            }else{
	                Toast.makeText(Huiyuan.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
	            }
	           myDialog.dismiss();

	       }
	       	/**
	       	 * 写数据至数据库
	       	 * @param result
	       	 */
	       private void writeContentToDb(HuiyuanList result) {
	    	   // One ContentValues is reused: each item overwrites the same six keys before its
	    	   // insert, so two items give two rows, each holding only its own values.
	    	   List<HuiyuanItem> shop_list =result.getAllItems();//返回容器中包含的数据（一个字段一组数据）
	    	   ContentValues values = new ContentValues();
	    	   Iterator<HuiyuanItem> shop_iterator = shop_list.iterator();//用于遍历数据
	    	   HuiyuanItem item;
	    	   while (shop_iterator.hasNext()) {
		               item = shop_iterator.next();
		       		System.out.println("写数据"+item.getTit());
		               values.put("tit", item.getTit());
		               values.put("content", item.getContent());
		               values.put("logtxt", item.getLogtxt());
		               values.put("imgtxt", item.getImgtxt());
		               values.put("wangzhi", item.getWangzhi());
		               values.put("address", item.getAddress());
		               // insert reports failure by returning -1 rather than throwing, and the
		               // result is not checked.
		               db.insert(table_name, null, values);
		           }
		           // Closes the db that onCreate left open; after this, db cannot be used, and
		           // SaxParseApplyTask2, which handles refresh, never touches it.
		           db.close();
    	   }
	}
	
	   /**
	    * Does the same download and display as SaxParseApplyTask but writes nothing to the
	    * database, so a refresh changes the screen and leaves the cached table as it was.
	    */
	   public class SaxParseApplyTask2 extends AsyncTask<String, Void, HuiyuanList> {
		   
	       /**
	        * 耗时操作  请求后台数据  取后台数据 解析xml  将数据整理至容器中
	        */
	       @Override
	       protected HuiyuanList doInBackground(String... params) {
	           // The shown list stays in place until onPostExecute, and stays when the fetch fails.
	           return getShopList(params[0]);
	       }

	       /**
	        * 该方法在UI线程中执行 
	        */
	       @Override
	       protected void onPreExecute() {
	        myDialog=ProgressDialog.show(Huiyuan.this, "加载中...", "正在请求数据，请稍候......",true);
	           super.onPreExecute();
	       }

	       /**
	        * 该方法在UI线程中执行
	        */
	       @Override
	       protected void onProgressUpdate(Void... values) {
	    	   super.onProgressUpdate(values);
	       }

	       /**
	        * 该方法在UI线程中执行
	        */
	       @Override
	       protected void onPostExecute(HuiyuanList result) {
	           // On failure, the old list and adapter stay on screen and only the toast appears.
	           if(result != null){
	        	   shoplist = result;
	        	   shopadapter = new HuiyuanAdapter(Huiyuan.this, shoplist.getAllItems(), R.layout.shoplist_item3);
	        	   shoplist_view.setAdapter(shopadapter);
	        	   shoplist_view.setVisibility(View.VISIBLE);
	        	    
	            }else{
	                Toast.makeText(Huiyuan.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
	            }
	           myDialog.dismiss();

	       }
	   
   }

	@Override
	public void onRefresh(RefreshableView view) {
		// Hands the refresh to handler with no delay; handleMessage never reads the message code
		// 1.
		handler.sendEmptyMessageDelayed(1, 0);
	}

	
	/**
	 * init calls initView and initView calls initData; together they find the refresh view and
	 * register this activity as its listener.
	 */
	private void init() {
        initView();

    }
    private void initView() {
        mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
        initData();
    }
    private void initData() {
        mRefreshableView.setRefreshListener(this);//下拉刷新事件
        
    }

	private ImageView gongqiu;
	private ImageView zixun;
	private ImageView shouye;
	private ImageView guanyuwomen;
	private ImageView gengduo;
	private ImageView i1;
	private ImageView i2;
	private ImageView i3;
	private ImageView i4;
	private ImageView i5;
	
	/**
	 * regid comes from a string resource and is sent as a query parameter in url1, url3 and the
	 * about-us link.
	 */
	String regid,url1,url2,url3,commen_url,hangyezixun,zhanhuixinxi,zhaoshangxinxi,gongqiuxinxi,url9,url10;
	private String regidPrefix;
	String phonenumber;
	
	
}
