/*
 * Drives the home screen through its server-backed loads: the category gallery and first product
 * page, the failure path with no network, tab switching and load-more paging, opening a product,
 * the banner gallery with its bundled fallback, and the cleanup done when the screen finishes.
 * Each check that follows a tap or a task comes after Screens.idle.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrotec.kongtiao.entity.DbOpenHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen against the HTTP stand-in: categories, products, paging, banners, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void categoriesFillTheGalleryAndTheFirstCategorysProductsTheList() {
		MainActivity home = Screens.open(MainActivity.class);
		Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		TextView tab = (TextView) gallery.getAdapter().getView(0, null, gallery);
		assertEquals("家用空调", tab.getText().toString());
		assertEquals(home.getResources().getColor(R.color.white), tab.getCurrentTextColor());
		ListView list = (ListView) home.findViewById(R.id.listView1);
		// Ten product rows come first; position 10, right after them, reports itself not enabled,
		// so it is not a product a tap can open.
		assertEquals(10, Screens.rows(list));
		assertEquals("格力 KFR-35GW 1.5匹壁挂式空调", Screens.title(list, 0));
		assertFalse(list.getAdapter().isEnabled(10));
	}

	@Test
	public void withNoNetworkTheHomeScreenSaysSoAndStopsLoading() {
		// With the network cut, the failure toast appears, the gallery gets no adapter and the
		// loading dialog is no longer showing.
		Screens.offline(() -> {
			MainActivity home = Screens.open(MainActivity.class);
			assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
			assertNull(((Gallery) home.findViewById(R.id.gallery)).getAdapter());
			assertFalse(home.myDialog.isShowing());
		});
	}

	@Test
	public void aTabTapListsThatCategoryAndLoadMoreAppendsItsNextPage() {
		MainActivity home = Screens.open(MainActivity.class);
		ListView list = (ListView) home.findViewById(R.id.listView1);
		Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
		// Two passes show that a tab tap restarts paging: each pass the load-more button adds four
		// rows after the first ten, at positions 10 to 13, and tapping the first tab brings the
		// list back to ten.
		for (int pass = 0; pass < 2; pass++) {
			home.findViewById(R.id.bt_load).performClick();
			Screens.idle();
			assertEquals(14, Screens.rows(list));
			assertEquals("科龙 KFR-35GW 1.5匹变频挂机", Screens.title(list, 10));
			assertEquals("海尔 KFR-35GW 1.5匹自清洁挂机", Screens.title(list, 13));
			gallery.performItemClick(null, 0, 0);
			Screens.idle();
			assertEquals(10, Screens.rows(list));
		}

		// The second category has only four products, so the list shrinks to four rows.
		gallery.performItemClick(null, 1, 1);
		Screens.idle();
		assertEquals(4, Screens.rows(list));
		assertEquals("美的 MDV 多联式中央空调", Screens.title(list, 0));
	}

	@Test
	public void aProductTapOpensItsPage() {
		MainActivity home = Screens.open(MainActivity.class);
		ListView list = (ListView) home.findViewById(R.id.listView1);
		// Tapping row 2 starts ShowInfo, whose url and ContAdd extra both carry that product's id,
		// 1003.
		list.performItemClick(null, 2, 2);
		Intent show = Screens.started(home, ShowInfo.class);
		assertEquals("http://m.shopbuilder.example/show/product.aspx?id=1003", show.getStringExtra("url"));
		assertEquals("1003", show.getStringExtra("ContAdd"));
	}

	@Test
	public void bannersShowAndATapViewsTheirAddressElseTheBundledPicturesShow() {
		MainActivity home = Screens.open(MainActivity.class);
		Gallery banners = (Gallery) home.findViewById(R.id.gallery2);
		assertEquals(3, banners.getAdapter().getCount());
		ImageView first = (ImageView) banners.getAdapter().getView(0, null, banners);
		// Only after Screens.idle does the first banner's image view hold a bitmap.
		Screens.idle();
		assertTrue(first.getDrawable() instanceof BitmapDrawable);
		// A banner tap starts an ACTION_VIEW intent for that banner's address rather than an
		// in-app screen.
		banners.performItemClick(null, 0, 0);
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.shopbuilder.example/show/banner.aspx?id=1&regid=ktp0001", view.getDataString());

		// Running the banner task for another regid still leaves three banners, now drawn from the
		// bundled pictures; the second is built from resource bananer02.
		home.new SaxParseApplyTask4().execute(home.getString(R.string.wurl) + "?regid=other");
		Screens.idle();
		assertEquals(3, banners.getAdapter().getCount());
		ImageView bundled = (ImageView) banners.getAdapter().getView(1, null, banners);
		assertEquals(R.drawable.bananer02, shadowOf(bundled.getDrawable()).getCreatedFromResId());

		// An unreachable address brings the same failure toast the home screen shows when offline.
		home.new SaxParseApplyTask4().execute("http://unreachable.invalid/banners");
		Screens.idle();
		assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finishingWhenNotLoggedInDropsTheCacheSignsOutAndClearsThePreferences() throws Exception {
		MainActivity home = Screens.open(MainActivity.class);
		// Opening the helper creates the db file and table11, so the test can check that finishing
		// deletes the whole database.
		new DbOpenHelper(home, "db", "table11").getWritableDatabase().close();
		home.getSharedPreferences("data.db", Context.MODE_PRIVATE).edit().putString("ContAdd", "1003").commit();
		home.getSharedPreferences("offdata", 0).edit().putString("k", "v").commit();
		// The log's size now is kept so that only the lines written during finish are searched
		// below.
		long before = Files.size(Paths.get("stubs/server/stubserver.log"));

		home.finish();
		assertTrue(home.isFinishing());
		assertFalse(home.getDatabasePath("db").exists());
		assertTrue(home.getSharedPreferences("data.db", 0).getAll().isEmpty());
		assertTrue(home.getSharedPreferences("offdata", 0).getAll().isEmpty());
		String log = new String(Files.readAllBytes(Paths.get("stubs/server/stubserver.log")), StandardCharsets.UTF_8);
		// Finishing with nobody logged in calls the sign-out page with landlogin=0 and mobile=0,
		// which answers 200.
		assertTrue(log.substring((int) before).contains("/comment/sign_out.asp?landlogin=0&mobile=0 -> 200"));
	}
}
