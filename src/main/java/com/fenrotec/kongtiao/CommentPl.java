/*
 * Shows the comments on one question in an embedded WebView. The header text comes from the
 * "prmtitle" extra, and the page address is a fixed comment page with the "id" extra appended.
 * Tapping the back image closes the screen.
 */
package com.fenrotec.kongtiao;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;

/**
 * Lists the comments on one question (extras "id" and "prmtitle" from ProDetail).
 */
public class CommentPl extends StatActivity {
	private ImageView goback;
	private TextView tv_title;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commentpl);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("prmtitle"));
		webView = (WebView) findViewById(R.id.wbv);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://m.portal.example/comment/User_center_answer.asp?id="
				+ getIntent().getStringExtra("id"));
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
