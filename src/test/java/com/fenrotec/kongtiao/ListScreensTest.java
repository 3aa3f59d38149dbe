/*
 * Runs the same checks over the five list screens, whose arrays are indexed alike, so index i
 * gives one screen, its cache table number, its first-page row count and its first row's title.
 * Each screen is reached the way the app reaches it, news and supply from the home screen's bar
 * and the other three from More's menu, so the started intent carries the real url and flag_page.
 * The tests cover the first load and its cache, reopening from the cache without the server,
 * pull-to-refresh success and failure, load-more paging, and More's bundled mobile-site page.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenrotec.kongtiao.entity.DbOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The five list screens (news, supply, exhibitions, investment, industry news) and More's menu. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
	private static final String SHOW = "http://m.shopbuilder.example/show/";

	private static final Class<?>[] SCREENS = { XinwenShopListActivity.class, GongqiuShopListActivity.class,
			ZhanhuiShopListActivity.class, ZhaoshangShopListActivity.class, ZixunShopListActivity.class };
	/**
	 * Each flag is the flag_page the screen is started with, and its cache table is "table" plus
	 * that number, e.g. table14 for investment.
	 */
	private static final int[] FLAGS = { 11, 12, 13, 14, 15 };
	/**
	 * Investment's first page holds only four rows, fewer than the ten the others show.
	 */
	private static final int[] FIRST_PAGE = { 10, 10, 10, 4, 10 };
	private static final String[] FIRST_TITLE = { "格力发布新一代光伏直驱变频空调", "求购 1.5匹壁挂空调 200台",
			"2014中国制冷展", "诚招 格力空调 县级代理商", "空调压缩机价格小幅上涨" };

	private static Intent startFor(Class<?> screen) {
		if (screen == XinwenShopListActivity.class || screen == GongqiuShopListActivity.class) {
			MainActivity home = Screens.open(MainActivity.class);
			Screens.click(home, screen == XinwenShopListActivity.class ? R.id.zixunzhongxin : R.id.gongqiushangji);
			return Screens.started(home, screen);
		}
		More more = Screens.open(More.class);
		// More's menu rows 1, 2 and 3 open exhibitions, investment and industry news.
		int item = screen == ZhanhuiShopListActivity.class ? 1 : screen == ZhaoshangShopListActivity.class ? 2 : 3;
		((ListView) more.findViewById(R.id.more_list)).performItemClick(null, item, item);
		return Screens.started(more, screen);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Class<?> screen, Intent intent) {
		return Screens.open((Class<Activity>) screen, intent);
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.shoplist);
	}

	private static int rows(Activity screen) {
		return Screens.rows(list(screen));
	}

	private static String title(Activity screen, int position) {
		return Screens.title(list(screen), position);
	}

	/**
	 * Opening the helper with this table name creates the table when it is missing, so a cache can
	 * be read or seeded before the screen has ever run.
	 */
	private static SQLiteDatabase cache(int flag) {
		return new DbOpenHelper(RuntimeEnvironment.getApplication(), "db", "table" + flag).getWritableDatabase();
	}

	private static int cachedRows(int flag) {
		SQLiteDatabase db = cache(flag);
		// Counts all rows in the screen's table, the number of rows that screen cached.
		int rows = db.rawQuery("select * from table" + flag, null).getCount();
		db.close();
		return rows;
	}

	/**
	 * Seeds one row carrying only a title, so a screen that reads its cache first shows exactly
	 * this row.
	 */
	private static void cache(int flag, String title) {
		SQLiteDatabase db = cache(flag);
		ContentValues row = new ContentValues();
		row.put("title", title);
		db.insert("table" + flag, null, row);
		db.close();
	}

	private static void pull(Activity screen) {
		// Pulls the screen's refresh root by 300 to set off a reload.
		Screens.pull(screen.findViewById(R.id.refresh_root), 300);
	}

	private static void checkFirstLoad(int i, String tappedPage) {
		Activity screen = open(SCREENS[i], startFor(SCREENS[i]));
		assertEquals(FIRST_PAGE[i], rows(screen));
		assertEquals(FIRST_TITLE[i], title(screen, 0));
		// After the first load the cache holds exactly as many rows as the screen shows.
		assertEquals(FIRST_PAGE[i], cachedRows(FLAGS[i]));
		// Row 1, the second item, opens ShowInfo at that item's own page, ending in its id.
		list(screen).performItemClick(null, 1, 1);
		assertEquals(SHOW + tappedPage, Screens.started(screen, ShowInfo.class).getStringExtra("url"));
	}

	@Test
	public void newsFromTheBarListsCachesAndOpensItsItems() {
		checkFirstLoad(0, "news.aspx?id=2002");
	}

	@Test
	public void supplyFromTheBarListsCachesAndOpensItsItems() {
		checkFirstLoad(1, "supply.aspx?id=3002");
	}

	@Test
	public void exhibitionsFromMoreListCacheAndOpenTheirItems() {
		checkFirstLoad(2, "expo.aspx?id=4002");
	}

	@Test
	public void investmentFromMoreListsCachesAndOpensItsItems() {
		// Investment items open the supply page with ids in the 3100s, as they come from the same
		// list as supply items.
		checkFirstLoad(3, "supply.aspx?id=3102");
	}

	@Test
	public void industryNewsFromMoreListsCachesAndOpensItsItems() {
		checkFirstLoad(4, "industry.aspx?id=5002");
	}

	@Test
	public void aSecondOpeningShowsTheCachedRowsWithoutTheServer() {
		for (int i = 0; i < SCREENS.length; i++) {
			Intent intent = startFor(SCREENS[i]);
			Activity first = open(SCREENS[i], intent);
			// The reopened screen gets an intent it cannot load from, so matching row counts,
			// titles and content text show the rows came from the cache.
			Activity again = open(SCREENS[i], Screens.unreachable(intent));
			assertEquals(SCREENS[i].getSimpleName(), FIRST_PAGE[i], rows(again));
			assertEquals(title(first, 0), title(again, 0));
			assertEquals(Screens.text(list(first), 0, R.id.shoplist_item_content),
					Screens.text(list(again), 0, R.id.shoplist_item_content));
		}
	}

	@Test
	public void aPullReloadsFromTheNetworkWhenTheListCameFromTheCacheAndReplacesTheCache() {
		for (int i = 0; i < SCREENS.length; i++) {
			// The seeded row makes the screen start from the cache, so one row titled 旧条目 shows
			// until the pull.
			cache(FLAGS[i], "旧条目");
			Intent intent = startFor(SCREENS[i]);
			Activity screen = open(SCREENS[i], intent);
			assertEquals(1, rows(screen));
			assertEquals("旧条目", title(screen, 0));
			// The pull fetches the first page afresh; reopening without the server then shows that
			// page, so the pull replaced the seeded row in the cache.
			pull(screen);
			assertEquals(SCREENS[i].getSimpleName(), FIRST_PAGE[i], rows(screen));
			assertEquals(FIRST_TITLE[i], title(screen, 0));
			Activity again = open(SCREENS[i], Screens.unreachable(intent));
			assertEquals(SCREENS[i].getSimpleName(), FIRST_PAGE[i], rows(again));
			assertEquals(FIRST_TITLE[i], title(again, 0));
		}
	}

	@Test
	public void aPullThatFailsOrGetsNoListSaysSoAndKeepsTheShownRowsAndTheCache() {
		// no server, and a server page that answers "0" instead of a list
		String[] answers = { "http://unreachable.invalid/", "http://m.shopbuilder.example/comment/sign_out.asp" };
		for (int i = 0; i < SCREENS.length; i++) {
			Intent intent = startFor(SCREENS[i]);
			open(SCREENS[i], intent);
			for (String answer : answers) {
				Activity screen = open(SCREENS[i], new Intent(intent).putExtra("url", answer));
				pull(screen);
				// The failure toast appears, the first page stays shown and tappable, and the
				// cache keeps its row count.
				assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
				assertEquals(SCREENS[i].getSimpleName(), FIRST_PAGE[i], rows(screen));
				list(screen).performItemClick(null, 0, 0);
				Screens.started(screen, ShowInfo.class);
				assertEquals(FIRST_PAGE[i], cachedRows(FLAGS[i]));
			}
		}
	}

	@Test
	public void loadMoreAppendsTheNextPageAndOffersAnotherAndAfterAPullStartsAgainAtTheSecondPage() {
		// Investment is skipped with null because its first page holds only four rows, so there is
		// no position 10 to tap.
		String[] eleventh = { "空调清洗服务受到关注", "求购 学校教室空调", "郑州中原暖通空调展", null, "多联机市场格局分析" };
		for (int i = 0; i < SCREENS.length; i++) {
			if (eleventh[i] == null) {
				continue;
			}
			Activity screen = open(SCREENS[i], startFor(SCREENS[i]));
			ListView list = list(screen);
			for (int pass = 0; pass < 2; pass++) {
				// Position 10, right after the ten rows, holds the load-more button; a tap appends
				// three rows, 10 to 12, and the one footer stays for another page.
				list.getAdapter().getView(10, null, list).findViewById(R.id.bt_load).performClick();
				Screens.idle();
				assertEquals(SCREENS[i].getSimpleName(), 13, rows(screen));
				assertEquals(eleventh[i], title(screen, 10));
				assertEquals(1, list.getFooterViewsCount());
				// A pull returns the list to its first ten rows; the second pass then shows that
				// load-more starts again at page two, with the same eleventh title.
				pull(screen);
				assertEquals(10, rows(screen));
			}
		}
	}

	@Test
	public void theMobileSiteFromMoreShowsTheBundledPage() {
		More more = Screens.open(More.class);
		((ListView) more.findViewById(R.id.more_list)).performItemClick(null, 5, 5);
		// Row 5 of More's menu leads to GalleryShowInfo, whose web view loads the 3G page bundled
		// in the assets.
		GalleryShowInfo site = Screens.follow(more, GalleryShowInfo.class);
		WebView page = (WebView) site.findViewById(R.id.main_webview);
		assertEquals("file:///android_asset/3G.htm", shadowOf(page).getLastLoadedUrl());
	}
}
