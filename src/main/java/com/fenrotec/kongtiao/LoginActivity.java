/*
 * Logs in over an XMPP connection from XmppTool with the phone number and password typed in. Empty
 * fields are rejected with a toast. Otherwise an AsyncTask runs the login off the UI thread; on
 * success it stores the phone number under "phonenumber" in the "data.db" preferences and closes
 * the screen.
 */
package com.fenrotec.kongtiao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.xmpp.client.util.XmppTool;

/**
 * Logs in with the registered phone number and its code, the password that registration gave.
 */
public class LoginActivity extends StatActivity {
	private EditText etphone, etpassword;
	private Button btlogin;
	private ImageView goback = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		etphone = (EditText) findViewById(R.id.etphone);
		etpassword = (EditText) findViewById(R.id.etpassword);
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btlogin = (Button) findViewById(R.id.btlogin);
		btlogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// phone is final because onPostExecute saves it after a successful login.
				final String phone = etphone.getText().toString();
				String password = etpassword.getText().toString();
				if (phone.length() == 0 || password.length() == 0) {
					Toast.makeText(LoginActivity.this, "手机号和密码不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				// 登录在后台线程进行，结果在界面线程处理
				new AsyncTask<String, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(String... params) {
						try {
							// 登录失败或已登录过的连接不能再登录，每次登录都用新的连接
							XmppTool.closeConnection();
							// Any exception from login, such as a rejected password or a network
							// failure, is caught and turned into false, which onPostExecute shows
							// as a failure toast.
							XmppTool.getConnection().login(params[0], params[1]);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}

					@Override
					protected void onPostExecute(Boolean loggedIn) {
						if (loggedIn) {
							// 与注册时一样保存手机号
							SharedPreferences share = getSharedPreferences("data.db", Context.MODE_APPEND);
							// commit writes the value to storage before the success toast is
							// shown.
							share.edit().putString("phonenumber", phone).commit();
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
							// Finishing returns to whichever screen opened the login.
							finish();
						} else {
							Toast.makeText(LoginActivity.this, "登录失败，手机号或密码不正确！", Toast.LENGTH_SHORT).show();
						}
					}
				}.execute(phone, password);
			}
		});
	}
}
