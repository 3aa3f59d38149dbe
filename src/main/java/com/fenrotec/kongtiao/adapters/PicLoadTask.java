package com.fenrotec.kongtiao.adapters;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fenrotec.kongtiao.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a row's picture off the main thread and shows it in the row's ImageView. The view keeps
 * the address it was last bound to, so a picture that arrives for the item a recycled row showed
 * before is dropped; until its own picture arrives, or when it fails, the row shows the placeholder.
 */
public class PicLoadTask extends AsyncTask<String, Void, Drawable> {
	private ImageView img;
	private String pic_path;

	/**
	 * Private, so every task comes from show, which sets the tag first.
	 */
	private PicLoadTask(ImageView img) {
		this.img = img;
	}

	/** Shows the placeholder in img and starts loading pic_path into it. */
	public static void show(ImageView img, String pic_path) {
		img.setTag(pic_path);
		img.setImageResource(R.drawable.item_pic);
		// Earlier tasks for the same view are not cancelled; their results fail the tag check
		// instead.
		new PicLoadTask(img).execute(pic_path);
	}

	@Override
	protected Drawable doInBackground(String... params) {
		// Kept in a field for onPostExecute, which runs after this method returns.
		pic_path = params[0];
		try {
			InputStream i = new URL(pic_path).openStream();
			try {
				return Drawable.createFromStream(i, pic_path);
			} finally {
				// Closed even when createFromStream throws.
				i.close();
			}
		} catch (IOException e) {
			// A malformed or unreachable path only logs the exception.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Drawable drr) {
		// A null path makes new URL throw, which yields null here. The null check therefore keeps
		// equals from running on a null pic_path. An undecodable image also returns null, leaving
		// the placeholder.
		if (drr != null && pic_path.equals(img.getTag())) {
			img.setImageDrawable(drr);
		}
	}
}
