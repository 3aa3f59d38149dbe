/*
 * Second registration step: reads the phone number and the server-issued code from the Intent
 * extras, then checks what the user types against that code. A button click runs three separate
 * checks on the entered text, and each check can show its own dialog. A four-character match
 * stores the phone number in the "data.db" preferences and opens BackStageActivity with it. A
 * single character gets the already-registered dialog, and any other mismatch asks the user to
 * type the code again.
 */
package com.fenrotec.kongtiao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;

public class RegisterCheckCode extends StatActivity {
	/**
	 * Both values are set once in onCreate; stryanzheng is the value the entered text must equal,
	 * and the success dialog also shows it as the password.
	 */
	String stryanzheng, phonenumber;
	private Button btyanzheng;
	private EditText et2;
	private ImageView goback = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// The window feature has to be requested before setContentView; Android throws if it is
		// requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_checkcode);

		// RegisterPhone puts both the "yanzhengma" and "phonenumber" keys into the bundle before
		// it starts this screen.
		Bundle bundle = getIntent().getExtras();
		stryanzheng = bundle.getString("yanzhengma");
		phonenumber = bundle.getString("phonenumber");
		Toast.makeText(RegisterCheckCode.this,
				"手机号为：" + phonenumber,
				Toast.LENGTH_SHORT).show();

		et2 = (EditText) findViewById(R.id.etyanzheng);
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btyanzheng = (Button) findViewById(R.id.btyanzheng);
		btyanzheng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: with code "1234", typing "1234" passes both tests, while "123" or
				// "12345" fails here and is handled by the third check.
				if (et2.getText().toString().length() == 4
						&& et2.getText().toString().equals(stryanzheng)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							RegisterCheckCode.this);
					builder.setTitle("您的注册信息");
					builder.setMessage("恭喜你,注册成功！\n你的密码是" + stryanzheng
							+ "\n验证码即密码，请牢记!\n");
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									Toast.makeText(RegisterCheckCode.this, "注册成功",
											Toast.LENGTH_SHORT).show();
									// Saves the verified number under "phonenumber"; commit writes
									// synchronously, so the value is stored before the next
									// activity starts.
									SharedPreferences share = getSharedPreferences(
											"data.db", Context.MODE_APPEND);
									SharedPreferences.Editor editor = share.edit();// 取得编辑器，才能进行保存修改或添加传进来的参数
									editor.putString("phonenumber", phonenumber);
									editor.commit();
									Intent intent = new Intent(RegisterCheckCode.this, BackStageActivity.class);
									intent.putExtra("phone", phonenumber);
									startActivity(intent);
									// Finishing removes this screen, so Back from
									// BackStageActivity does not return to code entry.
									finish();
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									Toast.makeText(RegisterCheckCode.this, "注册成功",
											Toast.LENGTH_SHORT).show();

								}
							});
					builder.show();
				}

				// This check looks only at length, not at the code, so any one-character input
				// shows this dialog.
				if (et2.getText().toString().length() == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							RegisterCheckCode.this);
					builder.setTitle("你的注册信息");
					builder.setMessage("此手机号已注册！\n重新输入手机号注册\n点击取消重新输入验证码");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											RegisterCheckCode.this,
											RegisterPhone.class);
								
									startActivity(intent);
									finish();
								}
							});
					builder.setNegativeButton("返回主界面",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									MyApplication.getInstance().exitList();
									finish();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Clears the field so the next attempt starts empty.
									et2.setText("");
								}
							});
					builder.show();
				}

				// A matching code makes this false, so a successful entry shows only the first
				// dialog. The length test keeps one-character input from also opening this dialog.
				// Empty input lands here.
				if (!et2.getText().toString().equals(stryanzheng)
						&& et2.getText().toString().length() != 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							RegisterCheckCode.this);
					builder.setTitle("你的注册信息");
					builder.setMessage("你输入的验证码不正确，请重新输入！");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Clears the rejected entry, and the user stays on this screen
									// to retry.
									et2.setText("");
								}
							});
					builder.setNegativeButton("返回主界面",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									MyApplication.getInstance().exitList();
									finish();
								}
							});
					builder.show();

				}
			}

		});

	}

}
