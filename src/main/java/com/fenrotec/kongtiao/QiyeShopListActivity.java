/*
 * Shows a list of company records fetched from a server as JSON, and lets the user search the
 * list, open one record in a detail screen, or jump to other sections from a bottom bar. onCreate
 * reads address strings from resources, builds the section addresses, and starts a
 * SaxParseApplyTask with the listing address. The task posts to the address off the UI thread
 * through getServerData and turns the reply into a QiyeShopList with parseJSON. Back on the UI
 * thread it puts that list into shoplist and a new QiyeShopAdapter together. The item click
 * handler reads shoplist by position, so it depends on both being set from the same list.
 */
package com.fenrotec.kongtiao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.fenrotec.kongtiao.adapters.QiyeShopAdapter;
import com.fenrotec.kongtiao.entity.DbOpenHelper;
import com.fenrotec.kongtiao.entity.QiyeShopItem;
import com.fenrotec.kongtiao.entity.QiyeShopList;
import com.fenrotec.kongtiao.entity.QiyesouShopList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiyeShopListActivity extends StatActivity {
	//企业页面
	private Context mContext;
	private ListView shoplist_view = null;
	/**
	 * Null until the first task succeeds; each later success replaces it with a new list rather
	 * than adding to it.
	 */
	private QiyeShopList shoplist = null; //企业列表
	private QiyesouShopList soushoplist=null;
	/**
	 * Set to 11 or 12 just before being passed as the "flag_page" extra to the news or supply
	 * screen.
	 */
	int flag_page = 0;
	private String url=null;
	private ImageView goback = null ;
	/**
	 * Shared by every task: each onPreExecute stores a new dialog here, and onPostExecute
	 * dismisses whatever this field holds.
	 */
	public ProgressDialog myDialog = null;
	private QiyeShopAdapter shopadapter = null;
	private EditText sousuoshuru;
	private ImageView sousuoanniu;
	private ImageView sousuo;
	private LinearLayout sbj;
	/**
	 * Counts taps on the search toggle; an odd count shows the search bar and an even count hides
	 * it. For example, the first tap makes 1 (shown) and the second makes 2 (hidden).
	 */
	private int num_num = 0;
	private int source_activity;
	private String httpUrl; 
	private TextView tou;
	/**
	 * 数据库相关变量
	 */
	private String table_name = "table";//表格名
	private String db_name = "db";//数据库名称
	SQLiteDatabase db = null;
    DbOpenHelper dbopenhelper = null;
	
	/**
	 * view里边的参数
	 */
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// Must come before setContentView, since Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.qiyeshoplist);
		MyApplication.getInstance().addActivity(this);
		
		sousuoshuru=(EditText) findViewById(R.id.set);//搜索框输入内容
		sousuoanniu=(ImageView) findViewById(R.id.sim);//搜索按钮
		sousuo=(ImageView) findViewById(R.id.qiyesousuo);//用来控制搜索框的控件
		sbj=(LinearLayout) findViewById(R.id.sbj);//搜索框所在的布局
	   /**
	    * 从资源读取地址
	    */
		one=this.getResources().getString(R.string.one);
		two=this.getResources().getString(R.string.two);
		three=this.getResources().getString(R.string.three);
		four=this.getResources().getString(R.string.four);
		five=this.getResources().getString(R.string.five);
		regid=this.getResources().getString(R.string.regid);//注册id
		commen_url=this.getResources().getString(R.string.commen_url);
		hangyezixun=this.getResources().getString(R.string.xinwenxinxi);//行业资讯
		zhanhuixinxi=this.getResources().getString(R.string.zhanhui);//展览展会
		zhaoshangxinxi=this.getResources().getString(R.string.zhaoshangxinxi);//招商信息
		gongqiuxinxi=this.getResources().getString(R.string.gongqiu);//供求信息
		//全局变量url
		 url1=hangyezixun+"?regid="+regid;//行业资讯，网址
		 url2=zhanhuixinxi+"?regid="+regid+"&searchText=";//展会信息
		 url3=zhaoshangxinxi+"?regid="+regid+"&sort=1&searchText=";//招商信息
		 url9=gongqiuxinxi+"?regid="+regid+"&sort=0&searchText=";//供求页面
		 qiye="http://www.yellowpages.example/yellowpage.asp?regid="+regid;//跳到企业页面
		//用来给listview提供参数
		/**
		 * 访问企业页面
		 */
		 new SaxParseApplyTask().execute(qiye);
		
		
		
		mContext = this;
		shoplist_view = (ListView) findViewById(R.id.shoplist);
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				//销毁
	             finish();
			}
		});

		/**
		 * listview设置子项点击事件
		 */
		shoplist_view.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				//得到这条item的各项内容
				String CompanyName = shoplist.getItem(position).getCompanyName();
				String CompanyContext = shoplist.getItem(position).getCompanyContext();
				String SiteUrl = shoplist.getItem(position).getSiteUrl();
				String Address = shoplist.getItem(position).getAddress();
				String Industry = shoplist.getItem(position).getIndustry();
				String Mobile = shoplist.getItem(position).getMobile();
				String Phone = shoplist.getItem(position).getPhone();
				String Fax = shoplist.getItem(position).getFax();
				
				// The eight values travel as string extras under these exact keys, which
				// Qiyehuangye reads back by the same names.
				Intent intent = new Intent();
	         	Bundle bundle = new Bundle();
	         	bundle.putString("CompanyContext", CompanyContext);
	         	bundle.putString("CompanyName", CompanyName);
	         	bundle.putString("SiteUrl", SiteUrl);
	         	bundle.putString("Address", Address);
	         	bundle.putString("Industry", Industry);
	         	bundle.putString("Mobile", Mobile);
	         	bundle.putString("Phone", Phone);
	         	bundle.putString("Fax", Fax);
				
				intent.setClass(getApplicationContext(), Qiyehuangye.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
			
		});
		
		
		 i1=(ImageView) findViewById(R.id.imageView1);
		 i2=(ImageView) findViewById(R.id.imageView2);
		 i3=(ImageView) findViewById(R.id.imageView3);
		 i4=(ImageView) findViewById(R.id.imageView4);
		 i5=(ImageView) findViewById(R.id.imageView5);
		zixun = (ImageView)findViewById(R.id.zixunzhongxin);//资讯中心
		gongqiu=(ImageView)findViewById(R.id.gongqiushangji);//供求商机
		shouye=(ImageView)findViewById(R.id.shouye);//首页
		guanyuwomen=(ImageView)findViewById(R.id.guanyuwomen);//关于我们页面
		gengduo=(ImageView)findViewById(R.id.gengduo);//更多页面
		
		/**
		 * 控制搜索框控制切换
		 */
		sousuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				num_num++;
				 if(num_num%2==0){
					sbj.setVisibility(View.GONE);
			      }else{
			    	  sbj.setVisibility(View.VISIBLE);
			      }
				
			}
		});
		
		/**
		 * 搜索
		 */
		sousuoanniu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//拿到输入框的内容
				try{
					// The typed text is URL-encoded as UTF-8, so a space becomes "+". In this
					// address regid is left empty, unlike the listing address built in onCreate.
					httpUrl = "http://www.yellowpages.example/yellowpage.asp?regid=&keyword="+URLEncoder.encode(sousuoshuru.getText().toString(), "UTF-8");
					
					// Search results replace the list through the same task and onPostExecute path
					// as the first load.
					new SaxParseApplyTask().execute(httpUrl);
					
					System.out.println(httpUrl+".................");
                    // A second request then posts the typed text as the form field AnsContent to
                    // the same address. Its reply is only printed and never reaches the list.
                    HttpPost httpRequest =new HttpPost(httpUrl);
                    //Post运作传送变数必须用NameValuePair[]阵列储存
                    List <NameValuePair> params=new ArrayList <NameValuePair>();
                   
                    
                    String anscontent = sousuoshuru.getText().toString();
                   
                    System.out.println(anscontent+"anscontent..................");
                                       
                    params.add(new BasicNameValuePair("AnsContent",anscontent));
                    System.out.println("!!!!!!!!!!："+anscontent);
                   
                   
                                                                            
                    HttpEntity httpentity=new UrlEncodedFormEntity(params,HTTP.UTF_8);
                    httpRequest.setEntity(httpentity);
                   
                    HttpClient httpclient=new DefaultHttpClient();
                    HttpResponse httpResponse=httpclient.execute(httpRequest);
                   
                                               
                    // Only a 200 status has its body read. Any exception from encoding or the
                    // request is caught below and printed, leaving whatever list the task
                    // produces.
                    if(httpResponse.getStatusLine().getStatusCode()==200){
                            String strResult = EntityUtils.toString(httpResponse.getEntity());
                            System.out.println("strResult"+strResult);
                            
                            System.out.println(url1+"//////");
                            
                    }
                    
					
				}catch(Exception e) {
					System.out.println(e.toString());
				}
				
				
			}
		});
		
		//系统按钮动画
		/**
		 * 资讯中心
		 */
		zixun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Of the five images, only the second stays visible before this screen starts the
				// next one; each bar handler below leaves a different single image visible.
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				//跳到资讯页面
				info_intent.setClass(QiyeShopListActivity.this,XinwenShopListActivity.class);
				// The news screen receives 11 together with url1, while the supply handler below
				// sends 12 with url9.
				flag_page=11;
				bundle.putInt("flag_page", flag_page); 
				bundle.putString("url",url1);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		gongqiu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				//跳到供求页面
				info_intent.setClass(QiyeShopListActivity.this,GongqiuShopListActivity.class);
				flag_page=12;
				bundle.putInt("flag_page", flag_page); 
				bundle.putString("url",url9);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		shouye.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				// Home and More are started with no extras and no transition animation, unlike the
				// other bar buttons.
				Intent intent = new Intent(QiyeShopListActivity.this,MainActivity.class);
				 startActivity(intent);
			}
		});
		gengduo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);
				Intent intent = new Intent(QiyeShopListActivity.this,More.class);
				 startActivity(intent);
			}
		});
		guanyuwomen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				// 跳到关于我们页面
				info_intent.setClass(QiyeShopListActivity.this, ShowInfo.class);
				// regid is read again from resources here. The address is aboutus + "?regid=" +
				// regid and is put straight on the intent as "url", not through a bundle.
				String regid = QiyeShopListActivity.this.getResources().getString(R.string.regid);
				String aboutus = QiyeShopListActivity.this.getResources().getString(R.string.aboutus);
				String url_wang = aboutus + "?" + "regid=" + regid;
				info_intent.putExtra("url", url_wang);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
	}
	
	
	
	
	
	/**
	 * 获取服务器端返回的数据，并生成字符串
	 * @param url
	 * @return
	 */
	private String getServerData(String url){
	    // Starts empty, but only the 200 branch returns it. Every other status, and any exception,
	    // falls through to return null.
	    String result = "";
		try{
		    HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
		    HttpResponse response = client.execute(post);
		    if(response.getStatusLine().getStatusCode()==200){
		    				    	
		    	response = new DefaultHttpClient().execute(post);
			    StringBuilder sb = new StringBuilder();
			    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			   
			    // readLine strips line breaks, and the lines are appended with no separator, so a
			    // body whose lines are "ab" and "cd" becomes "abcd".
			    String line1 = rd.readLine();
			    while (line1 != null) { 
			    	sb.append(line1);
		    	    line1 = rd.readLine(); 
		    	} 
			    
				result = sb.toString();
				
    			Log.i("cat", ">>>>>>"+result);								    
	    	return result;
		    }
		}catch(Exception e){}
		return null;
	}
	
	/**
	 * Builds a new list, which onPostExecute puts in place of shoplist. A malformed string, or a
	 * record missing any of the nine keys, gives null; a null string throws.
	 */
	private QiyeShopList parseJSON(String JSONStr){
		QiyeShopList list = new QiyeShopList();
		System.out.println("JSON str"+JSONStr);
		try {
			// Expects the shape {"yellowpage":{"records":[ ... ]}}; a missing level throws
			// JSONException.
			JSONObject json = new JSONObject(JSONStr);
			JSONArray ja = json.getJSONObject("yellowpage").getJSONArray("records");
		    System.out.println("进入解析。。。。。");
	           
		    for(int i=0;i<ja.length();i++){
				// An element that is not an object makes this cast throw ClassCastException.
				// parseJSON does not catch that; it reaches doInBackground's catch, so the task's
				// result stays null.
				JSONObject jo = (JSONObject)ja.opt(i);
				
				QiyeShopItem item = new QiyeShopItem();
				item.setSn(jo.getString("sn"));
				System.out.println(jo.getString("sn")+"sn是..");
				item.setCompanyName(jo.getString("CompanyName"));
				System.out.println(jo.getString("CompanyName")+"CompanyName是....");
				item.setCompanyContext(jo.getString("CompanyContext"));
				System.out.println(jo.getString("CompanyContext")+"CompanyContext是....");
				item.setSiteUrl(jo.getString("SiteUrl"));
				System.out.println(jo.getString("SiteUrl")+"SiteUrl是......");
				item.setAddress(jo.getString("Address"));
				System.out.println(jo.getString("Address")+"Address是........");
				item.setIndustry(jo.getString("Industry"));
				System.out.println(jo.getString("Industry")+"Industry是........");
				item.setMobile(jo.getString("Mobile"));
				System.out.println(jo.getString("Mobile")+"Mobile是........");
				item.setPhone(jo.getString("Phone"));
				System.out.println(jo.getString("Phone")+"Phone是........");
				item.setFax(jo.getString("Fax"));
				System.out.println(jo.getString("Fax")+"Fax是........");
				
				
				
				
				// Items are kept in array order. An empty records array yields an empty list, not
				// null, so the screen shows no rows instead of the failure toast.
				list.addItem(item);
				
		    }
		    System.out.println(list.getAllItems().size()+"集合的长度");
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		return list;
	}
	
	/**
	 * Filled from string resources in onCreate. Of these, only url1 and url9 are passed on to
	 * other screens, by the news and supply bar buttons.
	 */
	String five;
	String four;
	String two;
	String three;
	String one;
	String regid;
	String commen_url;
	String hangyezixun;
	String zhanhuixinxi;
	String phonenumber;
	private String qiye;
	String url1;
	String url2;
	String url3;
	String url9;
	String url10;
	String gongqiuxinxi;
	String zhaoshangxinxi;
	String myid;
	/**
	 * AsynTask，获取服务器数据，并把数据解析到QiyeShopList
	 *
	 */
	public class SaxParseApplyTask extends AsyncTask<String,Void,QiyeShopList>{

		/**
		 * Runs off the UI thread and uses only the first address passed to execute.
		 */
		@Override
		protected QiyeShopList doInBackground(String... params) {
			// Stays null if anything in fetching or parsing throws, and onPostExecute reports a
			// null result as a failed load.
			QiyeShopList list = null;
			try{			
			
				// A null address, such as the url field used by the handler below, makes the
				// HttpPost constructor throw. getServerData catches that and returns null, and
				// parsing it throws: the task then gives null, as for a failed request.
				list = parseJSON(getServerData(params[0]));
			}catch(Exception e){
				e.printStackTrace();
			}		
			
			return list;
		}
		
		@Override
		protected void onPreExecute() {
			// The last two arguments make the dialog indeterminate and cancelable. Cancelling it
			// hides the dialog but does not stop the task.
			myDialog = ProgressDialog.show(QiyeShopListActivity.this,"加载中...","正在请求数据，请稍候......",true,true);
			super.onPreExecute();
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {			
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(QiyeShopList result) {
			// A failed load leaves the previous list and adapter on screen and only shows the
			// toast.
			if(result != null){
				shoplist = result;
				// A new adapter is built for each result rather than updating the old one.
				shopadapter = new QiyeShopAdapter(QiyeShopListActivity.this,shoplist.getAllItems(),R.layout.shoplist_item);//给ListView赋值
				shoplist_view.setAdapter(shopadapter);
				shoplist_view.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(QiyeShopListActivity.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
		}
		
	}
	
	
	
	/**
	 * 下拉刷新
	 */
	private RefreshableView mRefreshableView;
	/**
	 * Created with no looper argument, so it is bound to the thread that constructs the activity.
	 * Every message, whatever it holds, ends the refresh, starts a reload from url and shows a
	 * toast.
	 */
	Handler handler=new Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg ) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			
			new SaxParseApplyTask().execute(url);
			
			Toast.makeText(mContext, R.string.toast_text, Toast.LENGTH_SHORT).show();
			
			
		}
		
	};
	
	
}
