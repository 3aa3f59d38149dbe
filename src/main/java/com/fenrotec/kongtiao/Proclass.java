/*
 * Shows a category spinner and a question list, both filled from JSON fetched over HTTP, along
 * with a bottom navigation bar and a publish button. onCreate wires the click handlers and starts
 * one background task that fetches the category list and the first question list. On the UI
 * thread, fenJSON fills flist for the spinner and parseJSON fills list for the ListView. Choosing
 * a spinner entry runs another background task that refetches the questions for that class id and
 * replaces both list and the adapter. The item click handler reads from whatever list currently
 * holds, so list and the adapter are always replaced together.
 */
package com.fenrotec.kongtiao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.fenrotec.kongtiao.adapters.AreaAdapter;
import com.fenrotec.kongtiao.adapters.AreaItem;
import com.fenrotec.kongtiao.adapters.AreaList;
import com.fenrotec.kongtiao.adapters.ArticleItem;
import com.fenrotec.kongtiao.adapters.ArticleList;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 问题分类列表：按所选分类加载问题列表，点击进入ProDetail查看详情
 */

public class Proclass extends StatActivity {

	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	/**
	 * Question items behind the ListView; parseJSON replaces the whole list each time, and the
	 * item click handler indexes it by row position.
	 */
	ArticleList list;
	private ListView lv_lawonline_list;
	private AreaAdapter adapter01;
	/**
	 * Category id last requested, derived from the spinner position.
	 */
	private int class_id;
	/**
	 * Raw body of the latest category request, or null when that request failed.
	 */
	private String result;
	String[] classNames = null;
	
	String one,two,three,four,five;
	private ImageView back;
	String phonenumber;
	private ImageView fabu;
	
	private ImageView zixun,gongqiu,shouye,guanyuwomen,gengduo;
	
	/**
	 * Indicator images, one for each navigation button; each navigation handler shows one of them
	 * and hides the other four.
	 */
	private ImageView i1,i2,i3,i4,i5;
	
	String hangyezixun,zhanhuixinxi,zhaoshangxinxi,gongqiuxinxi,url1,url2,url3,url9,url10;
	
	/**
	 * Page code sent to the list activities as the flag_page extra: 11 for the news list, 12 for
	 * the supply and demand list.
	 */
	int flag_page = 0;
	
	String regid,commen_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shoplist2);
		
		MyApplication.getInstance().addActivity(this);
		back = (ImageView) findViewById(R.id.goback);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 关闭当前页面
				finish();
			}
		});
		
		one = getResources().getString(R.string.one);
		two = getResources().getString(R.string.two);
		three = getResources().getString(R.string.three);
		four = getResources().getString(R.string.four);
		five = getResources().getString(R.string.five);
		
		i1 = (ImageView)findViewById(R.id.imageView1);
		i2 = (ImageView)findViewById(R.id.imageView2);
		i3 = (ImageView)findViewById(R.id.imageView3);
		i4 = (ImageView)findViewById(R.id.imageView4);
		i5 = (ImageView)findViewById(R.id.imageView5);
		
regid = getResources().getString(R.string.regid);
		
		commen_url = getResources().getString(R.string.commen_url);
		hangyezixun = getResources().getString(R.string.xinwenxinxi);
		zhanhuixinxi=getResources().getString(R.string.zhanhui);
		zhaoshangxinxi=getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi=getResources().getString(R.string.gongqiu);
		
		// Each list address appends the regid query parameter to a base address taken from string
		// resources; those ending in searchText= send an empty search term, with sort set to 1 or
		// 0 as written.
		url1 = hangyezixun+"?regid="+regid;
		url2 = zhanhuixinxi+"?regid="+regid+"&searchText=";
		url3 = zhaoshangxinxi+"?regid="+regid+"&sort=1&searchText=";
		url9 = gongqiuxinxi+"?regid="+regid+"&sort=0&searchText=";
		
		zixun = (ImageView)findViewById(R.id.zixunzhongxin);
		gongqiu = (ImageView)findViewById(R.id.gongqiushangji);
		shouye = (ImageView)findViewById(R.id.shouye);
		guanyuwomen = (ImageView)findViewById(R.id.guanyuwomen);
		
		gengduo = (ImageView)findViewById(R.id.gengduo);
		
		
		zixun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 行业资讯
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(Proclass.this, XinwenShopListActivity.class);
				// 设置flag_page = 11 行业资讯
				flag_page = 11;
				bundle.putInt("flag_page", flag_page);
				// 设置URL地址
				bundle.putString("url", url1);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				// The slide animation replaces the default transition and takes effect because it
				// comes right after startActivity.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		gongqiu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 供求分类信息列表
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				
				Intent info_intent = new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(Proclass.this, GongqiuShopListActivity.class);
				// 设置flag_page = 12 供求信息
				flag_page = 12;
				bundle.putInt("flag_page", flag_page);
				// 设置URL地址
				bundle.putString("url", url9);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		
		
		
		// Home button: marks the first indicator and opens MainActivity with the default
		// transition.
		shouye.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				
				Intent intent = new Intent(Proclass.this,MainActivity.class);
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
				
				Intent intent = new Intent(Proclass.this,More.class);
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
				
Intent info_intent = new Intent();
				
				Bundle mbundle = new Bundle();
				info_intent.setClass(Proclass.this, ShowInfo.class);
				// Reads the same resource as the regid field, so both hold the same value.
				String regid = getResources().getString(R.string.regid);		
				String aboutusurl =getResources().getString(R.string.aboutus)+"?regid="+regid;
				info_intent.putExtra("url", aboutusurl);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		
		
		fabu = (ImageView)findViewById(R.id.publish2);
		fabu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent info_intent = new Intent();
				SharedPreferences share = getSharedPreferences(
						"data.db", MODE_APPEND);
				// "haha" is the default returned when no phone number is stored, so a match means
				// no user has logged in yet.
				phonenumber = share.getString("phonenumber","haha");
				if(phonenumber.equals("haha")){		
					Toast.makeText(Proclass.this, "请先登录，再发表！", Toast.LENGTH_SHORT).show();
					info_intent.setClass(Proclass.this, LoginActivity.class);
					startActivity(info_intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else{
				info_intent.setClass(Proclass.this, Publish2Activity.class);
				info_intent.putExtra("mobile", phonenumber);
				System.out.println("Proclass里面的手机号"+phonenumber);
				startActivity(info_intent);
				}				
			}
		});
		
		
		
		 //获取listview实例
        lv_lawonline_list = (ListView)findViewById(R.id.lv_lawonline_list);

		// The categories and the questions are fetched on a background thread; the spinner and the
		// list are built from them on the UI thread.
		new AsyncTask<Void, Void, Void>() {
			// Raw response bodies, null when a request failed; doInBackground writes them and
			// onPostExecute reads them, and AsyncTask runs onPostExecute only after doInBackground
			// returns.
			String fen, questions;

			@Override
			protected Void doInBackground(Void... params) {
				fen = getFenData();
				questions = getServerData();
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				// A failed request gives null, which the parsers turn into an empty list.
				if (fen == null || questions == null) {
					Toast.makeText(Proclass.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
				}
				// Must run before the spinner is built, because classNames is sized and filled
				// from flist.
				fenJSON(fen);
		
				// Labels follow flist order, so spinner position i is flist item i; an empty flist
				// gives an empty spinner.
				String[] classNames = new String[flist.getAllItems().size()];
				for(int i=0;i<flist.getAllItems().size();i++){
					classNames[i] = flist.getItem(i).getPrmname();
					System.out.println("分类："+classNames[i]);
				}
		
				spinner = (Spinner) findViewById(R.id.spinner);
				adapter = new ArrayAdapter<String>(Proclass.this,android.R.layout.simple_spinner_item,classNames);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				// Android normally reports the initial selection at position 0 once the spinner is
				// laid out, which requests class id 1 and then replaces the list built just below.
				spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
				spinner.setVisibility(View.VISIBLE);

		         //填充数据
		       parseJSON(questions);
        
		      //建立适配器
		         adapter01 = new AreaAdapter(Proclass.this, list.getAllItems(), R.layout.area_item);
		         lv_lawonline_list.setAdapter(adapter01);
			}
		}.execute();
         
         // Registered immediately, but the ListView has no rows until an adapter is set from list,
         // so arg2 indexes the same list the current adapter was built from.
         lv_lawonline_list.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(Proclass.this,ProDetail.class);
				String id = list.getItem(arg2).getId();
				String prmtitle = list.getItem(arg2).getPrmtitle();
				String username = list.getItem(arg2).getUsername();
				String pinglun = list.getItem(arg2).getPinglun();
				String Datetime = list.getItem(arg2).getDatetime();
				
				intent.putExtra("id", id);
				intent.putExtra("prmtitle", prmtitle);
				intent.putExtra("username", username);
				intent.putExtra("pinglun", pinglun);
				intent.putExtra("Datetime", Datetime);
				// 把所选问题的信息传给详情页
				System.out.println("id------"+id);
				startActivity(intent);
				
			}
		});
		         
	}
	
	/**
	 * Same request as getServerData(int) with id fixed at 0; used only for the first load in
	 * onCreate.
	 */
	private String getServerData(){
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			String url = "http://m.portal.example/comment/User_article_list.asp?id="+0;
			HttpPost httpPost = new HttpPost(url);
			// 发出POST请求并且得到响应信息
			int statusCode = httpClient.execute(httpPost).getStatusLine().getStatusCode();
			// 从返回的消息中获取字符串
			if(statusCode == 200){
				// The status code comes from the first execution, and the body is read from a
				// second POST of the same request on a new client.
				HttpResponse response = new DefaultHttpClient().execute(httpPost);
				StringBuilder sb = new StringBuilder();
				BufferedReader brIn = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String line = brIn.readLine();
				// Lines are joined without separators, so newlines in the body are dropped; JSON
				// parsing is unaffected because JSON strings cannot hold raw newlines.
				while (line != null) {
					sb.append(line);
					line = brIn.readLine();
				}
				Log.i("cat", ">>>>>>" + sb.toString());
				return sb.toString();
			}
		} catch (Exception e) {
		}
		// Reached on any non-200 status and on any exception, including I/O errors; callers treat
		// null as a failed request.
		return null;
	}

	/**
	 * Requests the questions for one class id; SpinnerSelectedListener calls it on a background
	 * thread because it blocks on the network.
	 */
	private String getServerData(int id){
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			String url = "http://m.portal.example/comment/User_article_list.asp?id="+id; //按照class_id请求
			HttpPost httpPost = new HttpPost(url);
			// 发出POST请求并且得到响应信息
			int statusCode = httpClient.execute(httpPost).getStatusLine().getStatusCode();
			// 从返回的消息中获取字符串
			if(statusCode == 200){
				HttpResponse response = new DefaultHttpClient().execute(httpPost);
				StringBuilder sb = new StringBuilder();
				BufferedReader brIn = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String line = brIn.readLine();
				while (line != null) {
					sb.append(line);
					line = brIn.readLine();
				}
				Log.i("cat", ">>>>>>" + sb.toString());
				return sb.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	
	/**
	 * Rebuilds list from a body shaped {"userproblem":{"userproblemlist":[...]}}, where each
	 * element carries id, prmtitle, Datetime and pinglun read as strings.
	 */
	void parseJSON(String json){
		
		  // list is replaced before the null check, so a failed request leaves an empty list
		  // instead of the previous one.
		  list = new ArticleList();
		  if (json == null) {
			  return;
		  }
		try {
			JSONObject jsonObject1 = new JSONObject(json);
			//解析里层的JSON对象
			JSONObject jsonObject2 = jsonObject1.getJSONObject("userproblem");
			//解析JSON数组
			JSONArray jsonArray = jsonObject2.getJSONArray("userproblemlist");
			//遍历JSON数组，生成问题列表数据
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject item = (JSONObject)jsonArray.opt(i);
				ArticleItem aitem = new ArticleItem();
				aitem.setId(item.getString("id"));
				aitem.setPrmtitle(item.getString("prmtitle"));
				aitem.setDatetime(item.getString("Datetime"));
				aitem.setPinglun(item.getString("pinglun"));
				System.out.println("id"+item.getString("id"));
				System.out.println("prmtitle"+item.getString("prmtitle"));
				System.out.println("Datetime"+item.getString("Datetime"));
				System.out.println("pinglun"+item.getString("pinglun"));
				list.addItem(aitem);
			}
			System.out.println(list.getAllItems().size()+"集合的长度");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		
	} 
	
	/**
	 * Fetches the category list, with the same double request and null on failure as
	 * getServerData.
	 */
	private String getFenData(){
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			String url = "http://m.portal.example/comment/Proclass.asp";
			HttpPost httpPost = new HttpPost(url);
			// 发出POST请求并且得到响应信息
			int statusCode = httpClient.execute(httpPost).getStatusLine().getStatusCode();
			// 从返回的消息中获取字符串
			if(statusCode == 200){
				HttpResponse response = new DefaultHttpClient().execute(httpPost);
				StringBuilder sb = new StringBuilder();
				BufferedReader brIn = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String line = brIn.readLine();
				while (line != null) {
					sb.append(line);
					line = brIn.readLine();
				}
				Log.i("cat", ">>>>>>" + sb.toString());
				return sb.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Categories behind the spinner, in the order the server returned them.
	 */
	AreaList flist;
	/**
	 * Mirrors parseJSON for a body shaped {"prmclass":{"prmclasslist":[...]}} with prmclassid and
	 * prmname in each element; flist is reset first, so null gives an empty spinner.
	 */
	void fenJSON(String json){		
		  flist = new AreaList();
		  if (json == null) {
			  return;
		  }
		  
		try {
			JSONObject jsonObject1 = new JSONObject(json);
			//解析里层的JSON对象
			JSONObject jsonObject2 = jsonObject1.getJSONObject("prmclass");
			//解析JSON数组
			JSONArray jsonArray = jsonObject2.getJSONArray("prmclasslist");
			//遍历JSON数组，生成分类列表数据
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject item = (JSONObject)jsonArray.opt(i);
				AreaItem aitem = new AreaItem();
				aitem.setPrmclassid(item.getString("prmclassid"));
				aitem.setPrmname(item.getString("prmname"));
				
				System.out.println("prmclassid"+item.getString("prmclassid"));
				System.out.println("prmname"+item.getString("prmname"));
				flist.addItem(aitem);
			}
			System.out.println(flist.getAllItems().size()+"集合的长度");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	
		
	}
	
	
	/**
	 * Reloads the question list each time a category is chosen. The network request runs on a
	 * background thread.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The spinner position is turned into a class id by adding one, so this relies on the
			// category list arriving in id order starting at 1. For example, position 0 requests
			// id=1 and position 2 requests id=3. Reordering or filtering the entries in classNames would
			// make the request use the wrong id.
			class_id = arg2+1;
			System.out.println("现在选择的分类是："+class_id);
			// 问题列表在后台线程请求，结果在界面线程显示
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					return getServerData(params[0]);
				}

				@Override
				protected void onPostExecute(String data) {
					result = data;
					// A failed request gives null: the list is emptied and the failure shown.
					if (result == null) {
						Toast.makeText(Proclass.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
					}
					// The server answers with the bare string 0 when a class has no questions,
					// which is not JSON, so it is handled before parseJSON. Null does not equal
					// "0", so a failed request goes to parseJSON(null) and also ends with an empty
					// list.
					if("0".equals(result)){
						// Clearing in place keeps list non-null and matching the new adapter, so
						// the click handler still indexes the rows that are shown.
						list.getAllItems().clear();
						adapter01 = new AreaAdapter(Proclass.this, list.getAllItems(), R.layout.area_item);
				         lv_lawonline_list.setAdapter(adapter01);
						 Toast.makeText(Proclass.this, "目前还没有此类问题！", Toast.LENGTH_LONG).show();
					}else{
				      parseJSON(result);
				         adapter01 = new AreaAdapter(Proclass.this, list.getAllItems(), R.layout.area_item);
				         lv_lawonline_list.setAdapter(adapter01);
					}
				}
			}.execute(class_id);
			
			 System.out.println("我被选中了=================="+class_id);
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

}
