/*
 * Runs a search screen: the user picks a top category (classid "1" to "6") and, under category
 * "1", a sub-category (c_id), types words and taps search. A background task builds the search URL
 * and POSTs it; on HTTP 200 it stores that URL in url1 and starts SaxParseApplyTask, which fetches
 * it again, parses the JSON into shoplist and binds a new adapter. The footer button builds
 * httpUrl again and increments count, and SaxParserApplyTask2 then fetches offset count*10 into
 * shoplist2 and appends it to shoplist. Tapping a row opens ShowInfo with that row's ContAdd.
 * classid, c_id, count, httpUrl and both lists are fields shared by these handlers and tasks.
 */
package com.fenrotec.kongtiao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrotec.kongtiao.adapters.SousuoChanpinsAdapter;
import com.fenrotec.kongtiao.entity.ChanpinsShopItem;
import com.fenrotec.kongtiao.entity.ChanpinsShopList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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

public class Sousuo extends Activity {
	/**
	 * Base search address from R.string.sousuo, used for every classid except "1".
	 */
	private String sousuoweb;
	/**
	 * Sub-category id set by text11..text16; it is null until one of them is tapped, and it is
	 * sent both in the classid "1" query and as a form field.
	 */
	String c_id;
	private ImageView fanhui;
	private ImageView sousuoan;
	/**
	 * Top-category tabs: each tap highlights itself with sbj01, resets the others to sbj02 and
	 * sets classid.
	 */
	private TextView canpin, zixun, gongqiu, zhanhui, zhaoshang, huiyuan;
	/**
	 * Sub-category tabs inside chanpinsousuo, shown only through the canpin tab.
	 */
	private TextView text11,text12,text13,text14,text15,text16;
	private ListView listview;
	/**
	 * shoplist holds the first page and is the list the adapter shows, while later pages are
	 * appended into it; shoplist2 holds only the most recent extra page.
	 */
	ChanpinsShopList shoplist;
	ChanpinsShopList shoplist2;
	/**
	 * Footer inflated from moredata, holding bt2; it is removed while a page loads and added back
	 * after it arrives.
	 */
	View bottomview;
	
	private RelativeLayout chanpinsousuo;
	String regid;
	String classid;
	
	// 下面这个是底部的点击加载更多的类
	int count = 0;
	private Button bt2 = null;
	/**
	 * Taps on canpin, whose parity shows or hides the sub-category panel.
	 */
	private int num_num = 0;
	private EditText shuru;
	/**
	 * Set only when the search POST returns 200; it is the address the first-page task fetches.
	 */
	String url1;
	/**
	 * Built again by search and by load-more; SaxParserApplyTask2 reads it from its background
	 * thread.
	 */
	String httpUrl;
	SousuoChanpinsAdapter adapter;
	/**
	 * Shared by both tasks: each replaces it in onPreExecute and dismisses it in onPostExecute.
	 */
	public ProgressDialog myDialog = null;
	/**
	 * Holds the part of the tapped row's ContAdd that follows the last "id=".
	 */
	private String myid;
	String commen_url;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before setContentView, since Android rejects
		// requestWindowFeature once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(Sousuo.this);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo);
		// Registration id from resources, appended as regid to every search URL.
		regid = getResources().getString(R.string.regid);
		fanhui = (ImageView) findViewById(R.id.goback);
		sousuoan = (ImageView) findViewById(R.id.sousuoan);
		listview = (ListView) findViewById(R.id.shoplist);
		chanpinsousuo = (RelativeLayout) findViewById(R.id.linearLayout3);
		
		// 上面的listview属性的。。。。。。。
		bottomview = getLayoutInflater().inflate(R.layout.moredata, null);
		// The footer is not selectable, so its taps never reach the item listener; it is added
		// before any adapter is set, which older Android versions require.
		listview.addFooterView(bottomview, null, false);

		canpin = (TextView) findViewById(R.id.textView1);
		zixun = (TextView) findViewById(R.id.textView2);
		gongqiu = (TextView) findViewById(R.id.textView3);
		
		zhanhui = (TextView) findViewById(R.id.textView4);
		zhaoshang = (TextView) findViewById(R.id.textView5);
		huiyuan = (TextView) findViewById(R.id.textView6);
		// 上面是关于textview属性的

		text11 = (TextView) findViewById(R.id.textView11);
		text12 = (TextView) findViewById(R.id.textView12);
		text13 = (TextView) findViewById(R.id.textView13);
		text14 = (TextView) findViewById(R.id.textView14);
		text15 = (TextView) findViewById(R.id.textView15);
		text16 = (TextView) findViewById(R.id.textView16);

		shuru = (EditText) findViewById(R.id.sousuoshuru);
		sousuoweb=getResources().getString(R.string.sousuo);
		
		fanhui.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		// Each sub-category handler highlights its own tab and sets c_id; c_id only enters the URL
		// when classid is "1", but every search posts it as a form field.
		text11.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				text11.setBackgroundResource(R.drawable.sbj01);
				text12.setBackgroundResource(R.drawable.sbj02);
				text13.setBackgroundResource(R.drawable.sbj02);
				text14.setBackgroundResource(R.drawable.sbj02);
				text15.setBackgroundResource(R.drawable.sbj02);
				text16.setBackgroundResource(R.drawable.sbj02);
				c_id = "16858";
			}
		});
		text12.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				text11.setBackgroundResource(R.drawable.sbj02);
				text12.setBackgroundResource(R.drawable.sbj01);
				text13.setBackgroundResource(R.drawable.sbj02);
				text14.setBackgroundResource(R.drawable.sbj02);
				text15.setBackgroundResource(R.drawable.sbj02);
				text16.setBackgroundResource(R.drawable.sbj02);
				c_id = "16860";
			}
		});
		text13.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				text11.setBackgroundResource(R.drawable.sbj02);
				text12.setBackgroundResource(R.drawable.sbj02);
				text13.setBackgroundResource(R.drawable.sbj01);
				text14.setBackgroundResource(R.drawable.sbj02);
				text15.setBackgroundResource(R.drawable.sbj02);
				text16.setBackgroundResource(R.drawable.sbj02);
				c_id = "16863";
			}
		});
		text14.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				text11.setBackgroundResource(R.drawable.sbj02);
				text12.setBackgroundResource(R.drawable.sbj02);
				text13.setBackgroundResource(R.drawable.sbj02);
				text14.setBackgroundResource(R.drawable.sbj01);
				text15.setBackgroundResource(R.drawable.sbj02);
				text16.setBackgroundResource(R.drawable.sbj02);
				c_id = "28048";
			}
		});
		text15.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				text11.setBackgroundResource(R.drawable.sbj02);
				text12.setBackgroundResource(R.drawable.sbj02);
				text13.setBackgroundResource(R.drawable.sbj02);
				text14.setBackgroundResource(R.drawable.sbj02);
				text15.setBackgroundResource(R.drawable.sbj01);
				text16.setBackgroundResource(R.drawable.sbj02);
				c_id = "28049";
			}
		});
		text16.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				text11.setBackgroundResource(R.drawable.sbj02);
				text12.setBackgroundResource(R.drawable.sbj02);
				text13.setBackgroundResource(R.drawable.sbj02);
				text14.setBackgroundResource(R.drawable.sbj02);
				text15.setBackgroundResource(R.drawable.sbj02);
				text16.setBackgroundResource(R.drawable.sbj01);
				c_id = "29008";
			}
		});

		// 下面是产品大类的textview点击事件
		canpin.setOnClickListener(new OnClickListener() {

			// The panel's visibility follows the parity of num_num: the first tap makes it 1
			// (remainder 1, shown), and the second makes it 2 (remainder 0, hidden).
			public void onClick(View v) {
				// canpin是1，zixun是2，gongqiu是3，zhanhui是4，zhaoshang是5，huiyuan是6。
				canpin.setBackgroundResource(R.drawable.sbj01);
				zixun.setBackgroundResource(R.drawable.sbj02);
				gongqiu.setBackgroundResource(R.drawable.sbj02);
				zhanhui.setBackgroundResource(R.drawable.sbj02);
				zhaoshang.setBackgroundResource(R.drawable.sbj02);
				huiyuan.setBackgroundResource(R.drawable.sbj02);
				classid = "1";
				num_num = num_num + 1;
				int remainder = num_num % 2;
				if (remainder == 0) {
					chanpinsousuo.setVisibility(View.GONE);
				} else {
					chanpinsousuo.setVisibility(View.VISIBLE);
				}
			}
		});
		zixun.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// canpin是1，zixun是2，gongqiu是3，zhanhui是4，zhaoshang是5，huiyuan是6。
				chanpinsousuo.setVisibility(View.GONE);
				canpin.setBackgroundResource(R.drawable.sbj02);
				zixun.setBackgroundResource(R.drawable.sbj01);
				gongqiu.setBackgroundResource(R.drawable.sbj02);
				zhanhui.setBackgroundResource(R.drawable.sbj02);
				zhaoshang.setBackgroundResource(R.drawable.sbj02);
				huiyuan.setBackgroundResource(R.drawable.sbj02);
				classid = "2";

			}
		});
		gongqiu.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// canpin是1，zixun是2，gongqiu是3，zhanhui是4，zhaoshang是5，huiyuan是6。
				chanpinsousuo.setVisibility(View.GONE);
				canpin.setBackgroundResource(R.drawable.sbj02);
				zixun.setBackgroundResource(R.drawable.sbj02);
				gongqiu.setBackgroundResource(R.drawable.sbj01);
				zhanhui.setBackgroundResource(R.drawable.sbj02);
				zhaoshang.setBackgroundResource(R.drawable.sbj02);
				huiyuan.setBackgroundResource(R.drawable.sbj02);
				classid = "3";

			}
		});
		zhanhui.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// canpin是1，zixun是2，gongqiu是3，zhanhui是4，zhaoshang是5，huiyuan是6。
				chanpinsousuo.setVisibility(View.GONE);
				canpin.setBackgroundResource(R.drawable.sbj02);
				zixun.setBackgroundResource(R.drawable.sbj02);
				gongqiu.setBackgroundResource(R.drawable.sbj02);
				zhanhui.setBackgroundResource(R.drawable.sbj01);
				zhaoshang.setBackgroundResource(R.drawable.sbj02);
				huiyuan.setBackgroundResource(R.drawable.sbj02);
				classid = "4";

			}
		});
		zhaoshang.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// canpin是1，zixun是2，gongqiu是3，zhanhui是4，zhaoshang是5，huiyuan是6。
				chanpinsousuo.setVisibility(View.GONE);
				canpin.setBackgroundResource(R.drawable.sbj02);
				zixun.setBackgroundResource(R.drawable.sbj02);
				gongqiu.setBackgroundResource(R.drawable.sbj02);
				zhanhui.setBackgroundResource(R.drawable.sbj02);
				zhaoshang.setBackgroundResource(R.drawable.sbj01);
				huiyuan.setBackgroundResource(R.drawable.sbj02);
				classid = "5";
			}
		});
		huiyuan.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// canpin是1，zixun是2，gongqiu是3，zhanhui是4，zhaoshang是5，huiyuan是6。
				chanpinsousuo.setVisibility(View.GONE);
				canpin.setBackgroundResource(R.drawable.sbj02);
				zixun.setBackgroundResource(R.drawable.sbj02);
				gongqiu.setBackgroundResource(R.drawable.sbj02);
				zhanhui.setBackgroundResource(R.drawable.sbj02);
				zhaoshang.setBackgroundResource(R.drawable.sbj02);
				huiyuan.setBackgroundResource(R.drawable.sbj01);
				classid = "6";
			}
		});
		
		sousuoan.setOnClickListener(new OnClickListener() {
			

			public void onClick(View v) {
				// Search hides the panel, resets count so load-more starts again at offset 10, and
				// shows bt2 again, since a short page may have hidden it.
				chanpinsousuo.setVisibility(View.GONE);
				count = 0;
				bt2.setVisibility(View.VISIBLE);
				// The words are read here on the UI thread and captured as final for the
				// background task.
				final String words = shuru.getText().toString();
				// 搜索请求在后台线程发出，成功后在界面线程加载结果
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... args) {
						try {
							// HttpPost属于org.apache.http.client.methods包,
							if (classid.equals("6")) {
								httpUrl = sousuoweb+"?classid="+classid+ "&regid=" + regid + "&searchText="+Uri.encode(words)+"&types=1";
							} else if(classid.equals("1")){
								httpUrl = "http://m.search-portal.example/infojson/search_list.aspx?classid="+classid+ "&regid=" + regid + "&searchText="+Uri.encode(words)+"&c_id="+c_id;
							}else {
								httpUrl = sousuoweb+"?classid="+classid+ "&regid=" + regid + "&searchText="+Uri.encode(words);
								System.out.println(httpUrl+".................");
							}
							HttpPost httpRequest = new HttpPost(httpUrl);
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							System.out.println(words + "anscontent..................");

							// The same words and c_id are also sent as a UTF-8 form body.
							params.add(new BasicNameValuePair("AnsContent", words));
							params.add(new BasicNameValuePair("c_id", c_id));
							System.out.println("!!!!!!!!!!：" + words);
							HttpEntity httpentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
							httpRequest.setEntity(httpentity);
							HttpClient httpclient = new DefaultHttpClient();
							HttpResponse httpResponse = httpclient.execute(httpRequest);

							// Only status 200 counts. The body is printed but not parsed here;
							// url1 is set so the next task fetches the same address. Any other
							// status, or any exception, returns false, and nothing loads.
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								String strResult = EntityUtils.toString(httpResponse.getEntity());
								System.out.println("strResult" + strResult);
								url1 = httpUrl;
								System.out.println(url1+"//////");
								return true;
							}
						} catch (Exception ex) {
							System.out.println(ex.toString());
						}
						return false;
					}

					@Override
					protected void onPostExecute(Boolean found) {
						if (found) {
							new SaxParseApplyTask().execute(url1);
						}
					}
				}.execute();
			}
		});

		// bt2 is looked up inside the footer view, not the activity layout.
		bt2 = (Button) bottomview.findViewById(R.id.bt_load);
		bt2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The footer is removed so the button can't be tapped twice during a load;
				// SaxParserApplyTask2 adds it back when its result is not null.
				listview.removeFooterView(bottomview);
				// count is incremented first: the first tap gives count 1 and cou "10", so the
				// task requests topm=10, the items after the first ten.
				count = count + 1;
				String cou = String.valueOf(count * 10);
				if (classid.equals("6")) {
					httpUrl = sousuoweb+"?classid="+classid+ "&regid=" + regid + "&searchText="+Uri.encode(shuru.getText().toString())+"&types=1";
				} else if(classid.equals("1")){
					httpUrl = "http://m.search-portal.example/infojson/search_list.aspx?classid="+classid+ "&regid=" + regid + "&searchText="+Uri.encode(shuru.getText().toString())+"&c_id="+c_id;
					
				}else {
					httpUrl = sousuoweb+"?classid="+classid+ "&regid=" + regid + "&searchText="+Uri.encode(shuru.getText().toString());
				}
				// The page task starts before the POST below; both use the httpUrl set just above.
				new SaxParserApplyTask2().execute("");
				try {
					// HttpPost属于org.apache.http.client.methods包,
					HttpPost httpRequest = new HttpPost(httpUrl);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("count", cou));
					params.add(new BasicNameValuePair("count", shuru.getText().toString()));
					params.add(new BasicNameValuePair("c_id", c_id));
					HttpEntity httpentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
					httpRequest.setEntity(httpentity);
					HttpClient httpclient = new DefaultHttpClient();
					// 获取返回的数据
					HttpResponse httpResponse = httpclient.execute(httpRequest);

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						EntityUtils.toString(httpResponse.getEntity());
					}
				} catch (Exception ex) {
					System.out.println(ex.toString());
				}

			}
		});

		
		listview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("点击列表。。");

				// position indexes shoplist directly; the non-selectable footer sits after all
				// rows. For "a=1&id=42", lastIndexOf gives the position of "id=" and index+3
				// starts at "42". With no "id=", index is -1 and the substring starts at offset 2.
				String url = shoplist.getItem(position).getContAdd();
				System.out.println(url+"url..........");
				String ContAdd = shoplist.getItem(position).getContAdd();
				int index=url.lastIndexOf("id=");
        		 myid =url.substring(index+3,url.length());
        		System.out.println(myid+"myid.........");
				
				// Stores ContAdd in the private preferences file "data.db" under "ContAdd"; commit
				// writes synchronously.
				SharedPreferences share = getSharedPreferences("data.db", MODE_PRIVATE);
				Editor editor = share.edit();
				editor.putString("ContAdd", ContAdd);
				editor.commit();

				// url and ContAdd are read from the same getter, so both branches open ShowInfo
				// with "url" set; "ContAdd" is added only when it is not null.
				if (url != null) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					if (ContAdd != null) {
						bundle.putString("ContAdd", ContAdd);
						intent.setClass(getApplicationContext(), ShowInfo.class);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					} else {
						intent.setClass(getApplicationContext(), ShowInfo.class);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					}
				}
			}
		});
		
	}

	// 关于url访问网络的方法
	private String getServerData(String str) {
		// 连接并获取数据
		System.out.println("str...." + str);
		// Sends a POST with no body. It executes once to read the status and, on 200, executes
		// again with a new client to read the body. The lines are joined without line breaks, and
		// it returns null on any other status or on any exception.
		HttpPost request = null;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			request = new HttpPost(str);
			int res = client.execute(request).getStatusLine().getStatusCode();
			if (200 == res) {
				// 获得相应对象
				System.out.println(res);
				HttpResponse httpResponse = new DefaultHttpClient().execute(request);
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				for (String s = bufferedReader2.readLine(); s != null; s = bufferedReader2.readLine())
				{
					builder.append(s);
				}
				Log.i("cat", ">>>>>>" + builder.toString());
				return builder.toString();
			}
		}
		catch (Exception e) {
		}
		return null;
	}

	/* 采用Get方法获取服务器数据 */
	String getData(String path) {

		// Issues a GET and returns only the first line of the response, or null if anything
		// throws.
		String str = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect(); // 建立Http链接,连接至服务器
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			str = br.readLine();
			System.out.println(str);

		}
		catch (Exception e) {
			e.printStackTrace();

		}

		return str;
	}

	/**
	 * Expects {"ProList":{"ProInfoList":[{title,pic,content,datetime,ContAdd},...]}}. shoplist2 is
	 * made new on each call, so it holds one page. A missing key throws JSONException, which is
	 * caught: items already parsed stay in the list and the short-page check is skipped.
	 */
	void parseJSON2(String jsonstr) {
		shoplist2 = new ChanpinsShopList();
		System.out.println("jsonstr....." + jsonstr);

		try {
			JSONObject jsonObject1 = new JSONObject(jsonstr);
			JSONObject jsonObject = jsonObject1.getJSONObject("ProList");
			System.out.println("进入解析");

			JSONArray jsonArray2 = jsonObject.getJSONArray("ProInfoList");
			for (int i = 0; i < jsonArray2.length(); i++) {

				JSONObject jsonObject2 = (JSONObject) jsonArray2.opt(i);
				ChanpinsShopItem item = new ChanpinsShopItem();
				item.setTitle(jsonObject2.getString("title"));
				System.out.println(jsonObject2.getString("title") + "title是..");
				item.setPic(jsonObject2.getString("pic"));
				System.out.println(jsonObject2.getString("pic") + "pic是....");
				item.setContent(jsonObject2.getString("content"));
				System.out.println(jsonObject2.getString("content") + "content是......");
				item.setDatetime(jsonObject2.getString("datetime"));
				System.out.println(jsonObject2.getString("datetime") + "dateandtime是........");
				item.setContAdd(jsonObject2.getString("ContAdd"));
				System.out.println(jsonObject2.getString("ContAdd") + "ContAdd是........");
				shoplist2.addItem(item);
			}
			System.out.println(shoplist2.getAllItems().size() + "集合的长度");

			// Pages are 10 items long. A page with fewer than 10 items means there are no more
			// results, so the load-more button is hidden, on the UI thread since this runs in the
			// background. For example, 7 items hides it, and exactly 10 keeps it.
			if (shoplist2.getAllItems().size()<10) {
				runOnUiThread(new Runnable() {
					public void run() {
						bt2.setVisibility(View.GONE);/* 不可用 */
					}
				});

			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same parsing as parseJSON2, but into a new shoplist, so each search replaces the earlier
	 * results; it has no short-page check.
	 */
	private void parseJSON(String jsonstr) {
		shoplist = new ChanpinsShopList();
		System.out.println("jsonstr....." + jsonstr);

		try {
			JSONObject jsonObject1 = new JSONObject(jsonstr);
			JSONObject jsonObject = jsonObject1.getJSONObject("ProList");
			System.out.println("进入解析");

			JSONArray jsonArray2 = jsonObject.getJSONArray("ProInfoList");

			for (int i = 0; i < jsonArray2.length(); i++) {

				JSONObject jsonObject2 = (JSONObject) jsonArray2.opt(i);
				ChanpinsShopItem item = new ChanpinsShopItem();
				item.setTitle(jsonObject2.getString("title"));
				System.out.println(jsonObject2.getString("title") + "title是..");
				item.setPic(jsonObject2.getString("pic"));
				System.out.println(jsonObject2.getString("pic") + "pic是....");
				item.setContent(jsonObject2.getString("content"));
				System.out.println(jsonObject2.getString("content") + "content是......");
				item.setDatetime(jsonObject2.getString("datetime"));
				System.out.println(jsonObject2.getString("datetime") + "dateandtime是........");
				item.setContAdd(jsonObject2.getString("ContAdd"));
				System.out.println(jsonObject2.getString("ContAdd") + "ContAdd是........");
				shoplist.addItem(item);
			}
			System.out.println(shoplist.getAllItems().size() + "集合的长度");

		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 下面是从url中获得整个信息的方法。。。。。。。。。。。。。。。。
	public class SaxParseApplyTask extends AsyncTask<String, Void, ChanpinsShopList> {
		@Override
		protected ChanpinsShopList doInBackground(String... params) {

			try {

				// Fetches and parses on the background thread; parseJSON assigns a new shoplist
				// before parsing, so once it runs, the list returned is that new one, possibly
				// empty.
				parseJSON(getServerData(params[0]));
				System.out.println(shoplist.getAllItems().size() + "多少个内容\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");

			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return shoplist;
		}

		@Override
		protected void onPreExecute() {
			// The last argument makes the dialog cancelable with the back key.
			myDialog = ProgressDialog.show(Sousuo.this, "加载中...", "正在请求数据，请稍候......", true, true);

			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ChanpinsShopList result) {
			// A new adapter over shoplist's items is created for each search, replacing the
			// earlier results in the ListView.
			if (result != null) {
				adapter = new SousuoChanpinsAdapter(Sousuo.this, shoplist.getAllItems(), listview);
				listview.setAdapter(adapter);

			} else {
				Toast.makeText(Sousuo.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
		}

	}

	// 下面是下面的加载更多的显示的（向ListView中添加东西的方法）
	public class SaxParserApplyTask2 extends AsyncTask<String, Void, ChanpinsShopList> {

		@Override
		protected ChanpinsShopList doInBackground(String... params) {

			try {
					// httpUrl is the search's own address, set by the button just before, so the next
					// page keeps its class and c_id. topm carries the offset, count times 10.
					parseJSON2(getServerData(httpUrl+"&topm="+count*10));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return shoplist2;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is shown only while the activity is not finishing, since a window can't
			// be added to a finishing activity.
			if(!isFinishing()){
			myDialog = ProgressDialog.show(Sousuo.this, "加载中……", "正在请求数据，请稍后……", true, true);
			}
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ChanpinsShopList result) {
			if (result != null) {
				// Copies each item of the latest page into shoplist, refreshes the adapter, and
				// puts the footer back after the new rows.
				for (int i = 0; i < shoplist2.getAllItems().size(); i++) {
					shoplist.addItem(shoplist2.getItem(i));
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				listview.addFooterView(bottomview, null, false);

			} else {
				Toast.makeText(Sousuo.this, "获取数据失败，请检查网络连接后重试", Toast.LENGTH_LONG).show();
			}
			myDialog.dismiss();
		}

	}

}
