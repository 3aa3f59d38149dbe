/*
 * First registration step: checks that the phone number has 11 characters, then requests a code
 * from the registration URL on a background AsyncTask and acts on the single line the server sends
 * back. A null reply is reported as a network failure, "1" as already registered, and "-1" as a
 * bad number. Any other reply is kept in stryanzheng as the code. Confirming the dialog starts a
 * second background task that creates an XMPP account with the phone number as user name and the
 * code as password. RegisterCheckCode opens only if that account is created.
 */
package com.fenrotec.kongtiao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class RegisterPhone extends StatActivity {
	private EditText et1;
	private Button bt;
	private ImageView goback = null;
	/**
	 * Written on the UI thread in the first task's onPostExecute and read by RegToOpenfire on the
	 * second task's worker thread, which starts only after the value is set.
	 */
	String stryanzheng;
	/**
	 * Sent as the fromid query parameter of the code request.
	 */
	String regid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_phonenum);
		regid = getResources().getString(R.string.regid);
		et1 = (EditText) findViewById(R.id.etphone);
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		bt = (Button) findViewById(R.id.btphone);
		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Together the two bounds require exactly 11 characters; the characters themselves
				// are not checked before sending.
				if (et1.getText().toString().length() >= 11
						&& et1.getText().toString().length() <= 11) {
					// 验证码在后台线程请求，回复在界面线程处理
					new AsyncTask<String, Void, String>() {
						@Override
						protected String doInBackground(String... params) {
							try {
								// Builds regurl?fromid=<regid>&model=android&mobiles=<phone>; for
								// example, "12345678901" stays unchanged after URL encoding, since
								// digits need no escaping.
								URL url_pro = new URL(getResources().getString(
										R.string.regurl)
										+ "?fromid=" + regid + "&model=android&mobiles="
										+ URLEncoder.encode(params[0], "UTF-8"));
								HttpURLConnection conn = (HttpURLConnection) url_pro
										.openConnection();
								conn.connect();
								BufferedReader in = new BufferedReader(
										new InputStreamReader(conn.getInputStream()));
								// Only the first line of the response is read, and that one line
								// is the whole reply handled in onPostExecute.
								String line = in.readLine();
								in.close();
								conn.disconnect();
								return line;
							} catch (MalformedURLException e) {

								e.printStackTrace();
							} catch (IOException e) {

								e.printStackTrace();
							}
							// A malformed URL or an IO failure ends here with null. An empty body
							// also gives null from readLine, so both cases reach the network-error
							// toast.
							return null;
						}

						@Override
						protected void onPostExecute(String result) {
							// onPostExecute runs on the UI thread, so it can safely touch the
							// dialogs and the field.
							stryanzheng = result;

							// 没有回复或回复为空
							if (stryanzheng == null) {
								Toast.makeText(RegisterPhone.this, "获取数据失败，请检查网络连接后重试",
										Toast.LENGTH_LONG).show();
							}

							else if (stryanzheng.equals("1")) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										RegisterPhone.this);
								builder.setIcon(R.drawable.ic_launcher);
								builder.setTitle("手机号已注册：");
								builder.setMessage("手机号已注册，不能重复注册，请重新输入手机号！");

								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												et1.setText("");

											}
										});
								builder.show();
							}

							else if (stryanzheng.equals("-1")) {
								Toast.makeText(RegisterPhone.this, "手机号不正确",
										Toast.LENGTH_LONG).show();
							}

							else {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										RegisterPhone.this);
								builder.setTitle("验证码：");
								builder.setMessage("验证码已发到手机，请查看\n点击确定确认验证码！");

								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Declared final so the inner task can start this
												// intent once the account exists.
												final Intent intent = new Intent(
														RegisterPhone.this,
														RegisterCheckCode.class);
												Bundle bundle = new Bundle();// 创建Bundle对象
												bundle.putString("phonenumber", et1
														.getText().toString());// 装入基本参数
												bundle.putString("yanzhengma",
														stryanzheng);
												intent.putExtras(bundle);// 把Bundle塞入Intent里面
												// 帐号在后台线程创建，建好了才去输入验证码
												new AsyncTask<String, Void, Boolean>() {
													@Override
													protected Boolean doInBackground(String... params) {
														// Runs off the UI thread because connecting and
														// creating the account block on the network.
														return RegToOpenfire(params[0]);
													}

													@Override
													protected void onPostExecute(Boolean created) {
														// RegToOpenfire returns a primitive, so the boxed
														// result is never null here.
														if (created) {
															startActivity(intent);
															finish();
														} else {
															Toast.makeText(RegisterPhone.this, "注册失败，请稍后重试",
																	Toast.LENGTH_LONG).show();
														}
													}
												}.execute(et1.getText().toString());
											}
										});
								builder.setNegativeButton("返回主界面",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												MyApplication.getInstance()
														.exitList();
												finish();
											}
										});
								builder.show();
							}
						}
					}.execute(et1.getText().toString());

				} else
					Toast.makeText(RegisterPhone.this, "对不起，你输入的手机号格式不对！",
							Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 帐号建好时返回true，服务器连不上或拒绝时返回false
	boolean RegToOpenfire(String phone) {
		Connection con;
		// Opens a new connection to XmppTool.HOST on port 5222, the standard XMPP client port, on
		// each call. stryanzheng must already hold the code, because it becomes the account
		// password.
		try {
			// 构建Openfire服务器信息
			ConnectionConfiguration connConfig = new ConnectionConfiguration(
					XmppTool.HOST, 5222);
			con = new XMPPConnection(connConfig);
			con.connect();
			AccountManager accountManager = con.getAccountManager();
			// 创建Openfire用户账号
			accountManager.createAccount(phone, stryanzheng);
			// Reached only if both connect and createAccount return without throwing.
			return true;
		} catch (XMPPException e1) {
			e1.printStackTrace();
			// An XMPPException from either connecting or creating the account maps to false, which
			// the caller shows as a registration-failure toast.
			return false;
		}
	}
}
