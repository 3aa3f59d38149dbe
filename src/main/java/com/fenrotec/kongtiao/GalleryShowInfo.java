/*
 * An activity that shows a web page in an embedded WebView, with a back button and a five-item
 * bottom navigation bar. onCreate registers the activity with MyApplication and builds list URLs
 * from string resources plus a regid query parameter. It wires each navigation button to show its
 * own highlight image and start another activity, passing a URL through intent extras. It then
 * loads a bundled asset page, which is replaced by the launching intent's "url" extra when one is
 * present. Links clicked inside the page open in the same WebView, and touching the view gives it
 * focus.
 */
package com.fenrotec.kongtiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobstat.StatActivity;

public class GalleryShowInfo extends StatActivity {

    private WebView main_webview = null;
    private ImageView goback = null, shouye, zixun, gongqiu, gengduo,
	    guanyuwomen;
    private ImageView shouyeHighlight, zixunHighlight, gongqiuHighlight,
    	guanyuHighlight, gengduoHighlight;
    /**
     * Set to 11 or 12 just before being sent as the "flag_page" extra, so the value reflects the
     * last list opened from this screen.
     */
    int flag_page = 0;
    /**
     * Of these, only url1 and url9 are passed on by the listeners in this class; url4 for the
     * about page is built locally in its listener.
     */
    String one, two, three, four, five, regid, commen_url, url1, url2, url3,
	    url9, url10, hangyezixun, zhanhuixinxi, zhaoshangxinxi,
	    gongqiuxinxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	MyApplication.getInstance().addActivity(this);

    	// requestWindowFeature must run before setContentView, otherwise Android throws an
    	// AndroidRuntimeException.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.galleryshow_info);
    	main_webview = (WebView) findViewById(R.id.main_webview);
    	goback = (ImageView) findViewById(R.id.goback);
    	goback.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    	finish();
		    }
		});

		// 底部导航菜单
		shouyeHighlight = (ImageView) findViewById(R.id.imageView1);
		zixunHighlight = (ImageView) findViewById(R.id.imageView2);
		gongqiuHighlight = (ImageView) findViewById(R.id.imageView3);
		guanyuHighlight = (ImageView) findViewById(R.id.imageView4);
		gengduoHighlight = (ImageView) findViewById(R.id.imageView5);
		one = this.getResources().getString(R.string.one);
		two = this.getResources().getString(R.string.two);
		three = this.getResources().getString(R.string.three);
		four = this.getResources().getString(R.string.four);
		five = this.getResources().getString(R.string.five);

		regid = this.getResources().getString(R.string.regid);
		commen_url = getResources().getString(R.string.commen_url);
		hangyezixun = this.getResources().getString(R.string.xinwenxinxi);
		zhanhuixinxi = this.getResources().getString(R.string.zhanhui);
		zhaoshangxinxi = this.getResources().getString(R.string.zhaoshangxinxi);
		gongqiuxinxi = this.getResources().getString(R.string.gongqiu);
		// url2, url3 and url9 end with an empty searchText parameter; url3 and url9 differ only in
		// their base string and in sort=1 versus sort=0.
		url1 = hangyezixun + "?regid=" + regid;
		url2 = zhanhuixinxi + "?regid=" + regid + "&searchText=";
		url3 = zhaoshangxinxi + "?regid=" + regid + "&sort=1&searchText=";
		url9 = gongqiuxinxi + "?regid=" + regid + "&sort=0&searchText=";
		zixun = (ImageView) findViewById(R.id.zixunzhongxin);
		gongqiu = (ImageView) findViewById(R.id.gongqiushangji);
		shouye = (ImageView) findViewById(R.id.shouye);
		guanyuwomen = (ImageView) findViewById(R.id.guanyuwomen);
		gengduo = (ImageView) findViewById(R.id.gengduo);

		zixun.setOnClickListener(new OnClickListener() {

		    public void onClick(View v) {
		    	// Every navigation listener hides four highlight images and shows one, so exactly
		    	// one tab appears selected after any click.
		    	shouyeHighlight.setVisibility(View.GONE);
		    	zixunHighlight.setVisibility(View.VISIBLE);
		    	gongqiuHighlight.setVisibility(View.GONE);
		    	guanyuHighlight.setVisibility(View.GONE);
		    	gengduoHighlight.setVisibility(View.GONE);

		    	Intent info_intent = new Intent();
		    	Bundle bundle = new Bundle();
		    	info_intent.setClass(GalleryShowInfo.this,
				    XinwenShopListActivity.class);
		    	// The flag is written to the field first and then read back into the bundle, so 11
		    	// reaches XinwenShopListActivity together with url1.
		    	GalleryShowInfo.this.flag_page = 11;
		    	bundle.putInt("flag_page", flag_page);
		    	bundle.putString("url", url1);
		    	info_intent.putExtras(bundle);
		    	startActivity(info_intent);
		    	GalleryShowInfo.this.overridePendingTransition(
				    R.anim.push_left_in, R.anim.push_left_out);
		    }
		});
		gongqiu.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	shouyeHighlight.setVisibility(View.GONE);
		    	zixunHighlight.setVisibility(View.GONE);
		    	gongqiuHighlight.setVisibility(View.VISIBLE);
		    	guanyuHighlight.setVisibility(View.GONE);
		    	gengduoHighlight.setVisibility(View.GONE);
		    	Intent info_intent = new Intent();
		    	Bundle bundle = new Bundle();
		    	info_intent.setClass(GalleryShowInfo.this,
				    GongqiuShopListActivity.class);
		    	// The supply-and-demand list receives 12 and url9 through the same bundle keys
		    	// used by the news tab.
		    	GalleryShowInfo.this.flag_page = 12;
		    	bundle.putInt("flag_page", flag_page);
		    	bundle.putString("url", url9);
		    	info_intent.putExtras(bundle);
		    	startActivity(info_intent);
		    	GalleryShowInfo.this.overridePendingTransition(
				    R.anim.push_left_in, R.anim.push_left_out);
		    }
		});
		shouye.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
		    	shouyeHighlight.setVisibility(View.VISIBLE);
		    	zixunHighlight.setVisibility(View.GONE);
		    	gongqiuHighlight.setVisibility(View.GONE);
		    	guanyuHighlight.setVisibility(View.GONE);
		    	gengduoHighlight.setVisibility(View.GONE);
		    	// Unlike the news, supply and about tabs, this and the "more" tab start their
		    	// activity without overriding the slide transition.
		    	Intent intent = new Intent(GalleryShowInfo.this,
				    MainActivity.class);
		    	startActivity(intent);
		    }
		});
		gengduo.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
		    	shouyeHighlight.setVisibility(View.GONE);
		    	zixunHighlight.setVisibility(View.GONE);
		    	gongqiuHighlight.setVisibility(View.GONE);
		    	guanyuHighlight.setVisibility(View.GONE);
		    	gengduoHighlight.setVisibility(View.VISIBLE);
		    	Intent intent = new Intent(GalleryShowInfo.this, More.class);
		    	startActivity(intent);
		    }
		});
		guanyuwomen.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View arg0) {
		    	shouyeHighlight.setVisibility(View.GONE);
		    	zixunHighlight.setVisibility(View.GONE);
		    	gongqiuHighlight.setVisibility(View.GONE);
		    	guanyuHighlight.setVisibility(View.VISIBLE);
		    	gengduoHighlight.setVisibility(View.GONE);
		    	Intent info_intent = new Intent();
		    	Bundle bundle = new Bundle();
		    	info_intent.setClass(GalleryShowInfo.this, ShowInfo.class);
		    	// Re-reads the same regid resource into a local variable that shadows the field of
		    	// the same name.
		    	String regid = getResources().getString(R.string.regid);
		    	String url4 = getResources().getString(R.string.aboutus)
				    + "?regid=" + regid;

		    	// The URL is put straight on the intent rather than through a Bundle; either way
		    	// it is read as the "url" extra.
		    	info_intent.putExtra("url", url4);
		    	startActivity(info_intent);
		    	GalleryShowInfo.this.overridePendingTransition(
				    R.anim.push_left_in, R.anim.push_left_out);

		    }
		});

		// 网页设置
		WebSettings mWebSettings = main_webview.getSettings();
		mWebSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(false);

		// The asset page loads first; when the intent carries a "url" extra, the second loadUrl
		// call replaces it.
		main_webview.loadUrl("file:///android_asset/3G.htm");

		// 接收Activity传递过来的值
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so both the bundle and the string
		// are checked.
		if (bundle != null) {
			String url = bundle.getString("url");
			if (url != null) {
				main_webview.loadUrl(url);
			}
		}

		main_webview.setWebViewClient(new WebViewClient() {
		    // 在当前WebView中加载链接
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	// Loading the link here and returning true keeps navigation inside this WebView
		    	// instead of handing it to an external browser.
		    	main_webview.loadUrl(url);
		    	return true;
		    }
		});
		// 侦听画面上的触摸事件
		main_webview.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	// Requesting focus on every touch lets form fields in the page receive keyboard
		    	// input; returning false leaves the event for the WebView to handle normally.
		    	main_webview.requestFocus();
		    	return false;
		    }
		});

    }
}
