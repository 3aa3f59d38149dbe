/*
 * Shows the phone number passed in the "phone" extra, after a label, and closes when the back
 * image is tapped. It registers itself with MyApplication, so exit() and exitList() can finish it.
 */
package com.fenrotec.kongtiao;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;

/**
 * Shown after registration: the registered phone number.
 */
public class BackStageActivity extends StatActivity {
	private ImageView goback = null;
	private TextView tvphone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.backstage);
		tvphone = (TextView) findViewById(R.id.tvphone);
		// A missing extra makes getStringExtra return null, which the string concatenation shows
		// as the text "null".
		tvphone.setText("手机号：" + getIntent().getStringExtra("phone"));
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
