/*
 * Reads the saved "ContAdd" address from the "data.db" preferences. If it is non-empty, it sends a
 * geo: view intent that asks a map app to search for it; otherwise it shows a toast. It has no
 * layout and finishes at once in either case.
 */
package com.fenrotec.kongtiao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;

/**
 * Hands the member's address, saved by Huiyuan under "ContAdd", to the map app.
 */
public class GeoCoder extends StatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String address = getSharedPreferences("data.db", Context.MODE_PRIVATE).getString("ContAdd", null);
		if (address == null || address.length() == 0) {
			Toast.makeText(this, "没有该商家的地址", Toast.LENGTH_SHORT).show();
		} else {
			// Uri.encode escapes spaces and other special characters, so the whole address stays
			// inside the q parameter.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
		}
		finish();
	}
}
