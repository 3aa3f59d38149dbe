/*
 * Loads a shop home screen from remote services and sends the user on to the other screens. On
 * create, one background task reads a one-line JSON category list into toushoplist and shows it in
 * a text gallery. A second task then fetches the first category's products into liebiaoshoplist
 * for the list view, and the list footer button fetches further pages of ten into liebiaoshoplist2
 * and appends them. A separate task parses an XML banner feed into webshoplist for a picture
 * gallery, and falls back to bundled images when the feed is empty. Back asks for confirmation,
 * and finish signs out, deletes local data and may end the process.
 */
package com.fenrotec.kongtiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrotec.kongtiao.adapters.LiebiaoAdapter;
import com.fenrotec.kongtiao.adapters.PicLoadTask;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.LiebiaoShopItem;
import com.fenrotec.kongtiao.entity.LiebiaoShopList;
import com.fenrotec.kongtiao.entity.ShopList;
import com.fenrotec.kongtiao.entity.TouShopItem;
import com.fenrotec.kongtiao.entity.TouShopList;
import com.xmpp.client.util.XmppTool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.youmi.android.AdView;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MainActivity extends Activity {
	String one, two, three, four, five;
	String regid, commen_url;
	String hangyezixun, huiyuan, zhanhuixinxi, zhaoshangxinxi, gongqiuxinxi;
	String wurl, weburl;
	String tourl;
	private ImageView zixun, gongqiu, shouye, guanyuwomen, gengduo,
			sousuo,vip;
	private Gallery gallery;
	String biaoti;
	/**
	 * Index of the selected category in toushoplist; a category tap sets it, and the paging task
	 * reads it to build the next-page URL.
	 */
	private int arg;
	private ProgressBar progressbar1;
	String url1, url2, url0, url4, url5, url6, url7, url8, url3, url9, url10 ,url11,
			url12;
	String u1;
	Drawable d1, d2, d3, d4;
	private ListView listview = null;

	private ShopList shoplist = null;
	private TouShopList toushoplist = null;
	/**
	 * liebiaoshoplist holds every product on screen (first page plus appended pages), and list
	 * taps index into it; liebiaoshoplist2 holds only the page last fetched by the footer button,
	 * before it is appended.
	 */
	private LiebiaoShopList liebiaoshoplist, liebiaoshoplist2;
	private ImageView i1, i2, i3, i4, i5;
	
	String youmik;
	String youmiv;
	AdView adview;
	private LinearLayout guanggaoa;
	
	private int screenWidth;
	ImageView iv1; 
	/**
	 * Footer row holding the load-more button; it is removed while a page loads and added back
	 * after the paging task returns a list.
	 */
	View bottomview;
	String p1,p2,p3,p4;
	Drawable pictures[];
	
	int count1 = 0;
	int count2 = 0;
	int count3 = 0;

	WebShopList webshoplist;
	List<WebShopItem> wshopitem;
	
	String phonenumber,thephone="";

	Thread thread;

	/**
	 * The first three characters of regid with spaces removed, used as a path segment in the
	 * static page URLs.
	 */
	private String regidPrefix;

	/**
	 * Bundled banner images, shown only when the banner feed returns no items.
	 */
	int[] pic = { R.drawable.bananer01, R.drawable.bananer02,
			R.drawable.bananer03 };

	int flag_page = 0;
	int flag = 1;

	/**
	 * Shared by the tasks: SaxParseApplyTask and SaxParserApplyTask2 assign a new dialog to it,
	 * and whichever task ends a load dismisses the dialog it holds at that moment.
	 */
	public ProgressDialog myDialog = null;
	String myid;

	/**
	 * Rebuilt on each first-page load; the paging task notifies it after appending, and skips that
	 * while it is still null.
	 */
	private LiebiaoAdapter shopadapter = null;
	private Gallery gallery2 = null;
	boolean isrunnable = false;
	/**
	 * Number of extra pages requested for the current category; the footer click increments it
	 * before the request, and a category tap resets it to 0.
	 */
	int count = 0;
	private Button bt2 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		MyApplication.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		listview = (ListView) findViewById(R.id.listView1);
		bottomview = getLayoutInflater().inflate(R.layout.moredata, null);
		// Passing false makes the footer not selectable; it is added before any adapter is set on
		// the list.
		listview.addFooterView(bottomview, null, false);
		
		MyApplication.getInstance().addActivity(this);

        gallery = (Gallery) findViewById(R.id.gallery);
        
        bt2 = (Button) bottomview.findViewById(R.id.bt_load);
		bt2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Removing the footer stops a second press while this page loads. Example: with
				// count at 0, the first press makes it 1, and the request asks for offset 10.
				listview.removeFooterView(bottomview);
				count++;
				SaxParserApplyTask2 task = new SaxParserApplyTask2();
				task.execute(new String[]{""});
			}});

		
		one = getResources().getString(R.string.one);
		two = getResources().getString(R.string.two);
		three = getResources().getString(R.string.three);
		four = getResources().getString(R.string.four);
		five = getResources().getString(R.string.five);
		regid = getResources().getString(R.string.regid);

		commen_url = getResources().getString(R.string.commen_url);
		hangyezixun = getResources().getString(R.string.xinwenxinxi);
		huiyuan = getResources().getString(R.string.huiyuan);
		zhanhuixinxi = getResources().getString(R.string.zhanhui);
		zhaoshangxinxi = getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi = getResources().getString(R.string.gongqiu);
		
		// substring(0, 3) throws if regid is shorter than three characters; spaces are removed
		// after the cut, so "ab cdef" gives "ab".
		regidPrefix = regid.substring(0, 3);
			regidPrefix = regidPrefix.replace(" ", "");
			url2 = "http://apphtm.shopbuilder.example/"+regidPrefix+"/"+regid+"/app_ExpoList.html";
			
			url9 = "http://apphtm.shopbuilder.example/"+regidPrefix+"/"+
					regid+"/app_SupplyList.html";
			
			// These URLs carry regid as a query parameter, while url2, url9 and url11 put it in
			// the path.
			url1 = hangyezixun + "?regid=" + regid;
			url3 = zhaoshangxinxi + "?regid=" + regid + "&sort=1&searchText=";
			url12 = huiyuan + "?regid=" + regid+ "&snort=user&types=1";

		shouye = (ImageView) findViewById(R.id.shouye);
		vip = (ImageView) findViewById(R.id.vip);
		
		zixun = (ImageView) findViewById(R.id.zixunzhongxin);
		gongqiu = (ImageView) findViewById(R.id.gongqiushangji);
		guanyuwomen = (ImageView) findViewById(R.id.guanyuwomen);
		gengduo = (ImageView) findViewById(R.id.gengduo);
		
		
		i1 = (ImageView) findViewById(R.id.imageView1);
		i2 = (ImageView) findViewById(R.id.imageView2);
		i3 = (ImageView) findViewById(R.id.imageView3);
		i4 = (ImageView) findViewById(R.id.imageView4);
		i5 = (ImageView) findViewById(R.id.imageView5);

		progressbar1 = (ProgressBar) findViewById(R.id.progressBar1);
		
		biaoti = getResources().getString(R.string.biaoti);
		
		wurl = getResources().getString(R.string.wurl);
		weburl=wurl+"?regid="+regid;
		
		// The banner feed and the category list load at the same time; the banner task hides
		// progressbar1, and the product tasks close myDialog.
		SaxParseApplyTask4 wtask = new SaxParseApplyTask4();
		wtask.execute(new String[] { weburl });

		
		WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
	    screenWidth = display.getWidth();
		url11 ="http://apphtm.shopbuilder.example/"+regidPrefix+"/"+regid+"/app_ProClass.html"; 
	   
        // The category list has to arrive before any product page can load, since every product
        // URL carries an id from toushoplist.
        SaxParseApplyTask task = new SaxParseApplyTask();
	    task.execute(new String[]{url11});
	    
	    System.out.println("00000" + url0);

			vip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				
					info_intent.setClass(MainActivity.this, Huiyuan.class);
					// flag_page goes into the extras as a page code: 111 here, 11 for the news tab
					// and 12 for the supply tab.
					flag_page = 111;
					bundle.putInt("flag_page", flag_page);
					bundle.putString("url", url12);
					bundle.putString("title", "商家推荐");
					info_intent.putExtras(bundle);
					MainActivity.this.startActivity(info_intent);
					MainActivity.this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});

		sousuo = (ImageView) findViewById(R.id.sousuo);
		sousuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, Sousuo.class);
				startActivity(intent);

			}
		});

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				System.out.println("点击列表。。");
				
				// Positions are looked up in liebiaoshoplist; the footer row is added as not
				// selectable, so a tap on it never reaches this listener.
				String url = liebiaoshoplist.getItem(position).getContAdd();
				System.out.println(url+"url..........");
				// Despite its name, this local holds the item's id, not its ContAdd link; it is
				// stored in the "data.db" preferences under the key "ContAdd" and sent as that
				// extra.
				String ContAdd = liebiaoshoplist.getItem(position).getId();
				
				// myid is the text after the last "id=" in the link; for a link ending "?id=42",
				// lastIndexOf finds the "id=", adding 3 skips past it, and the result is "42".
				int idIndex = url.lastIndexOf("id=");
				
				myid = url.substring(idIndex+3, url.length());
				System.out.println(myid+"myid.........");
				SharedPreferences share = getSharedPreferences("data.db",
						MODE_PRIVATE);
				Editor editor = share.edit();
				editor.putString("ContAdd", ContAdd);
				editor.commit();

				// Both branches open ShowInfo with the link; they differ only in whether the
				// ContAdd extra is added.
				if (url != null) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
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


		zixun.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// In each of these four tab handlers, i1 to i5 are toggled so that only the one
				// for the tapped tab is visible; each handler shows a different one.
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);

				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(MainActivity.this,
						XinwenShopListActivity.class);
				flag_page = 11;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url1);
				info_intent.putExtras(bundle);
				MainActivity.this.startActivity(info_intent);
				MainActivity.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});

		gongqiu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);

				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(MainActivity.this,GongqiuShopListActivity.class);
				flag_page = 12;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url9);
				info_intent.putExtras(bundle);
				MainActivity.this.startActivity(info_intent);
				MainActivity.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		gengduo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);

				Intent intent = new Intent(MainActivity.this, More.class);
				startActivity(intent);
				
			}
		});
		
		guanyuwomen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);

				Intent info_intent = new Intent();
				info_intent.setClass(MainActivity.this,
						ShowInfo.class);
				// The about-us URL is built from resources on each tap rather than taken from a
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
     * Shows each category name from toushoplist as a tab-styled TextView; every call reads the
     * field, so the adapter follows whichever list toushoplist points to at that moment.
     */
    class GalleryAdapter extends BaseAdapter { 
      Context  c ; 
      
      public GalleryAdapter(Context c) { 
        super(); 
        this.c = c; 
      } 
      
      @Override 
      public int getCount() { 
      
    	  return toushoplist.getAllItems().size();
      } 
    
      @Override 
      public Object getItem(int position) { 
    	return toushoplist.getAllItems().get(position);
      } 
    
      @Override 
      public long getItemId(int position) { 
    
        return position; 
      } 
    
      @Override 
      public View getView(int position,View convertView, ViewGroup parent) { 
    	  // A new TextView is built on every call, and convertView is not reused.
    	  TextView tv = new TextView(c); 
    	  String name = toushoplist.getItem(position).getC_name();
    	  tv.setText(name);
    	  tv.setBackgroundResource(R.drawable.drawable_tab);
    	  tv.setTextColor(getResources().getColor(R.color.white));
    	  System.out.println(name);
    	  
        return tv; 
      } 
    
    } 
    
  /**
   * Each banner image is downloaded off the main thread, once per view created, with no caching;
   * until it arrives, or when the download fails, the view shows the placeholder.
   */
  class MyAdapter extends BaseAdapter { 

    private Context c; 
    private List<WebShopItem> list; 
  
    public MyAdapter(Context c, List<WebShopItem> list) { 
      super(); 
      this.c = c; 
      this.list = list; 
    } 
    
    @Override 
    public int getCount() { 
      return list.size(); 
    } 
    
    @Override 
    public Object getItem(int position) { 
      // Returns the position, not the WebShopItem; the banner click handler reads webshoplist
      // directly instead.
      return position; 
    } 
    
    @Override 
    public long getItemId(int position) { 
      return position; 
    } 
    
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) { 
    
      ImageView imageview = new ImageView(c); 
      String imgurl = list.get(position).getPicurl(); 
         
      PicLoadTask.show(imageview, imgurl); 
        
      imageview.setAdjustViewBounds(true); 
      imageview.setScaleType(ScaleType.FIT_XY); 
      imageview.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, 
          LayoutParams.FILL_PARENT)); 
      
      return imageview; 
    } 
    
  } 
  
  /**
   * Fallback banner adapter over the bundled pic array, where a position maps straight to a
   * drawable id.
   */
  class MyAdapter3 extends BaseAdapter { 

    private Context c; 
  
    public MyAdapter3(Context c) { 
      super(); 
      this.c = c; 
    } 
    
    @Override 
    public int getCount() { 
      return pic.length; 
    } 
    
    @Override 
    public Object getItem(int position) { 
      return position; 
    } 
    
    @Override 
    public long getItemId(int position) { 
      return position; 
    } 
    
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) { 
    
      ImageView imageview = new ImageView(c); 
      imageview.setImageResource(pic[position]); 
      imageview.setScaleType(ScaleType.FIT_XY); 
      imageview.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, 
              LayoutParams.FILL_PARENT)); 
      imageview.setAdjustViewBounds(true); 
      return imageview; 
    } 
    
  } 
  
    
    /**
     * Sends a GET to the sign-out URL on the calling thread and reads the first response line,
     * logging "0" as success. Every exception, including the null pointer from a response with no
     * line, is caught and printed, so finish goes on either way.
     */
    void exitLogin(final String url){
	    	try{
	    		URL myurl=new URL(url);
	    		
	    		HttpURLConnection conn=(HttpURLConnection) myurl.openConnection();
	    		conn.connect();
	    		
	    		BufferedReader streader=new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    		String theline=streader.readLine();
	    		
	    		if(theline.equals("0")){
	    			System.out.println("传值成功"+theline);
	    			
	    		}else{
	    			System.out.println("传值失败"+theline);
	    		}
	    		
	    	}catch(final Exception e){
	    		e.printStackTrace();
	    	}
    	
    }
    
    
	/**
	 * Posts to url with an empty body and returns the whole response joined without line breaks,
	 * or null on a non-200 status or any exception. Example: a body of the two lines "{" and "}"
	 * comes back as "{}".
	 */
	private String getServerData(String url){
		try{
			DefaultHttpClient httpClient=new DefaultHttpClient();
			HttpPost httpPost=new HttpPost(url);
			System.out.println("httpPost...."+httpPost);
			HttpResponse httpResponse=null;
			
			// the request is sent once for the status check and again for the body
			int res=(httpClient.execute(httpPost).getStatusLine().getStatusCode());
			System.out.println("res"+res);
			if(res==200){
				httpResponse=new DefaultHttpClient().execute(httpPost);
				
				StringBuilder builder=new StringBuilder();
				BufferedReader bufferedReader2=new BufferedReader(
						new InputStreamReader(httpResponse.getEntity().getContent()));
				for(String s=bufferedReader2.readLine();s!=null;s=bufferedReader2.readLine()){
					builder.append(s);
				}
				Log.i("cat",">>>>>>"+builder.toString());
				return builder.toString();
			}
		}catch(Exception e){
			
		}	
		
		return null;
	}
	
	/**
	 * Expects {"ProClass":{"ProClassList":[{"id":..,"c_name":..},...]}}. toushoplist is replaced
	 * before parsing, so the caller always gets a fresh list; if parsing fails, it stays empty or
	 * keeps the items read before the failure.
	 */
	private void parseJSON(String json){
		toushoplist=new TouShopList();
		try {
			JSONObject jsonObject_0=new JSONObject(json);
			JSONObject jsonObject_1=jsonObject_0.getJSONObject("ProClass");
			JSONArray jsonArray=jsonObject_1.getJSONArray("ProClassList");
			for (int i = 0; i < jsonArray.length(); ++i) {			
				JSONObject jsonObject_2 = (JSONObject) jsonArray.opt(i);
				TouShopItem item=new TouShopItem();
				item.setId(jsonObject_2.getString("id"));
				System.out.println(jsonObject_2.getString("id")+"id是..");
				item.setC_name(jsonObject_2.getString("c_name"));
				System.out.println(jsonObject_2.getString("c_name")+"c_name是....");
				
				toushoplist.addItem(item);
				}
			System.out.println(toushoplist.getAllItems().size()+"集合的长度");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Returns only the first line of a GET response, so the JSON must arrive on one line. On any
	 * exception it prints the trace and returns null, and the parse method that follows then
	 * leaves its freshly replaced list empty.
	 */
	String getData(String url) {
		String line = null;
		URL myurl;
		try {
			myurl = new URL(url);

			
			HttpURLConnection conn = (HttpURLConnection) myurl
					.openConnection();
			conn.connect();

			
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			line = reader.readLine();
				System.out.println(line);

		} catch (Exception e) {


			e.printStackTrace();

		}
		return line;
	}


	private String getServerDataa(String url) {
		try{
			DefaultHttpClient httpClient=new DefaultHttpClient();
			HttpPost httpPost=new HttpPost(url);
			System.out.println("httpPost...."+httpPost);
			HttpResponse httpResponse=null;
			
			int res=(httpClient.execute(httpPost).getStatusLine().getStatusCode());
			System.out.println("res"+res);
			if(res==200){
				httpResponse=httpClient.execute(httpPost);
				
				StringBuilder builder=new StringBuilder();
				BufferedReader bufferedReader2=new BufferedReader(
						new InputStreamReader(httpResponse.getEntity().getContent()));
				for(String s=bufferedReader2.readLine();s!=null;s=bufferedReader2.readLine()){
					builder.append(s);
				}
				Log.i("cat",">>>>>>"+builder.toString());
				return builder.toString();
			}
		}catch(Exception e){
			
		}	
		
		return null;
	}


	
		/**
		 * Same layout as parseJSONa, but fills liebiaoshoplist2 so that a new page does not
		 * replace the list on screen; each entry needs all five keys, and a missing key ends the
		 * loop with the items read so far.
		 */
		void parseJSON2a(String json) {
			liebiaoshoplist2 = new LiebiaoShopList();
			try {
				JSONObject jsonObject_0 = new JSONObject(json);
				JSONObject jsonObject_1 = jsonObject_0.getJSONObject("ProList");
				JSONArray jsonArray = jsonObject_1
						.getJSONArray("ProInfoList");
	
				for (int i = 0; i < jsonArray.length(); ++i) {
	
					JSONObject jsonObject_2 = (JSONObject) jsonArray.opt(i);
					LiebiaoShopItem item = new LiebiaoShopItem();
					item.setId(jsonObject_2.getString("id"));
					System.out.println(jsonObject_2.getString("id") + "id是..");
					item.setName(jsonObject_2.getString("name"));
					System.out.println(jsonObject_2.getString("name") + "name是....");
					item.setSmallimg(jsonObject_2.getString("smallimg"));
					System.out
							.println(jsonObject_2.getString("smallimg") + "smallimg是..");
					item.setRemark_1(jsonObject_2.getString("remark_1"));
					System.out.println(jsonObject_2.getString("remark_1") + "remark_1是..");
					item.setContAdd(jsonObject_2.getString("ContAdd"));
					System.out.println(jsonObject_2.getString("ContAdd") + "ContAdd是..");
	
					liebiaoshoplist2.addItem(item);
	
				}
				System.out.println(liebiaoshoplist2.getAllItems().size() + "集合的长度");
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
		}

	
			/**
			 * Reads {"ProList":{"ProInfoList":[...]}} into a new liebiaoshoplist, replacing the
			 * list that the item click handler indexes; each entry needs id, name, smallimg,
			 * remark_1 and ContAdd.
			 */
			private void parseJSONa(String json) {
				liebiaoshoplist = new LiebiaoShopList();
				try {
					JSONObject jsonObject_0 = new JSONObject(json);
					JSONObject jsonObject_1 = jsonObject_0.getJSONObject("ProList");
					JSONArray jsonArray = jsonObject_1
							.getJSONArray("ProInfoList");
	
				for (int i = 0; i < jsonArray.length(); ++i) {
	
					JSONObject jsonObject_2 = (JSONObject) jsonArray.opt(i);
					LiebiaoShopItem item = new LiebiaoShopItem();
					item.setId(jsonObject_2.getString("id"));
					System.out.println(jsonObject_2.getString("id") + "id是..");
					item.setName(jsonObject_2.getString("name"));
					System.out.println(jsonObject_2.getString("name") + "name是....");
					item.setSmallimg(jsonObject_2.getString("smallimg"));
					System.out
							.println(jsonObject_2.getString("smallimg") + "smallimg是..");
					item.setRemark_1(jsonObject_2.getString("remark_1"));
					System.out.println(jsonObject_2.getString("remark_1") + "remark_1是..");
					item.setContAdd(jsonObject_2.getString("ContAdd"));
					System.out.println(jsonObject_2.getString("ContAdd") + "ContAdd是..");
	
					liebiaoshoplist.addItem(item);
	
				}
				System.out.println(liebiaoshoplist.getAllItems().size() + "集合的长度");
	
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
		}

  
  /**
   * Streams the XML at url_str, decoded as UTF-8, through a namespace-aware SAX parser, and leaves
   * the building of items to WebShopitemHandler; any network or parse failure returns null.
   */
  private WebShopList getWebShopList(String url_str) { 
    WebShopList list = null; 
    try {
      URL url_sax = new URL(url_str); 
      SAXParserFactory factory = SAXParserFactory.newInstance(); 
      factory.setNamespaceAware(true);
      SAXParser parser = factory.newSAXParser();  
      XMLReader xmlreader = parser.getXMLReader(); 
      WebShopitemHandler myhandler = new WebShopitemHandler(); 
      xmlreader.setContentHandler(myhandler); 
      
      InputStreamReader isr = new InputStreamReader(url_sax.openStream(), 
        "UTF-8");  
      InputSource inputSource = new InputSource(isr); 
      xmlreader.parse(inputSource);  
      list = myhandler.getWebShopList(); 
      
    } catch (Exception e) { 
      
    }  
    return list; 
  } 
  
  
  
  /**
   * Loads the category list; its result is the same field that parseJSON fills.
   */
  public class SaxParseApplyTask extends
			AsyncTask<String, Void, TouShopList> {

		@Override
		protected TouShopList doInBackground(String... params) {
			try{
				parseJSON(getData(params[0]));
				System.out.println(toushoplist.getAllItems().size()+
						"\u89e3\u6790\u5230 \u591a\u5c11\u4e2a\u5185\u5bb9\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
				
			}catch(Exception e){
			e.printStackTrace();
			}
			return toushoplist;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cancelable, and it stays up through the first
			// product page, because SaxParseApplyTask2 is what dismisses it on success.
			myDialog = ProgressDialog.show(MainActivity.this,
					"加载中...", "正在请求数据，请稍候......", true, true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(TouShopList result) {
			// doInBackground always returns the field toushoplist, which parseJSON replaces before
			// parsing, so a failed request gives an empty list, not null; with no category to
			// load, the failure is shown and the loading dialog closed.
			if (result != null && result.getAllItems().size() > 0) {
				gallery.setAdapter(new GalleryAdapter(MainActivity.this));
				// The first category (index 0) is loaded by default.
				String lianjie = "http://m.shopbuilder.example/infojson/pro_list.aspx?regid="+
				regid+"&id="+toushoplist.getItem(0).getId();
				
				SaxParseApplyTask2 task=  new SaxParseApplyTask2();
				task.execute(new String[]{lianjie});
				
				gallery.setOnItemClickListener(new OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A category tap resets paging, so the next footer press asks for offset
						// 10 of this category.
						arg = position;
						count = 0;
						String lianjie = "http://m.shopbuilder.example/infojson/pro_list.aspx?regid="+
						regid+"&id="+toushoplist.getItem(position).getId();
						SaxParseApplyTask2 task2=  new SaxParseApplyTask2();
						task2.execute(new String[]{lianjie});
					}
				});
				
			} else {
				Toast.makeText(MainActivity.this, "获取数据失败，请检查网络连接后重试",
						Toast.LENGTH_LONG).show();
				myDialog.dismiss();
			}
		}
	}

  /**
   * Loads the first page of one category with a GET and swaps in a new list adapter; it runs once
   * on start and again on every category tap.
   */
  public class SaxParseApplyTask2 extends
	AsyncTask<String, Void, LiebiaoShopList> {

@Override
protected LiebiaoShopList doInBackground(String... params) {
	try{
		parseJSONa(getData(params[0]));
		System.out.println(liebiaoshoplist.getAllItems().size()+
				"\u591a\u5c11\u4e2a\u5185\u5bb9\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
	}catch(Exception e){
	e.printStackTrace();
	}
	// getData catches its own failures, and parseJSONa then replaces liebiaoshoplist before it can
	// fail, so a failed request gives an empty list here rather than null.
	return liebiaoshoplist;
}

@Override
protected void onPreExecute() {
	super.onPreExecute();
}

@Override
protected void onProgressUpdate(Void... values) {
	super.onProgressUpdate(values);
}

@Override
protected void onPostExecute(LiebiaoShopList result) {
	if (result != null) {
		// A new adapter is built for each load, so the footer's shopadapter always refers to the
		// current category's list.
		listview.setAdapter(shopadapter = new LiebiaoAdapter(MainActivity.this,
				liebiaoshoplist.getAllItems(), listview));
	} else {
		Toast.makeText(MainActivity.this, "获取数据失败，请检查网络连接后重试",
				Toast.LENGTH_LONG).show();
	}
	// This task opens no dialog of its own; it dismisses the one myDialog refers to, which on
	// first start is the one opened by SaxParseApplyTask.
	myDialog.dismiss();
}

}
  
  public class SaxParserApplyTask2 extends
	AsyncTask<String, Void, LiebiaoShopList> {

@Override
protected LiebiaoShopList doInBackground(String... params) {
	// Unlike the first page, this page is requested by POST through getServerData; with count at 2
	// and arg at 1, topm is 20 and the id is that of the second category.
	try{
		// loads the next page of ten items for the selected category
		parseJSON2a(getServerData("http://m.shopbuilder.example/infojson/pro_list.aspx?regid="+
				regid+"&id="+toushoplist.getItem(arg).getId()+"&topm="+count*10));
	}catch(Exception e){
	e.printStackTrace();
	}
	return liebiaoshoplist2;
}

@Override
protected void onPreExecute() {
	// A dialog cannot be shown over an activity that is finishing, so none is shown then, and
	// myDialog keeps the dialog it held before.
	if (!MainActivity.this.isFinishing()) {
		myDialog = ProgressDialog.show(MainActivity.this,
				"加载中……", "正在请求数据，请稍后……", true, true);
	}
	super.onPreExecute();
}

@Override
protected void onProgressUpdate(Void... values) {
	super.onProgressUpdate(values);
}

@Override
protected void onPostExecute(LiebiaoShopList result) {
	// parseJSON2a replaces liebiaoshoplist2 first, so a failed request usually yields an empty
	// page here: nothing is appended and the footer still comes back.
	if (result != null) {
		for(int i = 0 ;i<liebiaoshoplist2.getAllItems().size();i++){
			// Appending to liebiaoshoplist keeps list positions in step with the item click
			// handler, which indexes that list; the adapter was built from its getAllItems().
			liebiaoshoplist.addItem(liebiaoshoplist2.getItem(i));
		}
		if(shopadapter != null){
			shopadapter.notifyDataSetChanged();
		}
		// Re-adding the footer puts the load-more button back under the grown list; on the null
		// branch it stays removed.
		listview.addFooterView(bottomview, null, false);
	} else {
		Toast.makeText(MainActivity.this, "获取数据失败，请检查网络连接后重试",
				Toast.LENGTH_LONG).show();
	}
	myDialog.dismiss();
}

}
  /**
   * Loads the banner entries; doInBackground also stores the result in webshoplist, which the
   * banner click handler indexes later.
   */
  public class SaxParseApplyTask4 extends
  		AsyncTask<String, Void, WebShopList> {

  	@Override
  	protected WebShopList doInBackground(String... params) {
  		webshoplist = getWebShopList(params[0]);
  		return webshoplist;
  	}

  	@Override
  	protected void onPreExecute() {
  		super.onPreExecute();
  	}

  	@Override
  	protected void onProgressUpdate(Void... values) {
  		super.onProgressUpdate(values);
  	}

  	@Override
  	protected void onPostExecute(WebShopList result) {
  		if (result != null) {
  			if (webshoplist != null) { 
  			    wshopitem = webshoplist.getAllItems(); 
  			    // An empty feed falls back to the bundled pictures, while a null result from a
  			    // failed download or parse goes to the toast branch.
  			    if(wshopitem.size()==0){
  			    	gallery2 = (Gallery) findViewById(R.id.gallery2); 
  			        progressbar1.setVisibility(View.GONE); 
  			        
  			      gallery2.setAdapter(new MyAdapter3(MainActivity.this)); 
  			        
  			      gallery2.setOnItemSelectedListener(new OnItemSelectedListener() { 
  			        
  			        @Override 
  			        public void onItemSelected(AdapterView<?> arg0, View arg1, 
  			            int arg2, long arg3) { 
  			        
  			        } 
  			        
  			        @Override 
  			        public void onNothingSelected(AdapterView<?> arg0) { 
  			        
  			        } 
  			        
  			      }); 
  			        
  			      
  			      count2++;
  			    }else{
  			    
  			      gallery2 = (Gallery) findViewById(R.id.gallery2); 
  			          
  			      progressbar1.setVisibility(View.GONE); 
  			      gallery2.setAdapter(new MyAdapter(MainActivity.this,wshopitem)); 
  			      gallery2.setOnItemClickListener(new OnItemClickListener(){
  			    	  @Override
  					public void onItemClick(AdapterView<?> parent, View view,
  							int position, long id) {
  			    		  // The tapped banner's tourl is opened with ACTION_VIEW, so the system
  			    		  // chooses which app shows it.
  			    		  tourl = webshoplist.getItem(position).getTourl();
  			    	 
  			    	  Uri	uri =Uri.parse(tourl); 
  			    	  Intent it =new Intent(Intent.ACTION_VIEW, uri);
  			    	  
  			    		startActivity(it); 
  			    
  			    	  }}); 
  			        
  			      count1++;
  			      count3++;
  			    }
  			   
  			  }
  		} else {
  			Toast.makeText(MainActivity.this, "获取数据失败，请检查网络连接后重试",
  					Toast.LENGTH_LONG).show();
  			progressbar1.setVisibility(View.GONE); 
  		}
  	}
  }
	
	  /**
	   * Asks for confirmation before leaving; confirming runs finish(), with its sign-out and
	   * cleanup, and then MyApplication's exit(), unless finish has already ended the process.
	   */
	  protected void dialog() { 
		    AlertDialog.Builder builder = new Builder(MainActivity.this); 
		    builder.setMessage("确定要退出吗?"); 
		    builder.setTitle("提示"); 
		    builder.setPositiveButton("确认", 
		    	
		      new android.content.DialogInterface.OnClickListener() { 
		        @Override 
		        public void onClick(DialogInterface dialog, 
		            int which) { 
		          dialog.dismiss(); 
		          MainActivity.this.finish();
		          MyApplication.getInstance().exit();
		        } 
		      }); 
		    builder.setNegativeButton("取消", 
		      new android.content.DialogInterface.OnClickListener() { 
		        @Override 
		        public void onClick(DialogInterface dialog, 
		            int which) { 
		          dialog.dismiss(); 
		        } 
		      }); 
		    builder.create().show(); 
		  }
	  
	  @Override 
	  public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // Back is consumed here, so it never closes the activity without the confirmation dialog.
	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
	      dialog(); 
	      return true; 
	    } 
	    return super.onKeyDown(keyCode, event); 
	  }
	  
	  /**
	   * Every finish, including the one from the exit dialog, deletes the database, signs out over
	   * the network on a thread of its own, waiting for it, and clears three preference files.
	   */
	  @Override 
	  public void finish() { 
		  
		  // The local database is deleted first, whether or not anyone is signed in.
		  DbOpenHelper oh = new DbOpenHelper(MainActivity.this, "db");
	      
	      oh.deleteDatabase(getApplicationContext());
	      
	  		SharedPreferences share=getSharedPreferences("data.db",Context.MODE_APPEND);
	  		
	  		// The phone number must be read before "data.db" is cleared below; "0" is the default
	  		// when none was stored, and it stands for no one being signed in.
	  		thephone=share.getString("phonenumber", "0");
	  		final String myurl="http://m.shopbuilder.example/comment/sign_out.asp?landlogin=0&mobile="+thephone;
	  		System.out.println("退出的网址链接是什么恶流星蝴蝶剑"+myurl);
	  		// The main thread may not use the network; it waits, since System.exit may follow.
	  		Thread signOut = new Thread() {
	  			public void run() {
	  				exitLogin(myurl);
	  			}
	  		};
	  		signOut.start();
	  		try {
	  			signOut.join();
	  		} catch (InterruptedException e) {
	  			e.printStackTrace();
	  		}
	  		share.edit().clear().commit();
	  		
	  		SharedPreferences offdata=getSharedPreferences("offdata", MODE_PRIVATE); 
	  		offdata.edit().clear().commit();
	  		SharedPreferences jingdata=getSharedPreferences("jingdata", MODE_PRIVATE); 
	  		jingdata.edit().clear().commit();
	  		
	  		
	  		// When a number was stored, the chat connection is closed and System.exit ends the
	  		// process, so super.finish below runs only when no one was signed in.
	  		if(thephone.equals("0")){
	  			System.out.println("没有登录");
	  		}else{
	  			
	  			XmppTool.closeConnection();
	  			System.exit(0);
	  		}
	  		
		  super.finish(); 
	  }
}
