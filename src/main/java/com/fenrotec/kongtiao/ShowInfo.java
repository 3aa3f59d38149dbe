/*
 * Full-screen page that loads the URL from the "url" extra into a WebView, shows the "title" extra
 * in the header, and keeps a progress dialog up until the page finishes loading. A bottom bar of
 * five image buttons sets which one of the indicator images i1 to i5 is visible, then opens
 * another screen. The news and supply tabs pass a list screen a URL built from resource strings
 * plus regid, along with a page code. The home and more tabs open their screens directly. The
 * about tab opens another ShowInfo with the about-us URL.
 */
package com.fenrotec.kongtiao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;

public class ShowInfo extends StatActivity implements OnClickListener{
	private WebView main_webview=null;
	/**
	 * i1 to i5 are indicator images; each tab click makes exactly one of them visible and hides
	 * the other four.
	 */
	private ImageView goback=null,zixun,gongqiu,shouye,guanyuwomen,gengduo,i1,i2,i3,i4,i5;
	private RelativeLayout top;
	private EditText talkedit;
	private TextView toptext;
	private String address_str = null;
	int flag_page=0;
	String regid,phonenumber,myid,myregid;
	String one,two,three,four,five;
	/**
	 * The URL fields are built once in onCreate from resource base URLs with regid appended.
	 */
	String url1,url2,url3,url9,url10,hangyezixun,zhanhuixinxi,zhaoshangxinxi,gongqiuxinxi,commen_url;
	private WebView dailylist_adiv = null;
	/**
	 * loadUrl creates this dialog right after starting a load, and onPageFinished later dismisses
	 * it on the UI thread, so it is set before any finish callback runs.
	 */
	ProgressDialog myDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.show_info);
		
		main_webview=(WebView)findViewById(R.id.main_webview);
		goback=(ImageView)findViewById(R.id.goback);
		goback.setOnClickListener(this);
		
		one=getResources().getString(R.string.one);
		two=getResources().getString(R.string.two);
		three=getResources().getString(R.string.three);
		four=getResources().getString(R.string.four);
		five=getResources().getString(R.string.five);
		
		toptext=(TextView)findViewById(R.id.top);
		top=(RelativeLayout)findViewById(R.id.tou);
		top.setBackgroundResource(R.drawable.head);
		// The about tab's launch puts only "url", so in that case tou is null and the header shows
		// no text.
		String tou=getIntent().getExtras().getString("title");
		toptext.setText(tou);
		

		i1=(ImageView)findViewById(R.id.imageView1);
		i2=(ImageView)findViewById(R.id.imageView2);
		i3=(ImageView)findViewById(R.id.imageView3);
		i4=(ImageView)findViewById(R.id.imageView4);
		i5=(ImageView)findViewById(R.id.imageView5);

		regid=getResources().getString(R.string.regid);
		commen_url=getResources().getString(R.string.commen_url);
		hangyezixun=getResources().getString(R.string.xinwenxinxi);
		zhanhuixinxi=getResources().getString(R.string.zhanhui);
		zhaoshangxinxi=getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi=getResources().getString(R.string.gongqiu);
		
		// Example: with base B and regid R, url1 is "B?regid=R". url2, url3 and url9 end with an
		// empty searchText parameter; url3 carries sort=1 and url9 carries sort=0.
		url1=hangyezixun+"?regid="+regid;
		url2=zhanhuixinxi+"?regid="+regid+"&searchText=";
		url3=zhaoshangxinxi+"?regid="+regid+"&sort=1&searchText=";
		url9=gongqiuxinxi+"?regid="+regid+"&sort=0&searchText=";
		
		zixun=(ImageView)findViewById(R.id.zixunzhongxin);
		gongqiu=(ImageView)findViewById(R.id.gongqiushangji);
		shouye=(ImageView)findViewById(R.id.shouye);
		guanyuwomen=(ImageView)findViewById(R.id.guanyuwomen);
		gengduo=(ImageView)findViewById(R.id.gengduo);
		zixun.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent=new Intent(); 
				Bundle bundle = new Bundle();
				info_intent.setClass(ShowInfo.this,XinwenShopListActivity.class);
				// The list screen receives this page code under "flag_page", here 11, while the
				// supply tab sends 12.
				flag_page = 11;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url",url1);
				info_intent.putExtras(bundle); 
				startActivity(info_intent); 
				// overridePendingTransition must follow startActivity for the slide animation to
				// apply to that transition.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			
		});
		gongqiu.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent=new Intent(); 
				Bundle bundle = new Bundle();
				info_intent.setClass(ShowInfo.this,GongqiuShopListActivity.class);
				flag_page = 12;
				bundle.putInt("flag_page", flag_page);
				bundle.putString("url",url9);
				info_intent.putExtras(bundle); 
				startActivity(info_intent); 
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			
		});
		shouye.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent intent=new Intent(ShowInfo.this,MainActivity.class);
				// This activity is not finished, so it stays in the back stack below the home
				// screen.
				startActivity(intent);	
			}
			
		});
		gengduo.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);
				Intent intent=new Intent(ShowInfo.this,More.class);
				startActivity(intent);	
			}
			
		});
		guanyuwomen.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);
				Intent info_intent=new Intent(); 
				// Starts a new instance of this same activity, stacked on the current one, that
				// loads the about-us page.
				info_intent.setClass(ShowInfo.this,ShowInfo.class);
				String regid=getResources().getString(R.string.regid);
				String aboutUrl=getResources().getString(R.string.aboutus)+"?regid="+regid;
				info_intent.putExtra("url", aboutUrl);
				startActivity(info_intent); 
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
				
			}});

		// This uses the same view id as main_webview, so both fields refer to one WebView.
		dailylist_adiv = (WebView) findViewById(R.id.main_webview);
		dailylist_adiv.getSettings().setJavaScriptEnabled(true);
		dailylist_adiv.getSettings().setPluginState(WebSettings.PluginState.ON);
		dailylist_adiv.getSettings().setPluginsEnabled(true);
		dailylist_adiv.setVisibility(View.VISIBLE);
		// 加载完成
		dailylist_adiv.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				// Relies on loadUrl having already created myDialog, which happens before any page
				// can finish.
				myDialog.dismiss();

			}
		});
		String push_url = getIntent()
				.getStringExtra("url");
		loadUrl(push_url);
		
	}


	/**
	 * Only goback is registered with this listener; the tab buttons use their own anonymous
	 * listeners.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
		}		
	}
	//加载URL
	public void loadUrl(String url) {
		// The WebView is assigned in onCreate before the only call shown here, so the check passes
		// at that point.
		if (dailylist_adiv != null) {
			dailylist_adiv.loadUrl(url);
			myDialog = ProgressDialog.show(ShowInfo.this, null,
			"页面加载中，请稍后..");
			dailylist_adiv.reload();
		}
	}

}
