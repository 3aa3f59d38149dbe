/*
 * Checks the bottom bar by opening the about-us screen and tapping its five tabs in turn,
 * asserting which screen each tap starts and with which extras. The news and supply tabs pass
 * flag_page 11 and 12, the numbers the list screens add to "table" to name their cache tables.
 */
package com.fenrotec.kongtiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar of a screen opens news, supply, home, about us and the "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class BarTest {

	@Test
	public void eachTabOpensItsScreenAndMarksItself() {
		Intent about = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowInfo.class);
		about.putExtra("url", "http://m.shopbuilder.example/aboutus.aspx?regid=ktp0001");
		ShowInfo screen = Screens.open(ShowInfo.class, about);

		Screens.click(screen, R.id.zixunzhongxin);
		Intent news = Screens.started(screen, XinwenShopListActivity.class);
		assertEquals(11, news.getIntExtra("flag_page", 0));
		assertEquals("http://m.shopbuilder.example/infojson/xinwen_list.aspx?regid=ktp0001", news.getStringExtra("url"));
		// The tapped news tab's marker image shows and the first tab's marker hides, on the screen
		// that was tapped.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.imageView1).getVisibility());

		Screens.click(screen, R.id.gongqiushangji);
		Intent supply = Screens.started(screen, GongqiuShopListActivity.class);
		assertEquals(12, supply.getIntExtra("flag_page", 0));
		// The supply list starts with sort 0 and an empty search text, so it lists all supply
		// items.
		assertEquals("http://m.shopbuilder.example/infojson/supply_pro.aspx?regid=ktp0001&sort=0&searchText=",
				supply.getStringExtra("url"));

		Screens.click(screen, R.id.shouye);
		Screens.started(screen, MainActivity.class);

		Screens.click(screen, R.id.guanyuwomen);
		// The about-us tab restarts ShowInfo with the same address the test opened it with.
		assertEquals("http://m.shopbuilder.example/aboutus.aspx?regid=ktp0001",
				Screens.started(screen, ShowInfo.class).getStringExtra("url"));

		Screens.click(screen, R.id.gengduo);
		Screens.started(screen, More.class);
		// After the More tap the fifth marker image shows on the same screen.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView5).getVisibility());
	}
}
