/*
 * Launch router that reads the oritations string resource and opens Init_app_Activity3 for "2",
 * "3" or "4" and Init_app_Activity2 for "5", finishing itself each time.
 */
package com.fenrotec.kongtiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Init_app_Activity extends Activity {

	String oritation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		oritation=getResources().getString(R.string.oritations);
        // Any other value starts nothing and, with no content view set, leaves this activity open
        // and empty.
        if(oritation.equals("2")){
		Intent intent=new Intent(this,Init_app_Activity3.class);
		startActivity(intent);
		finish();
        }else if(oritation.equals("3")){
		Intent intent=new Intent(this,Init_app_Activity3.class);
		startActivity(intent);
		finish();
        }else if(oritation.equals("4")){
        	Intent intent=new Intent(this,Init_app_Activity3.class);
    		startActivity(intent);
    		finish();
            }else if(oritation.equals("5")){
        	Intent intent=new Intent(this,Init_app_Activity2.class);
    		startActivity(intent);
    		finish();
            }
	}

}
