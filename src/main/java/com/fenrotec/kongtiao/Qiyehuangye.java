/*
 * Shows one company record by reading the eight string extras sent from QiyeShopListActivity into
 * eight text views, with a back image that finishes the screen.
 */
package com.fenrotec.kongtiao;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;

public class Qiyehuangye extends StatActivity {
	private ImageView goback = null ;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;
	private TextView text7;
	private TextView text8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.qiyehuangye);
		
		
		goback = (ImageView) findViewById(R.id.fanhui);
		text1=(TextView) findViewById(R.id.gongsi);
		text2=(TextView) findViewById(R.id.jianjie);
		text3=(TextView) findViewById(R.id.chanpin);
		text4=(TextView) findViewById(R.id.zuoji);
		text5=(TextView) findViewById(R.id.shouji);
		text6=(TextView) findViewById(R.id.chuanzhen);
		text7=(TextView) findViewById(R.id.dizhi);
		text8=(TextView) findViewById(R.id.wangzhi);
		
		
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				//销毁
	             finish();
			}
		});
		
		 //得到点击之后的数据
		String CompanyName =  getIntent().getExtras().getString("CompanyName");
		String CompanyContext =  getIntent().getExtras().getString("CompanyContext");
		String SiteUrl =  getIntent().getExtras().getString("SiteUrl");
		String Address =  getIntent().getExtras().getString("Address");
		String Industry =  getIntent().getExtras().getString("Industry");
		String Mobile =  getIntent().getExtras().getString("Mobile");
		String Phone =  getIntent().getExtras().getString("Phone");
		String Fax =  getIntent().getExtras().getString("Fax");
		
		//给文本控件赋值
		text1.setText(CompanyName);
		text2.setText(CompanyContext);
		// The Industry value goes into the view with id chanpin.
		text3.setText(Industry);
		// Phone goes to the view with id zuoji and Mobile to the one with id shouji; SiteUrl is
		// shown as plain text.
		text4.setText(Phone);
		text5.setText(Mobile);
		text6.setText(Fax);
		text7.setText(Address);
		text8.setText(SiteUrl);
		
	}

}
