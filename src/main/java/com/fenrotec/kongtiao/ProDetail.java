/*
 * Shows one item's detail page: the title, date, author and comment count come from the launching
 * intent's extras, and the body loads into a WebView from a server page keyed by the item id. A
 * bottom bar of five icons opens other sections, passing list addresses built in onCreate from
 * string resources plus regid, and moves a highlight marker. Tapping the comment count opens the
 * comment list unless the count is "0". The comment icon first checks for a stored phone number,
 * then shows a dialog whose text is posted on a background thread, with the outcome shown in a
 * toast.
 */
package com.fenrotec.kongtiao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;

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
import org.apache.http.util.EntityUtils;

public class ProDetail extends StatActivity implements OnClickListener{
	/**
	 * All of these are filled once in onCreate, either from string resources or from the intent
	 * extras; url1, url3 and url9 are the list addresses handed to other screens.
	 */
	String one,two,three,four,five,prmtitle,username,Datetime,regid,phonenumber,url1,url2,url3,url9,url10,id,pinglun,zhanhuixinxi,hangyezixun,zhaoshangxinxi,gongqiuxinxi,commen_url;
	LinearLayout lline;
	private TextView tv_title,tv_date,tv_autor,tv_plun;
	private WebView webView;
	private ImageView goback,plun,zixun,gongqiu,shouye,guanyuwomen,gengduo;
	private EditText talkedit;
	String myid,myregid,myweburl;
	/**
	 * Set to 11 for the news list or 12 for the supply-and-demand list just before it is put in
	 * the bundle under "flag_page".
	 */
	int flag_page=0;
	/**
	 * Highlight markers under the bottom icons: each bottom-bar click leaves exactly one visible,
	 * i1 for home, i2 news, i3 supply and demand, i4 about and i5 more.
	 */
	private ImageView i1,i2,i3,i4,i5;
	int num=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.prodetail);
		
		
		one=getResources().getString(R.string.one);
		two=getResources().getString(R.string.two);
		three=getResources().getString(R.string.three);
		four=getResources().getString(R.string.four);
		five=getResources().getString(R.string.five);
		regid = getResources().getString(R.string.regid);
		commen_url=getResources().getString(R.string.commen_url);
		hangyezixun = getResources().getString(R.string.xinwenxinxi);
		zhanhuixinxi = getResources().getString(R.string.zhanhui);
		zhaoshangxinxi = getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi = getResources().getString(R.string.gongqiu);
		
		// For example, with regid "7" url1 becomes "<xinwenxinxi>?regid=7", and url9 becomes
		// "<gongqiu>?regid=7&sort=0&searchText=" with the search left empty; url3 is the same
		// shape with sort=1.
		url1=hangyezixun+"?regid="+regid;
		/*url2的搜索参数留空*/
		url2=zhanhuixinxi+"?regid="+regid+"&searchText=";
		url3=zhaoshangxinxi+"?regid="+regid+"&sort=1&searchText=";
		
		/*求购信息*/
		url9=gongqiuxinxi+"?regid="+regid+"&sort=0&searchText=";
		
		/*这些对象都是底部的小图标*/
		i1 = (ImageView) this.findViewById(R.id.imageView1);
		i2 = (ImageView) this.findViewById(R.id.imageView2);
		i3 = (ImageView) this.findViewById(R.id.imageView3);
		i4 = (ImageView) this.findViewById(R.id.imageView4);
		i5 = (ImageView) this.findViewById(R.id.imageView5);
		zixun = (ImageView) this.findViewById(R.id.zixunzhongxin);
		gongqiu = (ImageView) this.findViewById(R.id.gongqiushangji);
		shouye = (ImageView) this.findViewById(R.id.shouye);
		guanyuwomen = (ImageView) this.findViewById(R.id.guanyuwomen);
		gengduo = (ImageView) this.findViewById(R.id.gengduo);
		
		
		
		/*底部的小图标监听*/
		/*资讯中心*/
		zixun.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				
				Intent info_intent=new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(ProDetail.this, XinwenShopListActivity.class);
				// The receiving list gets 11 together with url1, so it knows which section it is
				// showing and where to load it from.
				flag_page= 11;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url1);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		
		/*求购上吉*/
		gongqiu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent=new Intent();
				Bundle bundle = new Bundle();
				info_intent.setClass(ProDetail.this, GongqiuShopListActivity.class);
				flag_page= 12;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url", url9);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		/*首页*/
		shouye.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent intent =new Intent(ProDetail.this,MainActivity.class);
				ProDetail.this.startActivity(intent);
			}
		});
		/*更多*/
		gengduo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);
				Intent intent =new Intent(ProDetail.this,More.class);
				ProDetail.this.startActivity(intent);
			}
		});
		
		/*关于我们*/
		guanyuwomen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);
				
				
				Intent info_intent=new Intent();
				info_intent.setClass(ProDetail.this, ShowInfo.class);
				// This local regid hides the field of the same name but reads the same resource,
				// so the about-page address matches the other lists.
				String regid = getResources().getString(R.string.regid);
				String aboutUrl = getResources().getString(R.string.aboutus)+"?regid="+regid;
				info_intent.putExtra("url",aboutUrl);
				startActivity(info_intent);
				overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		// Launchers must supply pinglun, because tv_plun's listener calls equals on it, and id,
		// which both the web page address and the comment post use.
		id=getIntent().getStringExtra("id");
		prmtitle=getIntent().getStringExtra("prmtitle");
		username=getIntent().getStringExtra("username");
		pinglun=getIntent().getStringExtra("pinglun");
		Datetime=getIntent().getStringExtra("Datetime");
		goback=(ImageView)findViewById(R.id.goback);
		plun=(ImageView)findViewById(R.id.plun);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_date=(TextView)findViewById(R.id.tv_date);
		tv_autor=(TextView)findViewById(R.id.tv_author);
		tv_plun=(TextView)findViewById(R.id.tv_Grade);
		webView=(WebView)findViewById(R.id.wbv);
		tv_title.setText(prmtitle);
		tv_date.setText(Datetime);
		tv_autor.setText(username);
		tv_plun.setText(pinglun);
		tv_plun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is a plain string comparison, so only the exact text "0" counts as no
				// comments; any other text, such as "00", opens CommentPl.
				if(pinglun.equals("0")){
					Toast.makeText(ProDetail.this, "对不起，您查看的还没有评论", Toast.LENGTH_LONG).show();
				}else{
				Intent intent=new Intent(ProDetail.this,CommentPl.class);
				intent.putExtra("id", id);
				intent.putExtra("prmtitle", prmtitle);
				startActivity(intent);
				}
			}
		});
	
		// This has to run after webView is assigned above, because webviewConfig uses the field
		// directly.
		webviewConfig(id);
		
		goback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The comment icon goes through the activity's own onClick, while the other views use
		// anonymous listeners.
		plun.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only R.id.plun is handled; clicks from any other view that has this activity as its
		// listener are ignored.
		switch (v.getId()) {
		case R.id.plun:
			comment_pro();
			break;
		default:
			break;
		}
	}
	protected void comment_pro() {
		SharedPreferences data = getSharedPreferences("data.db", Context.MODE_APPEND);	//创建或读取文件
		// "haha" is the default returned when no phone number is stored, and it stands for not
		// logged in.
		phonenumber = data.getString("phonenumber", "haha");
		System.out.println("手机号 、、"+phonenumber);
		// After going to LoginActivity, nothing is posted; the user has to tap the comment icon
		// again once logged in.
		if(phonenumber.equals("haha")){
			Toast.makeText(this, "请先登录，再评论！", Toast.LENGTH_SHORT).show();
			Intent login_intent=new Intent(this,LoginActivity.class);
			startActivity(login_intent);
		}else{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("评论");
		//构建评论内容
		 LayoutInflater inflater=getLayoutInflater();
		 View myview=inflater.inflate(R.layout.talk, null);
		 builder.setView(myview);
		 // talkedit is replaced on each dialog, so the positive button always reads the box of the
		 // dialog it belongs to.
		 talkedit=(EditText)myview.findViewById(R.id.mytalkedit);
	
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog , int which) {
				
				// The text is read here on the UI thread, before the task starts, because views
				// must not be touched from doInBackground.
				final String anscontent = talkedit.getText().toString();
				// 评论在后台线程发出，结果在界面线程提示
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... args) {
						try {
				        	String httpUrl = "http://m.portal.example/comment/User_center_answer.asp";
		        	
				        	HttpPost httpRequest =new HttpPost(httpUrl);
				        	//Post参数用NameValuePair列表储存
				        	List <NameValuePair> params=new ArrayList <NameValuePair>();
		        	
				        	// Three form fields are sent, id, mobile and AnsContent, and they are
				        	// URL-encoded as UTF-8 so Chinese comment text survives the trip.
				        	params.add(new BasicNameValuePair("id",id));

				        	params.add(new BasicNameValuePair("mobile",phonenumber));
		        
				        	params.add(new BasicNameValuePair("AnsContent",anscontent));  	
				        	System.out.println("!!!!!!!!!!："+anscontent);
				        	HttpEntity httpentity = new UrlEncodedFormEntity(params,"UTF-8");
				        	httpRequest.setEntity(httpentity);
				        	HttpClient httpclient = new DefaultHttpClient();
				        	HttpResponse httpResponse = httpclient.execute(httpRequest);      	
				        	// Only status 200 counts as success, and the response body is logged
				        	// but not inspected; any other status, or any exception, falls through
				        	// to return false.
				        	if (httpResponse.getStatusLine().getStatusCode() == 200){
				        		String strResult = EntityUtils.toString(httpResponse.getEntity());
				                System.out.println("返回结果:"+strResult);
				        		return true;
		        		
				            } else {  
				            	System.out.println("请求错误!");
				            }       	
				        }
				        catch(Exception e){
				        	System.out.println(e.toString());
				        }
						return false;
					}

					@Override
					protected void onPostExecute(Boolean posted) {
						// 请求出错和服务器拒绝一样提示评论失败
						Toast.makeText(ProDetail.this, posted ? "评论成功" : "评论失败", Toast.LENGTH_SHORT).show();
					}
				}.execute();
				
				}
			});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			// The empty handler still gives the dialog a cancel button, which closes it without
			// posting.
			public void onClick(DialogInterface dialog , int which) {
			} 
			});
		builder.show();
		}
	}

	private void webviewConfig(String id) {
		//设置webview
		WebSettings mWebSettings = webView.getSettings();
		// NARROW_COLUMNS makes text columns fit the screen width, so the article reads without
		// sideways scrolling.
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
		mWebSettings.setJavaScriptEnabled(true);
		// For example, id "42" gives ".../User_center_detail.asp?id=42"; a null id would become
		// the literal text "null".
		myweburl="http://m.portal.example/comment/User_center_detail.asp?id=" + id;
		webView.loadUrl(myweburl);
		webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
            	// Loading the link here and returning true keeps every link the page follows
            	// inside this WebView instead of handing it to an outside browser.
            	webView.loadUrl(url); // 根据传入的参数再去加载新的网页
    			return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            }
        });
		
		//触摸时让webview获取焦点
		webView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus is requested so that form fields in the page can receive the keyboard, and
				// false is returned so the WebView still handles the touch itself for scrolling
				// and taps.
				webView.requestFocus(); 
				return false;
			}
			
		});
		
	}
}
