/*
 * Lets the user post a question. It first loads the question categories into a spinner; on send,
 * it posts the mobile extra, the chosen category id, the title and the content as a UTF-8 form.
 * Both network calls run in AsyncTasks. The category task fills flist, whose entries line up by
 * position with the spinner rows, so the spinner's selected position picks the category id. A 200
 * status closes the screen with a toast, and any other outcome shows a failure toast.
 */
package com.fenrotec.kongtiao;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.fenrotec.kongtiao.adapters.AreaItem;
import com.fenrotec.kongtiao.adapters.AreaList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Publishes a question (extra "mobile" from Proclass) in a category chosen from the same list
 * Proclass shows.
 */
public class Publish2Activity extends StatActivity {
	private Spinner spinner;
	private EditText ettitle, etcontent;
	private Button btsend;
	private ImageView goback;
	/**
	 * flist holds the loaded categories in the same order as the spinner's names, so an index into
	 * one is an index into the other.
	 */
	AreaList flist = new AreaList();
	String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish2);
		mobile = getIntent().getStringExtra("mobile");
		spinner = (Spinner) findViewById(R.id.spinner);
		ettitle = (EditText) findViewById(R.id.ettitle);
		etcontent = (EditText) findViewById(R.id.etcontent);
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// 问题分类，与Proclass读取的是同一个列表，在后台线程读取
		new AsyncTask<Void, Void, List<String>>() {
			@Override
			protected List<String> doInBackground(Void... params) {
				List<String> names = new ArrayList<String>();
				try {
					HttpResponse response = new DefaultHttpClient().execute(new HttpPost(
							"http://m.portal.example/comment/Proclass.asp"));
					// The reply must be a JSON object with a "prmclass" object that holds a
					// "prmclasslist" array of objects with "prmclassid" and "prmname" strings.
					JSONArray arr = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"))
							.getJSONObject("prmclass").getJSONArray("prmclasslist");
					for (int i = 0; i < arr.length(); i++) {
						AreaItem item = new AreaItem();
						item.setPrmclassid(arr.getJSONObject(i).getString("prmclassid"));
						item.setPrmname(arr.getJSONObject(i).getString("prmname"));
						flist.addItem(item);
						names.add(item.getPrmname());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return names;
			}

			@Override
			protected void onPostExecute(List<String> names) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Publish2Activity.this,
						android.R.layout.simple_spinner_item, names);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
			}
		}.execute();

		btsend = (Button) findViewById(R.id.btsend);
		btsend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the title is required; empty content is sent as an empty string.
				if (ettitle.getText().toString().trim().length() == 0) {
					Toast.makeText(Publish2Activity.this, "请输入问题标题！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The values are read on the UI thread before the task starts, because views must
				// not be touched from the background thread.
				final int position = spinner.getSelectedItemPosition();
				final String prmtitle = ettitle.getText().toString();
				final String content = etcontent.getText().toString();
				// 问题在后台线程发出，结果在界面线程提示
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... args) {
						try {
							HttpPost httpRequest = new HttpPost("http://m.portal.example/comment/User_center_ask.asp");
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("mobile", mobile));
							// If the category list is empty, getSelectedItemPosition returns -1
							// and getItem throws inside this try, so the send reports failure.
							params.add(new BasicNameValuePair("prmclassid", flist.getItem(position).getPrmclassid()));
							params.add(new BasicNameValuePair("prmtitle", prmtitle));
							params.add(new BasicNameValuePair("content", content));
							httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
							HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
							// Only the status code is checked; the response body is never read.
							return httpResponse.getStatusLine().getStatusCode() == 200;
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}

					@Override
					protected void onPostExecute(Boolean sent) {
						if (sent) {
							Toast.makeText(Publish2Activity.this, "发表成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(Publish2Activity.this, "发表失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();
			}
		});
	}
}
