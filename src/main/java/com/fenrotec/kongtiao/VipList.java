/*
 * Shows a full-screen page in a WebView with a bottom bar of five image buttons, a back button and
 * a map button. onCreate reads base URLs from string resources and appends the regid query. It
 * wires each bottom button to show only its own indicator image among i1 to i5 and start another
 * activity. For some buttons it also passes a flag_page number or a URL. webviewConfig then loads
 * a bundled asset page, which is replaced by any "url" extra the launching intent carried, and
 * keeps link clicks inside the same WebView.
 */
package com.fenrotec.kongtiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatActivity;

public class VipList extends StatActivity implements OnClickListener 
{
	private WebView main_webview = null;
	private ImageView goback = null;
	private String address_str = null;
	String one;
	String two;
	String three;
	String four;
	String five;
	String regid;
	String commen_url;
	String hangyezixun;
	String zhanhuixinxi;
	String zhaoshangxinxi;
	String gongqiuxinxi;
	String url1;
	String url2;
	String url3;
	String url9;
	String url10;
	String phonenumber;
	String myid;
	String myregid;
	int flag_page=0;
	private Button ditu;
	private EditText talkedit;
	private ImageView shouye,zixun,guanyuwomen,gengduo,gongqiu;
	private ImageView i1,i2,i3,i4,i5;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		MyApplication.getInstance().addActivity(this); 		//放到Application中管理
		//去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar; with the no-title feature requested just above, the content fills
		// the whole screen.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Must come after requestWindowFeature above, because Android rejects window features once
		// the content view is set.
		this.setContentView(R.layout.viplist);
		
		main_webview = (WebView)this.findViewById(R.id.main_webview);
		goback=(ImageView) this.findViewById(R.id.goback);
		goback.setOnClickListener(this);
		
		ditu=(Button) this.findViewById(R.id.ditubutton);
		// The map button opens GeoCoder with no extras and keeps this page on the back stack.
		ditu.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VipList.this, GeoCoder.class);  
				startActivity(intent);    
			}
			
		});
		
		//获取字符串
		one=this.getResources().getString(R.string.one);
		two=this.getResources().getString(R.string.two);
		three=this.getResources().getString(R.string.three);
		four=this.getResources().getString(R.string.four);
		five=this.getResources().getString(R.string.five);
		regid=this.getResources().getString(R.string.regid);
		commen_url=this.getResources().getString(R.string.commen_url);
		hangyezixun=this.getResources().getString(R.string.xinwenxinxi);
		zhanhuixinxi=this.getResources().getString(R.string.zhanhui);
		zhaoshangxinxi=this.getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi=this.getResources().getString(R.string.gongqiu);
		// Each URL is a base from resources plus "?regid=" and regid; for base B and regid R, url2
		// becomes "B?regid=R&searchText=", with an empty search term, and url3 and url9 differ
		// only in sort=1 versus sort=0.
		url1=hangyezixun+"?regid="+regid;
		url2=zhanhuixinxi+"?regid="+regid+"&searchText=";
		url3=zhaoshangxinxi+"?regid="+regid+"&sort=1&searchText=";
		url9=gongqiuxinxi+"?regid="+regid+"&sort=0&searchText=";
		
		///////底部按钮
		zixun=(ImageView) this.findViewById(R.id.zixunzhongxin);
		gongqiu=(ImageView) this.findViewById(R.id.gongqiushangji);
		shouye=(ImageView) this.findViewById(R.id.shouye);
		guanyuwomen=(ImageView) this.findViewById(R.id.guanyuwomen);
		gengduo=(ImageView) this.findViewById(R.id.gengduo);
		i1=(ImageView) this.findViewById(R.id.imageView1);
		i2=(ImageView) this.findViewById(R.id.imageView2);
		i3=(ImageView) this.findViewById(R.id.imageView3);
		i4=(ImageView) this.findViewById(R.id.imageView4);
		i5=(ImageView) this.findViewById(R.id.imageView5);
		zixun.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				//隐藏全部图片，显示本图片
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.VISIBLE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent =new Intent();
				Bundle bundle=new Bundle();
				info_intent.setClass(VipList.this, XinwenShopListActivity.class);//行业中心
				// The value is kept in the field as well as sent under "flag_page"; the receiving
				// activity gets 11 from this button and 12 from the gongqiu button, each with its
				// own URL under "url".
				flag_page=11;
				bundle.putInt("flag_page",flag_page);
				bundle.putString("url", url1);
				info_intent.putExtras(bundle);
				VipList.this.startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		gongqiu.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				//隐藏全部图片，显示本图片
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.VISIBLE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				Intent info_intent =new Intent();
				Bundle bundle=new Bundle();
				info_intent.setClass(VipList.this, GongqiuShopListActivity.class);//供求
				flag_page=12;
				bundle.putInt("flag_page",flag_page);
				bundle.putString("url", url9);
				info_intent.putExtras(bundle);
				VipList.this.startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// The home button starts MainActivity without extras and without the slide transition the
		// other buttons use.
		shouye.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				//隐藏全部图片，显示本图片
				i1.setVisibility(View.VISIBLE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.GONE);
				//跳转到首页
				Intent intent = new Intent(VipList.this, MainActivity.class);  
				startActivity(intent);
			}
		});
		gengduo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				//隐藏全部图片，显示本图片
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.GONE);
				i5.setVisibility(View.VISIBLE);
				Intent intent = new Intent(VipList.this, More.class);  
				startActivity(intent);
			}
		});
		guanyuwomen.setOnClickListener(new OnClickListener()
		{ 
			@Override
			public void onClick(View v) {
				//隐藏全部图片，显示本图片
				i1.setVisibility(View.GONE);
				i2.setVisibility(View.GONE);
				i3.setVisibility(View.GONE);
				i4.setVisibility(View.VISIBLE);
				i5.setVisibility(View.GONE);
				Intent info_intent =new Intent();
				Bundle bundle=new Bundle();
				// Starts a fresh VipList instead of reusing this one; the new instance's
				// webviewConfig finds the "url" extra and loads the about page in place of the
				// bundled asset.
				info_intent.setClass(VipList.this, VipList.class);//关于我们
				// This local reads the same resource as the regid field, so both give the same
				// query value.
				String regid=VipList.this.getResources().getString(R.string.regid);
				String aboutUrl=getResources().getString(R.string.aboutus)+"?regid="+regid;
				info_intent.putExtra("url",aboutUrl);
				VipList.this.startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		webviewConfig();
	}
	@Override
	public void onClick(View v) 
	{
		// Only goback is routed here; every other button in onCreate has its own anonymous
		// listener.
		switch (v.getId()) 
		{
			case R.id.goback:
				// Finishing returns the user to whichever activity started this one.
				this.finish();
				break;
			default:
				break;
		}

	}

	
	private void  webviewConfig()
	{
		//设置webView参数
		WebSettings mWebSettings = main_webview.getSettings();
		// NARROW_COLUMNS reflows text to fit the screen width where the WebView supports it.
		mWebSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		mWebSettings.setJavaScriptEnabled(true);
		// The bundled asset is always requested first; when the intent carries a "url" extra, the
		// second loadUrl below replaces it.
		main_webview.loadUrl("file:///android_asset/3G.htm");
		
		Bundle bundle=this.getIntent().getExtras();//得到传过来的bundle
		// The Bundle is null when the activity was started with no extras; a Bundle without a
		// "url" entry likewise leaves the asset page shown.
		if(bundle!=null)
		{
			String push_url=bundle.getString("url");
			if(push_url!=null)
			{
				//得到推送过来的url地址,供后面加载
				main_webview.loadUrl(push_url);
			}
		}
		
		//点击页面中超链接仍然在当前webview中打开，并继续加载子页面
		main_webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Loading the link here and returning true keeps every navigation in this WebView
				// rather than handing it to a browser app.
				main_webview.loadUrl(url);
				return true;
			}
		});
		
		main_webview.setOnTouchListener(new OnTouchListener() 
		 {
			public boolean onTouch(View arg0, MotionEvent arg1)
			{	//对webview的触摸要调用获取焦点的方法
				// Gives the WebView focus on each touch, and returning false lets the WebView
				// still handle the event itself.
				main_webview.requestFocus();
				return false;
			}
		});
	}
	

}
