/*
 * Checks the member list screen. It opens from the home screen's vip button and shows the rows it
 * fetches, which it also writes into a local SQLite table. When the fetch address cannot be
 * reached it shows that cached copy, and a pull reloads it from the network. Tapping a row opens
 * the member's page in a web view, and the page's map button goes through the geocoding screen to
 * a geo view intent. Each test starts from the intent membersFromHome returns and reopens the list
 * through Screens, so the list helpers read whichever screen they are given.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenrotec.kongtiao.entity.DbOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Members (Huiyuan from home's vip), a member's page (VipList) and its address on the map (GeoCoder). */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

	/**
	 * Opens the home screen, taps vip and returns the intent it started, checked to be for
	 * Huiyuan, so a test can reopen the list with that intent or with an unreachable copy of it.
	 */
	private static Intent membersFromHome() {
		MainActivity home = Screens.open(MainActivity.class);
		Screens.click(home, R.id.vip);
		return Screens.started(home, Huiyuan.class);
	}

	private static ListView list(Huiyuan members) {
		return (ListView) members.findViewById(R.id.shoplist);
	}

	/**
	 * The footer is left out of the count, and a list with no adapter yet counts 0.
	 */
	private static int rows(Huiyuan members) {
		return Screens.rows(list(members));
	}

	private static String title(Huiyuan members, int position) {
		return Screens.title(list(members), position);
	}

	/**
	 * Opens database "db" on table "table111", the names the list's cache is checked in below;
	 * each caller closes it after use.
	 */
	private static SQLiteDatabase cache() {
		return new DbOpenHelper(RuntimeEnvironment.getApplication(), "db", "table111").getWritableDatabase();
	}

	@Test
	public void membersFromHomeListCacheAndOpenAMembersPageAndItsAddressOnTheMap() {
		Huiyuan members = Screens.open(Huiyuan.class, membersFromHome());
		assertEquals(4, rows(members));
		assertEquals("格力空调顺德旗舰店", title(members, 0));
		SQLiteDatabase db = cache();
		// Four rows in the table match the four list rows, so every fetched member is written to
		// the cache.
		assertEquals(4, db.rawQuery("select * from table111", null).getCount());
		db.close();

		// Position 1 is the second member, and the page's URL carries that member's id.
		list(members).performItemClick(null, 1, 1);
		VipList page = Screens.follow(members, VipList.class);
		WebView web = (WebView) page.findViewById(R.id.main_webview);
		assertEquals("http://m.shopbuilder.example/show/member.aspx?id=7002", shadowOf(web).getLastLoadedUrl());
		Screens.click(page, R.id.ditubutton);
		GeoCoder geo = Screens.follow(page, GeoCoder.class);
		Intent map = shadowOf(geo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("geo:0,0?q=广东省广州市天河区体育东路120号", Uri.decode(map.getDataString()));
	}

	@Test
	public void aSecondOpeningShowsTheCacheAndAPullReloadsFromTheNetwork() {
		Intent intent = membersFromHome();
		// The first opening fills the cache; the second has its "url" pointed at a host that never
		// answers, so its four rows and their order can only come from the table.
		Screens.open(Huiyuan.class, intent);
		Huiyuan cached = Screens.open(Huiyuan.class, Screens.unreachable(intent));
		assertEquals(4, rows(cached));
		assertEquals("申冷中央空调服务中心", title(cached, 3));
		// A 300-pixel pull from the top starts a reload; with no answering host it fails with a
		// toast and keeps the cached rows.
		Screens.pull(cached.findViewById(R.id.refresh_root), 300);
		assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(4, rows(cached));
		list(cached).performItemClick(null, 3, 3);
		Screens.started(cached, VipList.class);

		// A row with only "tit" set is added directly to the table, so the next opening shows five
		// rows.
		SQLiteDatabase db = cache();
		ContentValues row = new ContentValues();
		row.put("tit", "旧会员");
		db.insert("table111", null, row);
		db.close();
		Huiyuan stale = Screens.open(Huiyuan.class, intent);
		assertEquals(5, rows(stale));
		assertEquals("旧会员", title(stale, 4));
		// The added row has nothing but a title, and tapping it starts no screen.
		list(stale).performItemClick(null, 4, 4);
		assertNull(shadowOf(stale).getNextStartedActivity());
		// This screen has the reachable intent, so the pull reloads from the network and replaces
		// all five rows with the four fetched ones.
		Screens.pull(stale.findViewById(R.id.refresh_root), 300);
		assertEquals(4, rows(stale));
		assertEquals("格力空调顺德旗舰店", title(stale, 0));
	}

	@Test
	public void aFailedFirstLoadAndAMissingAddressSaySo() {
		// With no cache and no reachable host, the first load leaves the list empty and shows the
		// failure toast.
		Huiyuan members = Screens.open(Huiyuan.class, Screens.unreachable(membersFromHome()));
		assertEquals("获取数据失败，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(members));

		// VipList opened without extras has no address, so GeoCoder shows a toast instead of
		// starting a map.
		VipList page = Screens.open(VipList.class);
		Screens.click(page, R.id.ditubutton);
		GeoCoder geo = Screens.follow(page, GeoCoder.class);
		assertEquals("没有该商家的地址", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(geo).getNextStartedActivity());
	}
}
