/*
 * Start screen with no title bar that waits for a tap on the enter image. It then opens
 * MainActivity with a slide-left animation and finishes, so back does not return here.
 */
package com.fenrotec.kongtiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

/**
 * Start page for "oritations" 5: stays until the enter image is tapped.
 */
public class Init_app_Activity2 extends Activity {
	private ImageView jinru;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.init_app2);
		jinru = (ImageView) findViewById(R.id.jinru);
		jinru.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Unlike the other screens, this one never calls addActivity, so exit() and
				// exitList() do not finish it.
				startActivity(new Intent(Init_app_Activity2.this, MainActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		});
	}
}
