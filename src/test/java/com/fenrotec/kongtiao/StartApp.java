/*
 * Runs the app from its launcher as the start command does. The launcher screen starts the splash,
 * one second of looper time lets the splash start the home screen, and the home screen's loads
 * finish through Screens. The app's own console output is muted meanwhile. What the home screen
 * shows is written to a buffer and printed once System.out is restored: its category tabs, product
 * rows, whether load-more is shown, and its banners.
 */
package com.fenrotec.kongtiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app from its launcher under Robolectric against the
 * stand-in servers, follows the started screens to the home screen, lets its loads finish and
 * prints what the home screen shows. Left out of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// The real stream is kept so that finally can restore it even if a screen fails to open.
		PrintStream out = System.out;
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		try {
			Init_app_Activity router = Screens.open(Init_app_Activity.class);
			Init_app_Activity3 splash = Screens.follow(router, Init_app_Activity3.class);
			// Advancing the looper clock by one second covers the splash's delay, so it has
			// started MainActivity before follow reads it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			show(Screens.follow(splash, MainActivity.class), new PrintStream(shown, true, StandardCharsets.UTF_8));
		} finally {
			System.setOut(out);
		}
		out.print(shown.toString(StandardCharsets.UTF_8));
	}

	private static void show(MainActivity home, PrintStream out) {
		out.println("== " + home.getString(R.string.app_name) + ": the home screen");
		Gallery tabs = (Gallery) home.findViewById(R.id.gallery);
		for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
			out.println("category tab " + (i + 1) + ": " + ((TextView) tabs.getAdapter().getView(i, null, tabs)).getText());
		}
		ListView products = (ListView) home.findViewById(R.id.listView1);
		Adapter rows = products.getAdapter();
		// Product rows stop before the footer views, so the load-more row is not printed as a
		// product.
		for (int i = 0; i < rows.getCount() - products.getFooterViewsCount(); i++) {
			View row = rows.getView(i, null, products);
			out.println("product " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.shoplist_item_tit)).getText()
					+ " | " + ((TextView) row.findViewById(R.id.shoplist_item_content)).getText());
		}
		out.println("load more: " + (products.getFooterViewsCount() > 0 ? "shown" : "hidden"));
		Adapter banners = ((Gallery) home.findViewById(R.id.gallery2)).getAdapter();
		// A MyAdapter means the banners came from the server and are read in order from
		// webshoplist; any other adapter holds the bundled pictures, and none means no banner load
		// finished.
		if (banners instanceof MainActivity.MyAdapter) {
			for (int i = 0; i < banners.getCount(); i++) {
				WebShopItem banner = home.webshoplist.getItem(i);
				out.println("banner " + (i + 1) + " from the server: " + banner.getTitle() + " -> " + banner.getTourl());
			}
		} else if (banners != null) {
			out.println("banners: the " + banners.getCount() + " bundled pictures (the server lists none)");
		} else {
			out.println("banners: none loaded");
		}
	}
}
