/*
 * Splash screen that shows init_app2 for one second and then opens MainActivity. onCreate reads
 * the oritations resource and posts m_cRun with a 1000 ms delay. m_cRun sends a message to
 * m_cHandler, which picks the transition from oritation, starts MainActivity and finishes.
 * oritation has to be set before the post, as onCreate does, because handleMessage reads it.
 */
package com.fenrotec.kongtiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

public class Init_app_Activity3 extends Activity {
	private ViewFlipper flipper;
	private GestureDetector detector;
	private LinearLayout beijing;
	private ImageView jinru;
	String oritation;
	
private Runnable m_cRun = new Runnable()
    {
        public void run()
        {
            // The runnable and the message both run on the main thread, where m_cHandler was
            // created with the activity.
            m_cHandler.sendMessage(new Message());  //进行消息传递
            
        }
    };

    private Handler m_cHandler = new Handler(){ //主线程启动
        @Override
        public void handleMessage(Message msg) { 
            super.handleMessage(msg);
            // "2" slides in from the left, "3" fades and "4" uses the default transition; any
            // other value leaves the splash on screen.
            if (oritation.equals("2")){
            Intent intent=new Intent(Init_app_Activity3.this,MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
            }else if (oritation.equals("3")){
    			Intent intent=new Intent(Init_app_Activity3.this,MainActivity.class);
    			startActivity(intent);
    			overridePendingTransition(R.anim.fade, R.anim.hold);
    			finish();
            }else if (oritation.equals("4")){
            	 Intent intent=new Intent(Init_app_Activity3.this,MainActivity.class);
      			startActivity(intent);
      			finish();
            }
        }
    };
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.init_app2);
		oritation=getResources().getString(R.string.oritations);
		
			System.out.println(oritation+"...........");
			
			 m_cHandler.postDelayed(m_cRun, 1000);   //进行页面的跳转
		
	}

    /**
     * Leaving the splash screen before the delay is over cancels the move to MainActivity.
     */
    @Override
    protected void onDestroy() {
        m_cHandler.removeCallbacks(m_cRun);
        super.onDestroy();
    }

}
